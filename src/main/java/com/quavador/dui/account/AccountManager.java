/*
 * Keeps the signed-in account's access token, user id and remember-auth value in memory, mirrors
 * them into AccountStorage, and calls two account endpoints through the SDK's shared OkHttp
 * client. The getters fill the fields from storage through loadCredentials when the cached value
 * they test is null, and the setters and storeToken write both the field and storage. linkAccount
 * posts uid, token and secret, and on success saves all three values with a token time and a
 * 30-day expiry. refreshToken posts the remember value and replaces only the access token. A
 * listener on the "quavador_account_config" preferences reloads the fields when the stored access
 * token no longer matches the cached one.
 */
package com.quavador.dui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.util.AccountStorage;
import com.quavador.dui.account.api.bean.User;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile AccountManager instance;
    public Context context;
    /**
     * A null value means "not loaded yet": getAccessToken, getRmemAuth and getUserId all reload
     * from storage while this is null.
     */
    public String accessToken;
    public long userId;
    /**
     * Set to an empty string, not null, by clearToken, so isLogined then answers false without
     * reloading.
     */
    public String rmemAuth;
    /**
     * Only the early error in refreshToken goes through this field; the response callbacks use the
     * method's own callback parameter.
     */
    public RefreshTokenListener refreshListener;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Registration is skipped when the context is null, so such an instance never reloads on
     * preference changes.
     */
    public AccountManager(Context context) {
        this.context = context;
        registerPreferenceListener();
    }

    /**
     * The first call creates the instance with the SDK's context; later calls return that
     * instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(DcaSdk.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites all three cached values, including any set in memory but not yet stored.
     */
    public void loadCredentials() {
        accessToken = AccountStorage.readAccessToken(context);
        userId = AccountStorage.readUserId(context);
        rmemAuth = AccountStorage.readRmemAuth(context);
    }

    /**
     * Storage is cleared before the fields are reset, so a later lazy reload finds nothing to
     * restore.
     */
    public void clearToken() {
        AccountStorage.clear(context);
        accessToken = null;
        rmemAuth = "";
        userId = 0;
    }

    public String getAccessToken() {
        if (accessToken == null) {
            loadCredentials();
        }
        return accessToken;
    }

    public String getRmemAuth() {
        if (accessToken == null) {
            loadCredentials();
        }
        return rmemAuth;
    }

    /**
     * Keyed on accessToken, not userId, so a cached userId of 0 is returned as is while a token is
     * present.
     */
    public long getUserId() {
        if (accessToken == null) {
            loadCredentials();
        }
        return userId;
    }

    /**
     * Keyed on rmemAuth; a stored literal "null" string counts as logged in here, while
     * refreshToken rejects that value.
     */
    public boolean isLogined() {
        if (rmemAuth == null) {
            loadCredentials();
        }
        return !TextUtils.isEmpty(rmemAuth);
    }

    /**
     * Returns the enqueued call at once; the listener runs later on an OkHttp worker thread, with
     * code 1 for transport, HTTP and parse failures and the server's errId otherwise.
     */
    public Call linkAccount(String uid, String token, String secret, final AccountListener accountListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("secret", secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        String url = AccountConstants.ACCOUNT_LINK_API;
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = DcaSdk.getAccountHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                // A cancelled call reports nothing, so cancelling through the returned Call
                // silences the listener.
                if (!call.isCanceled()) {
                    if (accountListener != null) {
                        accountListener.onError(1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers responseHeaders = response.headers();
                String headersText = "headers " + responseHeaders.toString();
                if (response.isSuccessful()) {
                    int code = response.code();
                    // Any 2xx status other than 200 reaches no listener call.
                    if (code == 200) {
                        String body = response.body().string();
                        try {
                            //解析body
                            JSONObject jsonObject = new JSONObject(body);
                            // optString yields "" when errId is absent, so that case takes the
                            // else branch, where Integer.parseInt("") throws NumberFormatException
                            // and is reported as error 1.
                            String errId = jsonObject.optString("errId");
                            if (errId.equals("0")) {
                                // Values are saved one by one, so if "Rmem-auth" is missing the
                                // new token and userId are already stored when the JSONException
                                // reports error 1.
                                JSONObject result = jsonObject.getJSONObject("result");
                                JSONObject token = result.getJSONObject("TOKEN");
                                accessToken = token.optString("value");
                                String tokenText = "new token is " + AccountManager.this.accessToken;
                                AccountStorage.saveAccessToken(context, accessToken);

                                userId = result.getLong("userId");
                                String userIdText = "userId is " + AccountManager.this.userId;
                                AccountStorage.saveUserId(context, userId);

                                JSONObject rmemToken = result.getJSONObject("Rmem-auth");
                                rmemAuth = rmemToken.optString("value");
                                String rmemAuthText = "rememAuth is " + AccountManager.this.rmemAuth;
                                AccountStorage.saveRmemAuth(context, rmemAuth);
                                AccountStorage.saveTokenTime(context, System.currentTimeMillis());
                                // 30*24*60*60 is 2,592,000 as an int, and multiplying by the long
                                // 1000l gives 2,592,000,000 ms without int overflow; the same
                                // value is storeToken's default.
                                AccountStorage.saveExpires(context, 30 * 24 * 60 * 60 * 1000l);
                                if (accountListener != null) {
                                    accountListener.onSuccess();
                                }
                            } else {
                                if (accountListener != null) {
                                    String errMsg = jsonObject.optString("errMsg");
                                    accountListener.onError(Integer.parseInt(errId), errMsg);
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();

                            if (accountListener != null) {
                                accountListener.onError(1, e.getMessage());
                            }
                        }
                    }
                } else {
                    if (accountListener != null) {
                        // The code and message are joined with no separator, for example
                        // "401Unauthorized".
                        accountListener.onError(1, response.code() + response.message());
                    }
                }
                response.close();
            }
        });
        return call;
    }

    /**
     * Only setup and enqueue are synchronized, and the response arrives on another thread.
     * Both onFailure and onResponse report to this call's callback.
     */
    public synchronized Call refreshToken(RefreshTokenListener callback) {
        // Stored before validation so the synchronous error below can use the field.
        this.refreshListener = callback;
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            token = "123";
        }
        long userId = getUserId();
        String rmemauth = getRmemAuth();
        // An empty or literal "null" remember value sends no request: error 2 is reported on the
        // caller's thread and null is returned, so callers must allow a null Call.
        if (TextUtils.isEmpty(rmemauth) || rmemauth.equals("null")) {
            refreshListener.onError(2, "rememauth is null");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Only the remember value is sent, under the key "rememToken".
            jsonObject.put("rememToken", rmemauth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        String url = AccountConstants.REFRESH_TOKEN_API;
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = DcaSdk.getAccountHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onError(1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers responseHeaders = response.headers();
                String headersText = "headers " + responseHeaders.toString();
                if (response.isSuccessful()) {
                    int code = response.code();
                    if (code == 200) {
                        String body = response.body().string();
                        try {
                            //解析body
                            JSONObject jsonObject = new JSONObject(body);
                            // This endpoint reports status with "code", "message" and "data",
                            // unlike the "errId", "errMsg" and "result" read by linkAccount.
                            String code_ = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            if (code_.equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject token = data.getJSONObject("TOKEN");
                                // Only the access token changes; token time, expiry, userId and
                                // rmemAuth keep their stored values.
                                accessToken = token.optString("value");
                                AccountStorage.saveAccessToken(context, accessToken);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(Integer.parseInt(code_), message);
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Parse failures use code 3 here, not the 1 that linkAccount
                                // reports.
                                callback.onError(3, e.getMessage());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(1, response.code() + response.message());
                    }
                }
                response.close();
            }
        });
        return call;
    }


    /**
     * Writes through to storage, so a later loadCredentials returns this value.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        AccountStorage.saveAccessToken(context, this.accessToken);
    }

    public void setUserId(long userId) {
        this.userId = userId;
        AccountStorage.saveUserId(context, this.userId);
    }

    /**
     * A null or empty bundle changes nothing; a missing or non-numeric "userId" makes
     * Long.parseLong throw to the caller.
     */
    public void storeToken(Bundle values) {
        if (values != null && !values.isEmpty()) {
            accessToken = values.getString("token");
            userId = Long.parseLong(values.getString("userId"));
            // Default lifetime of 30 days in milliseconds, used whenever a remember value is
            // present.
            long expires = 2592000000l;
            rmemAuth = values.getString("rmemAuth");
            // True when rmemAuth is empty or the string "null"; then "expire" is read as seconds,
            // so "7200" gives 7,200,000 ms.
            if (!(!TextUtils.isEmpty(rmemAuth) && !rmemAuth.equals("null"))) {
                expires = Long.parseLong(values.getString("expire")) * 1000;
            }
            AccountStorage.saveAccessToken(context, accessToken);
            AccountStorage.saveTokenTime(context, System.currentTimeMillis());
            AccountStorage.saveExpires(context, expires);
            AccountStorage.saveUserId(context, userId);
            AccountStorage.saveRmemAuth(context, rmemAuth);
        }
    }

    /**
     * Converts the user into the string keys the Bundle overload reads, turning userId and
     * expire_in into strings that it parses back.
     */
    public void storeToken(User user) {
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString("token", user.getTOKEN().getValue());
            bundle.putString("userId", user.getUserId() + "");
            bundle.putString("rmemAuth", user.getRmemauth().getValue());
            bundle.putString("expire", user.getTOKEN().getExpire_in() + "");
            storeToken(bundle);
        }
    }

    private void registerPreferenceListener() {
        if (context==null){
            return;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("quavador_account_config", Context.MODE_PRIVATE);
        // Held in a field because Android's SharedPreferences keeps only weak references to change
        // listeners, and a listener left unreferenced could be collected.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Reads the stored token whatever key changed; the key argument is not consulted.
                String token = sharedPreferences.getString("quavador_oauth_config_prop_access_token", null);
                // Runs only when a token is cached; while accessToken is null the getters load
                // from storage anyway.
                if (accessToken != null && !accessToken.equals(token)) {
                    loadCredentials();
                }
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
