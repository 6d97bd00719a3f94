/*
 * Loads the page for its WebViewParam's web type in the inherited WebView, but only when both a
 * user id and a product id are set; otherwise it shows a log-in toast and loads nothing. The base
 * WebView clients are left unchanged.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DialogFragment extends WebViewFragment {
    public static DialogFragment newInstance(WebViewParam param) {
        DialogFragment fragment = new DialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Either id being null or empty is enough to block the load.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }
}
