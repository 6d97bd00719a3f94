/*
 * Shows a web page in a WebView, taking the page url and an optional title from the launching
 * intent's extras. JavaScript is on, file access is off and the cache is bypassed. While a page
 * loads, network images are blocked and a loading indicator shows, and both are reversed when it
 * finishes. http and https links stay in the WebView, other schemes go to an external browsable
 * activity, and Back walks the WebView history before leaving.
 */
package com.dradato.star.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public WebView webView;

    public String title;
    public String url;


    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_webview;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Must run before initWebView, which reads the title and url fields it fills.
        readIntentExtras(bundle);
        initWebView();
    }

    public void initWebView() {

        // With no title extra, the header is filled later from the page's own title in
        // onPageFinished.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        initBackButton();
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page callbacks can still arrive while the activity is finishing, and UI updates
                // are skipped then.
                if (WebViewActivity.this.isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    setTitleText(view.getTitle());
                }
                // Re-enables the images blocked in onPageStarted so they load once the page itself
                // has finished.
                webView.getSettings().setBlockNetworkImage(false);
                dismissLoading();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (WebViewActivity.this.isFinishing()) {
                    return;
                }
                webView.getSettings().setBlockNetworkImage(true);
                showLoading();
            }

            // Every branch returns true, so the WebView never loads a URL on its own. Web links
            // are loaded explicitly, and other schemes are launched externally or dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") ||
                        url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Other schemes open through a browsable ACTION_VIEW intent. Clearing
                    // component and selector means only the URI decides which app handles it. If
                    // none can, the exception is printed and the link is dropped.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
         });

        // Without a url extra, the WebView stays blank.
        if(url!=null){
            webView.loadUrl(url);
        }


    }


    public void readIntentExtras(Bundle b) {
        title = b.getString("title");
        url = b.getString("url");
        String content = b.getString("content");
        boolean isHideTitle = b.getBoolean("hide_title");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }





}
