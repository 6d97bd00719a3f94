/*
 * Shows the smart-home skill page in the base fragment's WebView with a custom client and a
 * smartHome JavaScript bridge that only receives the skill version. An account-link navigation is
 * intercepted and sent as an authorised OkHttp request; a 200 reply reloads the smart-home page
 * unless the call was cancelled. onDestroyView cancels the pending call so no reload is posted
 * into a torn-down view. Back navigation skips history entries with the current URL and stops at
 * the skill list.
 */
package com.quavador.dca.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 智能家居，创建Fragment,和H5交互
 */
public class SmartHomeFragment extends WebViewFragment {
    public static final String ACCOUNT_LINK_URL = "https://cgw.voice-platform.example/account-link/v1/";
    /**
     * Empty until the page calls setSkillVersion, and sent as a header with each account-link
     * request.
     */
    public String skillVersion="";
    /**
     * Latest account-link call, kept so onDestroyView can cancel it.
     */
    public Call currentCall;

    /**
     * Parameters are kept in the arguments Bundle under "webViewParam", which survives fragment
     * recreation.
     */
    public static SmartHomeFragment newInstance(WebViewParam webViewParam) {
        SmartHomeFragment fragment = new SmartHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webViewParam", webViewParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds webView here, so the client and bridge can only be attached
        // afterwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        //向js层注入对象smartHome
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");
        // Without both ids only a toast appears and no page is loaded.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadUrlForType(webViewParam.getWebType());
        }
        return view;
    }

    public class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Unlisted error codes keep the generic "SSL Certificate error." text.
            int code = error.getPrimaryError();
            String s = "SSL Certificate error.";
            switch (code) {
                case SslError.SSL_NOTYETVALID:
                    s = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    s = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    s = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    s = "The certificate authority is not trusted.";
                    break;
                default:
                    break;
            }
            s += " Do you want to continue anyway?";
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(s);
            // Each button settles the pending load: continue proceeds, cancel stops it.
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //不管证书有任何问题，都继续加载页面内容
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Unlike the device fragment, cookies are kept here; the account-link URL is only
            // fetched natively.
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                launchBrowser(url);
                return true;
            } else if (currentUrl.startsWith(url)) {
                //重新加载当前页面
                webView.loadUrl(currentUrl);
                // A requested url that is a prefix of currentUrl reloads currentUrl as it stands.
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }



    }

    /**
     * 请求账户链接地址，状态码为200时重新加载智能家居页面
     * @param url 账户链接地址
     */

    private void launchBrowser(String url) {
        // A null userId becomes the header text "null" because of the "" + concatenation.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", ""+userId)
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId)
                .build();
        currentCall= DcaSdk.getHttpClient().newCall(request);
        // OkHttp calls back on its own thread; UI work is posted through handler.
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMessage = "error " + e.getMessage();
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    int code = response.code();
                    // Only the status code is needed, so the body is closed before posting.
                    response.body().close();
                    if(code==200){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the handler's thread because onDestroyView may cancel
                                // the call after the response arrived but before this runs.
                                if (call.isCanceled()) {
                                    return;
                                }
                                loadUrlForType(WebType.SMARTHOME);
                            }
                        });
                    }
                } else {
                    String bodyMessage = "body : " + response.body().string();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Null until the first account-link request; cancelling stops a pending reload from
        // reaching a destroyed view.
        if (currentCall != null) {
            currentCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Returns true only when it moved back in the WebView; false leaves back handling to the
     * caller.
     */
    @Override
    public boolean goBack() {
        String currentUrl = webView.getUrl();
        if (currentUrl.equals("file:///android_asset/dca/noService.html")) {
            //对于加载无服务页面则不处理
            return false;
        }
        // History is copied once and its current index read on each pass.
        WebBackForwardList history = webView.copyBackForwardList();
        String historyMessage = "history size : " + history.getSize();
        currentUrl = webView.getUrl();
        // The skill list is the stop point; at it back is not handled here.
        if (currentUrl.endsWith("/smartHome/skillList")) {
            return false;
        } else {
            // Offsets grow more negative while entries repeat the current URL. From [X, Y, Y] at
            // index 2, -1 hits Y, -2 hits X, and the view moves back two.
            int currentIndex, lastIndex = -1;
            while (webView.canGoBackOrForward(lastIndex)) {//如果有上一个页面
                currentIndex = history.getCurrentIndex();
                String lastUrl = history.getItemAtIndex(currentIndex + lastIndex).getUrl();
                if (!currentUrl.equals(lastUrl)) {
                    webView.goBackOrForward(lastIndex);
                    return true;
                } else {
                    lastIndex--;
                }
            }
            return false;
        }

    }

    //供H5调用的方法，需使用@JavascriptInterface注解
    public class JsToAndroid {
        /**
         * Called from the page on the bridge thread; the value is used by the next launchBrowser.
         */
        @JavascriptInterface
        public void setSkillVersion(String skillVer) {
            skillVersion=skillVer;
        }
    }
}
