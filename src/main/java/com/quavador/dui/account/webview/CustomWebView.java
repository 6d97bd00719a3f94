/*
 * Configures a WebView on construction and installs a WebViewClient that forwards page start, page
 * finish, load errors and URL-override decisions to an optional WebViewListener. Each callback
 * reads the listener afresh, so it can be set or swapped at any time, and a null listener leaves
 * only the default WebViewClient behaviour. SSL errors are not passed to the listener; they raise
 * a dialog on the host context asking the user to continue or cancel.
 */
package com.quavador.dui.account.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({"SetJavaScriptEnabled"})
public class CustomWebView extends WebView {
    // Null until setWebViewClientListen is called; every forwarding callback checks for null
    // before use.
    public WebViewListener listener;
    // The context the SSL error dialog is built with.
    public Context context;
    // Each single call on this list is synchronized; iterating over it still needs a synchronized
    // block on the list itself.
    public final List<Object> pendingMessages = Collections
            .synchronizedList(new ArrayList<>());

    public CustomWebView(Context context) {
        super(context);
        // Settings are applied here so they are in place before any page loads.
        initSettings(context);
    }

    public static WebViewListener getListener(CustomWebView webView) {
        return webView.listener;
    }

    @SuppressLint({"NewApi"})
    private void initSettings(Context context) {
        this.context = context;

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        int sdk = Build.VERSION.SDK_INT;
        WebSettings settings = getSettings();
        // An exception from any setter is printed and skips all the settings after it.
        try {
            settings.setAllowFileAccess(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            // 2 is WebSettings.LOAD_NO_CACHE, so loads go to the network instead of the cache.
            settings.setCacheMode(2);

            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDatabaseEnabled(true);

            // getDir creates the "database" directory under the app's private storage if it is
            // absent; mode 0 is MODE_PRIVATE.
            settings.setGeolocationDatabasePath(context
                    .getApplicationContext().getDir("database", 0)
                    .getPath());
            settings.setGeolocationEnabled(true);

            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);

            String useAgent = settings.getUserAgentString();

            settings.setUserAgentString(useAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the forwarding client is installed even when a setting fails.
        setWebViewClient(new DelegatingWebViewClient());
    }

    public static Context getHostContext(CustomWebView webView) {
        return webView.context;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    public void setWebViewClientListen(WebViewListener listener) {
        this.listener = listener;
    }

    // Each method runs from DelegatingWebViewClient after the matching WebViewClient default,
    // except decideUrlOverride, which runs first and may replace the default.
    public interface WebViewListener {
        void onPageFinished2(WebView view, String url);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onReceivedError2(WebView view, int errorCode,
                              String description, String failingUrl);

        /**
         * Return STATUS_TRUE to take over the URL, STATUS_FALSE to let the WebView load it, or
         * STATUS_UNKNOW to fall back to the default.
         */
        UrlOverrideStatus decideUrlOverride(WebView view, String url);
    }

    public class DelegatingWebViewClient extends WebViewClient {
        public DelegatingWebViewClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (getListener(CustomWebView.this) != null) {
                getListener(CustomWebView.this).onReceivedError2(view,
                        errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (getListener(CustomWebView.this) != null) {
                getListener(CustomWebView.this).onPageFinished2(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (getListener(CustomWebView.this) != null) {
                getListener(CustomWebView.this).onPageStarted2(view, url,
                        favicon);
            }
        }

        @Override
        public void onReceivedSslError(final WebView view,
                                       final SslErrorHandler handler, SslError er) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getHostContext(CustomWebView.this));
            String message = "SSL Certificate error.";
            // Only the primary error picks the text, and other codes keep the generic message; for
            // example, SSL_EXPIRED gives "The certificate has expired. Do you want to continue
            // anyway?".
            switch (er.getPrimaryError()) {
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
            }

            message = message + " Do you want to continue anyway?";
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            // The handler stays pending until a button is tapped; proceed loads the page despite
            // the error, and cancel stops it.
            builder.setPositiveButton("continue",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            handler.proceed();
                        }
                    });
            builder.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            handler.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stays STATUS_UNKNOW when no listener is set, which leads to the default call at the
            // end.
            UrlOverrideStatus status = UrlOverrideStatus.STATUS_UNKNOW;
            try {
                // The decoded string is not kept; a malformed escape only prints a stack trace,
                // and the listener receives the raw url.
                URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (getListener(CustomWebView.this) != null) {
                status = getListener(CustomWebView.this).decideUrlOverride(
                        view, url);
            }

            // false lets the WebView load the URL itself; true marks it as handled so the WebView
            // does not load it.
            if (UrlOverrideStatus.STATUS_FALSE == status) {
                return false;
            } else if (UrlOverrideStatus.STATUS_TRUE == status) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public static enum UrlOverrideStatus {
        STATUS_FALSE, STATUS_TRUE, STATUS_UNKNOW;
    }

}
