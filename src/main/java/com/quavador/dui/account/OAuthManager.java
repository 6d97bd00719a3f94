/*
 * Requests an OAuth authorization code with a PKCE S256 challenge and hands the result to one
 * shared listener. Callers make a verifier, derive its challenge, set the listener, then call
 * requestAuthCode. The singleton keeps the latest Call so a new request cancels the previous one,
 * whose failure callback then stays silent. A 302 reply whose Location begins with the redirect
 * URI has its query parsed into a Bundle that yields either the code or an error description.
 */
package com.quavador.dui.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.util.PkceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OAuthManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile OAuthManager instance;
    /**
     * Read when a response arrives, so it is the listener set at that moment, not at request time,
     * that gets the result.
     */
    public OAuthCodeListener listener;
    public Call call;

    public OAuthManager() {

    }

    public static OAuthManager getInstance() {
        if (instance == null) {
            synchronized (OAuthManager.class) {
                if (instance == null) {
                    instance = new OAuthManager();
                }
            }
        }
        return instance;
    }

    public String genCodeChallenge(String codeVerifier) {
        return PkceUtils.createCodeChallenge(codeVerifier);
    }

    /**
     * Under PKCE the caller keeps this verifier and passes it to genCodeChallenge; only the
     * challenge goes into the code request.
     */
    public String genCodeVerifier() {
        return PkceUtils.createCodeVerifier();
    }

    public void requestAuthCode(String codeChallenge, final String redirectUri, String clientId) {
        String openId = "";

        //取消旧的请求
        if (call != null) {
            // Cancelling marks the old call as canceled, so its onFailure skips the listener.
            call.cancel();
        }

        // A single scope joins to "all"; more entries would be separated by spaces.
        String[] scopes = {"all"};
        String scope = "";
        if (scopes.length > 0) {
            scope = TextUtils.join(" ", scopes);
        }
        // Parameter values are URL encoded before being appended.
        String url = AccountConstants.GET_CODE_API + "?response_type=code&client_id=" + Uri.encode(clientId)
                + "&redirect_uri=" + Uri.encode(redirectUri) + "&scope=" + Uri.encode(scope) + "&state=" + "quavador_oauth_demo"
                + "&code_challenge=" + Uri.encode(codeChallenge) + "&code_challenge_method=S256";

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                .addHeader("openID", openId)
                .build();
        // Overwrites the field, so only the latest request can be cancelled by the next one.
        call = DcaSdk.getAccountHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                //连接失败
                String errorText = "errMsg :" + e.getMessage();
                if (!call.isCanceled()) {
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //注意这里拿到的headers针对重定向返回的
                Headers responseHeaders = response.headers();
                int code = response.code();
                // The body is read before the status is checked so that non-302 error text can
                // include it.
                String body = response.body().string();
                if (code == 302) {
                    String location = responseHeaders.get("Location");

                    // A Location that does not start with the redirect URI produces no callback at
                    // all.
                    if (location.startsWith(redirectUri)) {
                        String result = location.replace(redirectUri + "?", "");
                        Bundle values = PkceUtils.parseQuery(result);
                        if (values != null && !values.isEmpty()) {
                            // The description is preferred, and the bare error code is reported
                            // when it is absent or empty.
                            if (values.containsKey("error")) {
                                //请求过程中的错误信息
                                String error = values.getString("error");
                                String errorDescription = null;
                                if (values.containsKey("error_description")) {
                                    errorDescription = values.getString("error_description");
                                }
                                if (TextUtils.isEmpty(errorDescription)) {
                                    errorDescription = error;
                                }
                                listener.onError(errorDescription);
                            } else {
                                //获取code成功
                                String code_ = values.getString("code");
                                String state = values.getString("state");
                                if (listener != null) {
                                    listener.onSuccess(code_);
                                }
                            }
                        }
                    }
                } else {
                    //请求过程中的错误信息
                    if (listener != null) {
                        // For example a 400 reply is reported as "400 : " followed by the response
                        // body.
                        listener.onError(code + " : " + body);
                    }
                }
            }
        });
    }

    public void setOAuthListener(OAuthCodeListener listener) {
        this.listener = listener;
    }

}
