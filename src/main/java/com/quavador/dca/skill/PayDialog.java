/*
 * Runs a payment web page in a full-screen untitled WebView dialog and reports the outcome through
 * PayCallback. The caller builds the dialog with a mode, sets the callback, then loads content
 * into getWebView(). PayWebViewClient consumes every navigation: in mode 1 each http(s) URL goes
 * to onPageLoaded, and otherwise the URL is offered to the Alipay SDK's PayTask, whose H5 result
 * becomes onSuccess or onError.
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

public class PayDialog extends Dialog {
    // 1: 只把跳转地址交给回调生成二维码；其他: 调起支付宝支付
    private int mode = 0;
    private WebView webView;
    private PayCallback callback;
    private Activity activity;

    /**
     * activity is used only to build PayTask when a URL is intercepted, while context builds the
     * dialog and WebView. setCallback must run before the page navigates, because the client calls
     * the callback without a null check.
     */
    public PayDialog(int mode, Activity activity, Context context, String baseUrl) {
        super(context);
        this.activity = activity;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        webView = new WebView(context);
        webView.loadUrl(baseUrl);
        webView.setWebViewClient(new PayWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public WebView getWebView() {
        return webView;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and the dialog's default back handling runs only
        // when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface PayCallback {
        void onSuccess();

        void onError(String error);

        void onPageLoaded(String redirectUrl);
    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                // 二维码模式下，把跳转地址交给回调
                if (mode == 1) {
                    callback.onPageLoaded(url);
                    return true;
                }

                // 如果是支付宝支付的时候，调起的是原生支付
                PayTask alipay = new PayTask(activity);
                // URLs the SDK declines are loaded in the WebView. Result code 9000 is the only
                // one reported as success, and any other code reaches onError as its text.
                boolean isIntercepted = alipay.payInterceptorWithUrl(url, false,
                        new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                // 支付结果
                                String returnUrl = result.getReturnUrl();
                                String resultCode = result.getResultCode();
                                if (resultCode.equals("9000")) {
                                    // 支付成功
                                    callback.onSuccess();
                                } else {
                                    // 支付失败
                                    callback.onError(resultCode);
                                }
                            }
                        });
                if (!isIntercepted) {
                    view.loadUrl(url);
                }
                return true;
            }
            // Non-http URLs are consumed as well, so the WebView never loads them.
            return true;
        }
    }
}
