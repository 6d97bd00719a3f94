/*
 * Launch screen that checks the privacy agreement and then routes onward. Without agreement, a
 * PrivacyPolicyDialog decides. Cancel finishes. Confirm records agreement, then opens
 * WelcomeActivity on a first run or otherwise routes by stored token. With agreement already
 * given, routing by token runs after a 1000 ms delay. A stored token leads to checkLoginAndGo, and
 * no token leads to goToLogin.
 */
package com.dradato.star.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.data.remote.AppSettings;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PrivacyPolicyDialog;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseStatusBarActivity;
import com.dradato.star.login.LoginActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import common.util.AppUtils;

public class SplashActivity extends BaseStatusBarActivity {

    // 隐私政策弹窗
    public PrivacyPolicyDialog privacyDialog;

    @Override
    public void setupStatusBar() {
        AppUtils.setStatusBar(this, 0, findViewById(R.id.view_status_bar));
    }




    //跳转到登录
    public final void goToLogin(){
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * The stored token only chooses this path. The Tuya SDK's own login state then picks between
     * MainActivity, which is opened and this screen finished, and LoginActivity.
     */
    public final void checkLoginAndGo(){
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            AppUtils.startActivity(this, LoginActivity.class, 0, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppSettings appSettings = AppSettings.getInstance(this);
        if (!appSettings.isPrivacyAgreed()) {
            privacyDialog = new PrivacyPolicyDialog(this);
            privacyDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.dialog_input_cancel_button) {
                        finish();
                    } else if (view.getId() == R.id.dialog_input_confirm_button) {
                        // Records the agreement as "privacy_agreement" in the AppSettings
                        // preferences before routing.
                        AppSettings.getInstance(SplashActivity.this).prefs.edit().putBoolean("privacy_agreement", true).apply();
                        SharedPreferences welcome = getSharedPreferences("welcome", MODE_PRIVATE);
                        // isFirst is read from the "welcome" preferences file, which
                        // WelcomeActivity sets to false. Because it defaults to true, a fresh
                        // install sees the welcome pages.
                        boolean isFirst = welcome.getBoolean("isFirst", true);
                        if (isFirst) {
                            AppUtils.startActivity(SplashActivity.this, WelcomeActivity.class, 0, true);
                        } else {
                            SmarttyAPP.sharedPreferences.edit().putBoolean("isFirst", false).apply();
                            String token = SmarttyAPP.sharedPreferences.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                routeWithToken(SplashActivity.this);
                               } else {
                                routeWithoutToken(SplashActivity.this);
                            }
                        }
                    }
                }
            });
            privacyDialog.show();
        }
        else {
            // Routing runs 1000 ms later on the main thread, so the splash layout stays on screen
            // for that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String token = SmarttyAPP.sharedPreferences.getString("token", "");
                    if (!TextUtils.isEmpty(token)) {
                        routeWithToken(SplashActivity.this);
                    } else {
                        routeWithoutToken(SplashActivity.this);
                    }
                }

            }, 1000);
        }
    }

    /**
     * Static helpers that take the activity explicitly. This one defers to the SDK login check,
     * while routeWithoutToken goes to login and finishes.
     */
    public static void routeWithToken(SplashActivity activity){
        activity.checkLoginAndGo();
    }

    public static void routeWithoutToken(SplashActivity activity){
        activity.goToLogin();
    }
}
