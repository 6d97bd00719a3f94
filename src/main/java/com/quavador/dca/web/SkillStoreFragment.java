/*
 * Shows the skill store page and lets the Alipay SDK take over payment links opened inside it. Its
 * client drops non-web links and asks PayTask to intercept each web link. If PayTask does not take
 * the link, the client loads it itself. After a payment, the client loads the return URL or steps
 * back in history, posting both to the UI thread. It also overrides the first-load hooks, keeping
 * a flag in shared preferences named after the app package so the value survives restarts.
 */
package com.quavador.dca.web;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.dca.DcaSdk;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

public class SkillStoreFragment extends WebViewFragment {
    public static SkillStoreFragment newInstance(WebViewParam param) {
        SkillStoreFragment fragment = new SkillStoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        fragment.setArguments(args);
        return fragment;
    }

    public class SkillStoreCustomWebviewClient extends CustomWebview.CustomWebviewClient {
        public SkillStoreCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Unlike the base client, non-web schemes are consumed here and nothing is opened.
            if(!url.startsWith("http") && !url.startsWith("https") ) {
                return true;
            }


            // The boolean from payInterceptorWithUrl tells whether the SDK took over this URL;
            // when it did, the outcome arrives later through onPayResult.
            PayTask payTask = new PayTask(getActivity());
            boolean isIntercepted = payTask.payInterceptorWithUrl(url, false,
                    new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel model) {
                            // 支付结果返回
                            final String returnUrl = model.getReturnUrl();
                            final String resultCode  = model.getResultCode();


                            // The result can arrive after the fragment has detached; with no
                            // Activity there is no UI thread to post to, so the result is dropped.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }

                            // A non-empty return URL wins and is loaded in the same WebView.
                            // Without one, any result code other than "9000" moves the WebView
                            // back a page, while "9000" leaves the page as it is. WebView calls
                            // are posted with runOnUiThread because a WebView must be driven from
                            // the UI thread.
                            if(!TextUtils.isEmpty(returnUrl)){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(returnUrl);
                                    }
                                });

                            }else if(!resultCode.equals("9000")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.goBack();
                                    }
                                });

                            }
                        }
            });


            // Links the SDK did not take are loaded here. true is returned in both cases, so the
            // WebView never loads the URL a second time by itself.
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Replaces the client the base view installed, so payment interception applies from the
        // first load on.
        SkillStoreCustomWebviewClient client = new SkillStoreCustomWebviewClient(getActivity());
        webView.setWebViewClient(client);
        loadUrlForType(webViewParam.getWebType());
        return view;
    }

    @Override
    public void disableFirstLoad() {
        // commit() writes false synchronously, so a checkFirstLoad call that follows in the same
        // process already sees it.
        SharedPreferences sp = DcaSdk.getContext().getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("dca_skill_store_first", false);
        editor.commit();
    }

    @Override
    public boolean checkFirstLoad() {
        // Defaults to true, so the first check after install, or after the preferences are
        // cleared, reports a first load.
        SharedPreferences sp = DcaSdk.getContext().getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE);
        boolean isFisrt = sp.getBoolean("dca_skill_store_first", true);

        return isFisrt;
    }
}
