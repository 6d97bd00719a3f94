/*
 * Runs the skill test page and handles account-linking links from it natively. The page reports
 * its skill version through the "smartHome" JavaScript bridge, and the value is kept in
 * skillVersion. When the page navigates to a URL starting with ACCOUNT_LINK_URL, the client sends
 * an OkHttp request to that URL with user, version, token and product headers and removes session
 * cookies. A 200 reply reloads the skill test page. SSL errors open a dialog, and goBack skips
 * history entries that repeat the current URL.
 */
package com.quavador.dca.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import common.text.DcaLogger;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SkillTestFragment extends WebViewFragment {
    public static final String ACCOUNT_LINK_URL = "https://gateway.voice-platform.example/account-link/v1/";
    /**
     * The last account-link request that was enqueued; each new request replaces it.
     */
    public Call call;
    /**
     * Empty until the page calls setSkillVersion, and sent as the X-Quavador-SkillVer header on
     * account-link requests.
     */
    public String skillVersion = "";

    public static SkillTestFragment newInstance(WebViewParam param) {
        SkillTestFragment fragment = new SkillTestFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        fragment.setArguments(args);
        return fragment;
    }

    public class JsToAndroid {
        @JavascriptInterface
        public void setSkillVersion(final String ver) {
            DcaLogger.debug("skillVersion :  ", ver);

           storeSkillVersion(SkillTestFragment.this,ver);
        }
    }

    public class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Starts with a generic text; the four listed primary errors get a specific one and
            // any other keeps the generic text. For example, SSL_EXPIRED yields "The certificate
            // has expired. Do you want to continue anyway?".
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {

                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;

                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;

                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;

                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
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

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Account-link URLs never load in the WebView: they are fetched over HTTP with the
            // user's headers, session cookies are removed, and returning true stops the
            // navigation.
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                forwardAccountLink(SkillTestFragment.this, url);

                clearCookiesFor(SkillTestFragment.this);
                return true;
            } else if (currentUrl.startsWith(url)) {
                webView.loadUrl(currentUrl);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
    /**
     * Sets the field on the given fragment for the bridge and returns the stored value unchanged.
     */
    public static String storeSkillVersion(SkillTestFragment skillTestFragment, String ver) {
        skillTestFragment.skillVersion = ver;
        return ver;
    }

    /**
     * Delegates to launchBrowser, whose body enqueues an OkHttp request for s and opens no app.
     */
    public static void forwardAccountLink(SkillTestFragment skillTestFragment, String s){
        skillTestFragment.launchBrowser(s);
    }

    /**
     * Delegates to goBackInWebView, whose body removes session cookies and leaves the history
     * alone.
     */
    public static void clearCookiesFor(SkillTestFragment skillTestFragment){
        skillTestFragment.goBackInWebView();
    }

    private void goBackInWebView() {
        // CookieSyncManager.getInstance() throws unless createInstance has run first.
        // removeSessionCookie then drops cookies that have no expiry.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    private void launchBrowser(String url) {
        final String newUrl = url;
        // The headers carry the user id, the version the page reported, the AccountManager access
        // token and the product id. userId + "" becomes the text "null" when userId is null.
        Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("X-Quavador-Userid", userId + "")
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId)
                .build();

        call = DcaSdk.getHttpClient().newCall(request);

        // Runs asynchronously, and OkHttp calls the callbacks on a worker thread, not on the UI
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, and the WebView stays on its current page.
                DcaLogger.logError(e,DcaLogger.builder("error "));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // isSuccessful covers codes 200 to 299, but only exactly 200 triggers the reload.
                // A 204, for example, is logged and nothing else happens.
                if (!response.isSuccessful()) {
                    DcaLogger.debug("body : ", response.body().string());
                } else {
                    int code = response.code();
                    DcaLogger.debug("body : ", DcaLogger.logResponseBody("response.code()==", code,response));

                    if (code == 200) {
                        // Posted to handler so the WebView is not driven from the OkHttp worker
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadUrlForType(WebType.SKILL_TEST);
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The client and the bridge are installed before the first load, so the first page can
        // already call smartHome.
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");

        // Both a user id and a product id must be non-empty before anything loads.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }

    @Override
    public boolean goBack() {
        // Returns false without moving when the no-service page is shown or the URL ends with
        // "/smartHome/skillTest".
        String back = webView.getUrl();
        if(back.equals(CustomWebview.NO_SERVICE_URL)){
            return false;
        }

        WebBackForwardList bf = webView.copyBackForwardList();
        DcaLogger.builder("history size : ").append(bf.getSize()).toString();
        String currentUrl = webView.getUrl();

        if(currentUrl.endsWith("/smartHome/skillTest")){
            return false;

        } else {
            boolean b = false;
            // Steps back one entry at a time while the WebView can move that far and jumps to the
            // first entry whose URL differs from the current one. Example: history A, B, B with
            // the last B current; i = -1 finds B again, i = -2 finds A, so goBackOrForward(-2)
            // runs and true is returned. If every earlier entry matches, false is returned.
            for (int i = -1; webView.canGoBackOrForward(i); i--) {
                int currentIndex = bf.getCurrentIndex();
                WebHistoryItem item = bf.getItemAtIndex(currentIndex + i);
                String lastUrl = item.getUrl();

                if (!currentUrl.equals(lastUrl)) {
                    webView.goBackOrForward(i);
                    return true;
                }

            }

            return b;
        }
    }
}
