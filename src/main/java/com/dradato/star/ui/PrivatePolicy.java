/*
 * Displays one of two bundled HTML agreements in a WebView, picked by the "title" intent extra,
 * which also becomes the header text. The back icon closes the screen.
 */
package com.dradato.star.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.base.BaseActivity;
import com.dradato.star.R;

public class PrivatePolicy extends BaseActivity {


    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_policy;
    }

    @Override
    public void initView() {
        initBackButton();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            // Only the exact title "用户协议" loads the user agreement; every other non-empty title
            // loads the privacy file.
            if (TextUtils.equals("用户协议", getIntent().getStringExtra("title"))) {
                webView.loadUrl("file:////android_asset/user_agreement.html");
            } else {
                webView.loadUrl("file:////android_asset/privacy_agreements.html");
            }
        } else {
            // With no title, the header falls back to "协议" and the WebView loads nothing.
            tvTitle.setText("协议");
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
