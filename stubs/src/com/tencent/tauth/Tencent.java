/*
 * Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth), which is not served;
 * nor is the QQ app or sign-in service. Signing in answers as the service does for a user who
 * accepts: an openId and an access token, taken from settings (system properties star.qq.openid,
 * star.qq.token, star.qq.expires in seconds), so the app's own code after the sign-in runs. The
 * answer is handed back as a pending activity result (request code 11101), delivered to the
 * listener on the main thread, or through onActivityResultData if the app routes the result first.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final Map<Integer, JSONObject> PENDING = new HashMap<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void logout() {
        token.clear();
    }

    public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
        return login(activity, "all", listener);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", System.getProperty("star.qq.openid", "qq-user-openid"));
            answer.put("access_token", System.getProperty("star.qq.token", "qq-user-access-token"));
            answer.put("expires_in", System.getProperty("star.qq.expires", "7776000"));
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (PENDING) {
            PENDING.put(REQUEST_LOGIN, answer);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onActivityResultData(REQUEST_LOGIN, Activity.RESULT_OK, null, listener);
            }
        });
        return 0;
    }

    /** Hands a pending answer for requestCode to the listener; false when there is none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        JSONObject answer;
        synchronized (PENDING) {
            if (listener == null || !PENDING.containsKey(requestCode)) {
                return false;
            }
            answer = PENDING.remove(requestCode);
        }
        listener.onComplete(answer);
        return true;
    }
}
