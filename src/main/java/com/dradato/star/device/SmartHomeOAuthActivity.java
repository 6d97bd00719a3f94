/*
 * Links a smart-home account by running an OAuth authorization page in a WebView and then binding
 * the result. If the intent supplies a url it is loaded directly; otherwise the skill list is
 * queried, and onSkillsLoaded builds the authorization url from the matching skill. When the page
 * redirects to the account-link callback address, AuthWebViewClient intercepts it. bindAccount
 * then sends that url with productId and skillVersion to the SDK and opens MainActivity on a 2xx
 * result.
 */
package com.dradato.star.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import app.device.ui.SmartHomeSkillListener;
import common.util.AppUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.SmartHomeSkill;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.MyWebview;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SmartHomeOAuthActivity extends BaseActivity {
    public String url;
    public String productId;
    public String skillVersion;
    public SmartHomeSkill smartHomeSkill;
    public List<SmartHomeSkill> skillList = new ArrayList<>();
    public MyWebview webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_home_oauth;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new AuthWebViewClient());
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            skillVersion = intent.getStringExtra("skillVersion");
            productId = intent.getStringExtra("productId");
            // Only this path shows loading, and onSkillsLoaded dismisses it.
            if (TextUtils.isEmpty(url)) {
                showLoading();
                String tokenMsg = "token is " + AccountManager.getInstance().getAccessToken();
                DcaSdk.getSmartHomeManager().querySmartHomeSkill(new SmartHomeSkillListener(this));
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Picks the skill whose name equals the fixed label; the loop never stops early, so among
     * duplicates the last match wins.
     */
    public final void onSkillsLoaded(List<SmartHomeSkill> mSkillList) {
        for (int i = 0; i < mSkillList.size(); i++) {
            if (TextUtils.equals("涂鸦智能", mSkillList.get(i).getSkillName())) {
                smartHomeSkill = mSkillList.get(i);
            }
        }
        if (smartHomeSkill != null) {
            // The query is joined with '?' unless the auth address already contains one, in which
            // case '&' is used, e.g. "host/auth?x=1" becomes
            // "host/auth?x=1&state=none&client_id=…". Only the callback address is URL-encoded.
            String authAddr = "%authAddr%?state=none&client_id=%client_id%&response_type=code&redirect_uri=%redirect_uri%";
            if (smartHomeSkill.getAuthAddr().contains("?")) {
                authAddr = "%authAddr%&state=none&client_id=%client_id%&response_type=code&redirect_uri=%redirect_uri%";
            }
            url = authAddr.replace("%authAddr%", smartHomeSkill.getAuthAddr()).
                    replace("%client_id%", smartHomeSkill.getClientId()).
                    replace("%redirect_uri%", URLEncoder.encode(smartHomeSkill.getCallbackAddr()));
            String scopes = smartHomeSkill.getScope();
            // Spaces become commas, e.g. "read write" gives "read,write"; an empty scope adds no
            // parameter.
            scopes = scopes.replace(" ", ",");
            if (!TextUtils.isEmpty(scopes)) {
                url += ("&scope=" + scopes);
            }
            skillVersion = smartHomeSkill.getSkillVersion() + "";
            // The load goes through runOnUiThread so the WebView is only touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
        // Runs whether or not a skill matched; with no match no page is loaded.
        dismissLoading();
    }

    public class AuthWebViewClient extends MyWebview.PageLoadClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(SmartHomeOAuthActivity.this);
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " Do you want to continue anyway?";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // the account-link callback carries the auth result, bind it instead of loading it
            if (url.startsWith(DcaConstants.ACCOUNT_LINK_CALLBACK_URL)) {
                bindAccount(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Passes the whole callback url, which carries the authorization result, to the SDK with the
     * product id from the intent and the skill version. Codes 200 to 299 open MainActivity; any
     * other code, or an IOException, shows the failure toast.
     */
    public final void bindAccount(String url) {
        String tokenMsg = "token is " + AccountManager.getInstance().getAccessToken();
        DcaSdk.getSmartHomeManager().bindSmartHomeAccount(url, productId, skillVersion, new DcaListener() {
            @Override
            public void onResult(int code, String result) {
                if (code >= 200 && code < 300) {
                    AppUtils.startActivity(SmartHomeOAuthActivity.this, MainActivity.class, 0, true);
                } else {
                    showBindFailed();
                }
            }

            @Override
            public void onFailure(IOException ioException) {
                ioException.printStackTrace();
                showBindFailed();
            }
        });
    }

    /**
     * Posts the toast to the UI thread so it can be called from the SDK's callbacks.
     */
    private void showBindFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SmartHomeOAuthActivity.this, "Account binding failed, please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
