/*
 * Hosts a WebView full screen, colours the status bar and title from intent extras, and loads the
 * given page. Back steps through the page history before the activity closes.
 */
package com.quavador.dca.web.skill;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Second-level skill page: shows PARAM_URL in a web view, its title bar in PARAM_THEME_COLOR with
 * text in PARAM_TITLE_TEXT_COLOR (colours as "#rrggbb").
 */
public class SkillTwoLevelActivity extends Activity {
    public static final String PARAM_URL = "url";
    public static final String PARAM_THEME_COLOR = "theme_color";
    public static final String PARAM_TITLE_TEXT_COLOR = "title_text_color";

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient is set so that links followed in the page load in this view rather than
        // in an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String themeColor = getIntent().getStringExtra(PARAM_THEME_COLOR);
        if (!TextUtils.isEmpty(themeColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad
            // extra ends onCreate with an exception; an empty or missing extra is skipped.
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }
        String titleTextColor = getIntent().getStringExtra(PARAM_TITLE_TEXT_COLOR);
        if (!TextUtils.isEmpty(titleTextColor)) {
            setTitleColor(Color.parseColor(titleTextColor));
        }
        String url = getIntent().getStringExtra(PARAM_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
