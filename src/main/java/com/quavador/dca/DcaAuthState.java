package com.quavador.dca;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in DCA user and the current device, as the managers read them. The checks take the
 * user id from AccountManager each time, so it follows the account's sign-in and sign-out.
 */
public class DcaAuthState {
    public static String userId;
    /**
     * The current device; deviceName is the same device under the name the cloud paths use.
     */
    public static String deviceId;
    public static String deviceName;
    public static String channel;

    /**
     * Logged in means the account holds a sign-in (see AccountManager.isLogined) and a token.
     */
    public static boolean isLoggedIn() {
        AccountManager account = AccountManager.getInstance();
        boolean loggedIn = account.isLogined() && !TextUtils.isEmpty(account.getAccessToken());
        userId = loggedIn ? String.valueOf(account.getUserId()) : null;
        return loggedIn;
    }

    public static boolean checkUserInfo() {
        return isLoggedIn() && !TextUtils.isEmpty(userId);
    }

    public static boolean checkDeviceInfo() {
        return checkUserInfo() && !TextUtils.isEmpty(deviceId);
    }

    public static boolean isDeviceInfoValid() {
        return isLoggedIn() && !TextUtils.isEmpty(deviceId);
    }

    public static boolean hasUserAndDevice() {
        return checkUserInfo() && !TextUtils.isEmpty(deviceName);
    }

    /**
     * Hands a reply to the SDK callbacks on the main thread, as Retrofit does for its own calls.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Adapts an SDK callback to the raw replies. Built with a Callback2 it is a DcaListener for
     * the {errId, errMsg} bodies of the device binding paths: HTTP 200 with errId 0 is success,
     * another errId is reported with its errMsg, another HTTP status with the body. Built with a
     * Callback it is a retrofit2.Callback for {code, message, result} replies, code 0 being
     * success. Transport failures are -1.
     */
    public static class CallbackAdapter<T> implements DcaListener, retrofit2.Callback<HttpResult5<T>> {
        public Callback<T> callback;
        public Callback2 callback2;

        public CallbackAdapter(Callback<T> callback) {
            this.callback = callback;
        }

        public CallbackAdapter(Callback2 callback2) {
            this.callback2 = callback2;
        }

        @Override
        public void onResult(final int httpCode, final String body) {
            int errId = httpCode;
            String errMsg = body;
            if (httpCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    errId = jsonObject.optInt("errId", -1);
                    errMsg = jsonObject.optString("errMsg", "");
                } catch (JSONException e) {
                    errId = -1;
                    errMsg = e.getMessage();
                }
            }
            final int code = errId;
            final String msg = errMsg;
            post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callback2.onSuccess();
                    } else {
                        callback2.onFailure(code, msg);
                    }
                }
            });
        }

        @Override
        public void onFailure(final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback2.onFailure(-1, e.getMessage());
                }
            });
        }

        @Override
        public void onResponse(Call<HttpResult5<T>> call, Response<HttpResult5<T>> response) {
            if (response.body() != null) {
                if (response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getResult());
                } else {
                    callback.onFailure(response.body().getCode(), response.body().getMessage());
                }
            } else {
                callback.onFailure(response.code(), response.message());
            }
        }

        @Override
        public void onFailure(Call<HttpResult5<T>> call, Throwable t) {
            if (!call.isCanceled()) {
                callback.onFailure(-1, t.getMessage());
            }
        }
    }

    /**
     * Adapts a Callback2 to {code, message} replies: code 0 is success.
     */
    public static class Callback2Adapter implements retrofit2.Callback<HttpResult5> {
        public Callback2 callback;

        public Callback2Adapter(Callback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<HttpResult5> call, Response<HttpResult5> response) {
            if (response.body() != null) {
                if (response.body().getCode() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(response.body().getCode(), response.body().getMessage());
                }
            } else {
                callback.onFailure(response.code(), response.message());
            }
        }

        @Override
        public void onFailure(Call<HttpResult5> call, Throwable t) {
            if (!call.isCanceled()) {
                callback.onFailure(-1, t.getMessage());
            }
        }
    }
}
