/*
 * Stand-in for the QQ open SDK's UserInfo (com.tencent.connect), which is not served; nor is the
 * QQ user-info service. For a signed-in token it answers as the service does, with the profile
 * taken from settings (system properties star.qq.nickname, star.qq.gender, star.qq.avatar); for a
 * token that is not signed in it answers with an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "token is not valid", "sign in to QQ first"));
                }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("nickname", System.getProperty("star.qq.nickname", "QQ用户"));
            answer.put("gender", System.getProperty("star.qq.gender", "男"));
            answer.put("figureurl_qq_1", System.getProperty("star.qq.avatar", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
