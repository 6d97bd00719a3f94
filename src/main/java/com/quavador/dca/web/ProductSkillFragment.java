/*
 * Loads the page for its WebViewParam's web type right after the base view is created, with no
 * login check and with the base WebView clients left in place.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProductSkillFragment extends WebViewFragment {
    /**
     * Stores param in the arguments bundle under "webViewParam".
     */
    public static ProductSkillFragment newInstance(WebViewParam param) {
        ProductSkillFragment fragment = new ProductSkillFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        loadUrlForType(webViewParam.getWebType());

        return view;
    }
}
