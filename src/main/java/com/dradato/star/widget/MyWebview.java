/*
 * A WebView with fixed settings and a loading dialog. JavaScript, DOM storage, database and
 * geolocation are on; file access, zoom and saved passwords are off. Every instance creates its
 * own dialog and writes it into the static progressDialog. The static PageLoadClient shows that
 * dialog when a page starts and dismisses it when the page finishes. With several instances, the
 * field holds whichever one claimed it last, and attach and detach pass that shared slot between
 * them.
 */
package com.dradato.star.widget;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint({"SetJavaScriptEnabled"})
public class MyWebview extends WebView {
    public static ProgressDialog progressDialog;

    private ProgressDialog ownDialog;

    public MyWebview(Context context) {
        super(context);
        initSettings(context);
    }

    public MyWebview(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        initSettings(context);
    }

    public MyWebview(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        initSettings(context);
    }

    @SuppressLint({"NewApi"})
    public final void initSettings(Context context) {
        ownDialog = new ProgressDialog(context, 2);
        // This overwrites any dialog another instance had put in the shared field.
        progressDialog = ownDialog;
        progressDialog.requestWindowFeature(1);
        progressDialog.setMessage("页面加载中...");
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        int k = Build.VERSION.SDK_INT;
        WebSettings webSettings = getSettings();
        // If one of these setters throws, the exception is printed and the setters after it are
        // skipped. The page client below is still installed.
        try {
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(2);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDatabaseEnabled(true);
            webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", 0).getPath());
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setUserAgentString(webSettings.getUserAgentString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setWebViewClient(new PageLoadClient());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This reclaims the shared slot only when no other instance holds it.
        if (progressDialog == null) {
            progressDialog = ownDialog;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the instance whose dialog is in the slot dismisses it and empties the slot, so
        // detaching one view leaves another view's dialog untouched.
        if (progressDialog == ownDialog) {
            ownDialog.dismiss();
            progressDialog = null;
        }
        super.onDetachedFromWindow();
    }

    // Being static, it reads the shared field rather than the dialog of the WebView it serves.
    // While the field is null, page loads show no dialog.
    public static class PageLoadClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
            super.onPageStarted(paramWebView, paramString, paramBitmap);
            if (MyWebview.progressDialog != null) {
                MyWebview.progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {
            super.onPageFinished(paramWebView, paramString);
            if (MyWebview.progressDialog != null) {
                MyWebview.progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            return super.shouldOverrideUrlLoading(paramWebView, paramString);
        }
    }
}
