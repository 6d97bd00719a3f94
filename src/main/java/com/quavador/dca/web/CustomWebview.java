/*
 * A WebView subclass that applies one fixed configuration in every constructor. It installs a
 * client that shows a spinner while pages load, replaces failed pages with a bundled no-service
 * page, and passes non-web links to the system. The client shows the HUD in onPageStarted and
 * hides it in onPageFinished. onReceivedError hides the view and loads NO_SERVICE_URL, and the
 * view is made visible again only when that page finishes loading. The fragments' client
 * subclasses reuse this flow and add their own error, SSL or link handling.
 */
package com.quavador.dca.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 封装了自定义的WebView组件
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomWebview extends WebView {
    /**
     * Local asset page shown after a load error. The client compares URLs to it by exact equality
     * so that this page skips the spinner and the delayed focus request.
     */
    public static final String NO_SERVICE_URL = "file:///android_asset/dca/noService.html";

    public CustomWebview(Context context) {
        super(context);
        configureWebView(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView(context);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureWebView(context);
    }
    /**
     * All settings are applied inside one try block. An exception from any setter skips the
     * settings after it, while the default client at the end is still installed.
     */
    @SuppressLint("NewApi")
    private void configureWebView(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        int sdkInt = Build.VERSION.SDK_INT;

        WebSettings webSettings = getSettings();
        try {
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // Each load goes to the network instead of using cached copies.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDatabaseEnabled(true);
            // The geolocation database path is a private "database" directory obtained from the
            // application context rather than from the passed context.
            String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setGeolocationEnabled(true);

            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);

            setVerticalScrollbarOverlay(true);

            webSettings.setUserAgentString(webSettings.getUserAgentString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Installed last, so a plain CustomWebview still gets the spinner and error-page handling.
        // The fragments can replace it with their own subclass.
        setWebViewClient(new CustomWebviewClient(context));
    }




    /**
     * 封装了WebViewClient以支持进度条
     */
    public static class CustomWebviewClient extends WebViewClient {

        // 进度条
        public KProgressHUD progressHud;
        /**
         * Used to build the progress HUD and to start activities for non-web links. The fragments
         * pass getActivity() here.
         */
        public Context context;
        /**
         * Dismisses any HUD still showing before creating a new one, so back-to-back page starts
         * leave one spinner on screen. setCancellable lets the user dismiss it.
         */
        private void showProgress() {
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }

            progressHud = new KProgressHUD(context);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setCancellable(true);

            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        }

        private void hideProgress() {
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }

        /**
         * Bound to the main looper and used only to delay the focus request after a page finishes.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        public CustomWebviewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);

            // For ordinary pages, the spinner is hidden and touch focus is requested 2000 ms
            // later, skipped if view is null.
            if (!url.equals(NO_SERVICE_URL)) {
                hideProgress();


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.requestFocusFromTouch();
                        }
                    }
                }, 2000);
            }

            // The no-service page is the point where a view hidden by onReceivedError becomes
            // visible again.
            if (url.equals(NO_SERVICE_URL)) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The fallback page starts without a spinner.
            if (!url.equals(NO_SERVICE_URL)) {
                showProgress();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The view is hidden before the fallback page is loaded, so the failed page's error
            // content is not shown in the meantime.
            view.setVisibility(View.GONE);

            super.onReceivedError(view, errorCode, description, failingUrl);

            view.loadUrl(NO_SERVICE_URL);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http links are handed to the system
            if (!url.startsWith("http") && !url.startsWith("https")) {
                // Any URL not starting with "http", for example a "mailto:" link, is sent to the
                // system as an Intent carrying that URL. FLAG_ACTIVITY_NEW_TASK is set because
                // context need not be an Activity. If startActivity throws, for example when no
                // app matches, the default handling applies instead.
                try {
                    final Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }catch (Exception e){
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // Web links get the default WebViewClient result, which lets the WebView load them
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
