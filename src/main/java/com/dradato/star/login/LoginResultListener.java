/*
 * A concrete QqListener that passes each non-empty QQ login response to the owning LoginActivity's
 * handleLoginResult.
 */
package com.dradato.star.login;

import org.json.JSONObject;

public class LoginResultListener extends LoginActivity.QqListener {

    public final LoginActivity loginActivity;

    public LoginResultListener(LoginActivity activity) {
        // QqListener is an inner class of LoginActivity, so its constructor needs the enclosing
        // activity, which activity.super() supplies.
        activity.super();
        this.loginActivity = activity;
    }

    @Override
    public void handleJson(JSONObject object) {
        loginActivity.handleLoginResult(object);
    }
}
