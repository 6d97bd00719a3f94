/*
 * Hosts a web page for creating a custom Q&A in the inherited WebView and reports page titles and
 * load errors to the inherited listener. The factory stores the WebViewParam in the arguments
 * bundle. onCreateView replaces the chrome and web clients with ones that forward titles and
 * errors. It then loads the page chosen by the param's web type, but only when a user id is
 * present.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * 标准化自定义问答创建
 */
public class CustomQACreateFragment extends WebViewFragment{
    /**
     * Builds and returns a CustomQAFragment, not an instance of this class, with param stored in
     * the arguments bundle under the "webViewParam" key.
     */
    public static CustomQAFragment newInstance(WebViewParam param) {
        CustomQAFragment fragment = new CustomQAFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the base handling, which hides the view and loads the no-service page, and then passes
     * the error code and description to the listener when one is set.
     */
    public class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onError(errorCode,description);
            }
        }

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Every title the loaded page reports is handed to listener through onTitleChange.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                listener.onTitleChange(title);
            }
        });
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));

        // With a null or empty user id, a "please log in first" toast is shown and no URL is
        // loaded, so the WebView stays blank.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }
}
