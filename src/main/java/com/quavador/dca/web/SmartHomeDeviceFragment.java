/*
 * Shows a smart-home H5 page in the base fragment's WebView, with a custom client and a JavaScript
 * bridge named smartHome installed before the page for the web type is loaded. When the page
 * navigates to an account-link address, the client intercepts it, sends an authorised OkHttp
 * request carrying user, product and skill-version headers, and clears cookies. A 200 reply
 * switches the WebView to the device list. The page reports its skill version and device state
 * through the bridge; back navigation skips history entries whose URL equals the current one.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 智能家居，创建Fragment,和H5交互
 */
public class SmartHomeDeviceFragment extends WebViewFragment {
    /**
     * Prefix matched with startsWith in shouldOverrideUrlLoading; any URL beginning with it is
     * fetched natively instead of being loaded in the WebView.
     */
    public static final String ACCOUNT_LINK_URL = "https://cgw.voice-platform.example/account-link/v1/";
    /**
     * Stays empty until the page calls setSkillVersion, so an account-link request made before
     * that sends an empty skill-version header.
     */
    public String skillVersion = "";
    /**
     * Each launchBrowser call overwrites this with the newest account-link call.
     */
    public Call currentCall;

    /**
     * The bridge only delivers onHasDevice when the host's listener implements this interface;
     * other listener types receive nothing.
     */
    public interface SmartHomeDeviceFragmentListener extends WebViewFragmentListener {
        /**
         * H5 通知是否已有设备
         *
         * @param isHasDevice 是否有设备
         */
        void onHasDevice(boolean isHasDevice);

    }

    /**
     * Parameters travel in the arguments Bundle under the key "webViewParam", which Android keeps
     * when it recreates the fragment.
     */
    public static SmartHomeDeviceFragment newInstance(WebViewParam webViewParam) {
        SmartHomeDeviceFragment fragment = new SmartHomeDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webViewParam", webViewParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class creates the view and webView here, so the client and bridge below can
        // only be attached after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set before any page loads, so URL interception applies from the first navigation.
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        //向js层注入对象smartHome
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");
        // If either id is empty only a toast is shown and nothing is loaded, leaving the WebView
        // blank.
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
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // listener may be null, in which case the error is only passed to the base client.
            if (listener != null) {
                listener.onError(errorCode, description);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Only the primary error picks the text; codes not listed keep the generic "SSL
            // Certificate error." before the question is appended.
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
            // Each button settles the pending load: continue calls proceed, cancel calls cancel.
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
            // The account-link check runs first. The next branch reloads when the requested url is
            // a prefix of currentUrl, e.g. current ".../smartHome?x=1" with requested
            // ".../smartHome" reloads ".../smartHome?x=1".
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                // Returning true keeps the WebView from opening the link itself; the request goes
                // out asynchronously, and cookies are cleared right after it is queued.
                launchBrowser(url);
                clearCookies();
                return true;
            } else if (currentUrl.startsWith(url)) {
                //重新加载当前页面
                webView.loadUrl(currentUrl);
                return true;
            } else {
                // Any other URL gets the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    /**
     * 请求账户链接地址，状态码为200时加载设备列表页面
     *
     * @param url 账户链接地址
     */
    private void launchBrowser(String url) {
        // "" + userId turns a null userId into the text "null" rather than passing null as the
        // header value.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", "" + userId)
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId)
                .build();
        // enqueue returns at once, and OkHttp runs the callbacks on its own thread, which is why
        // the success path posts to handler before touching the WebView.
        currentCall = DcaSdk.getHttpClient().newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the WebView is left as it was.
                String errorMessage = "error " + e.getMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful accepts any 2xx, but only exactly 200 reloads; a 204, for example,
                // closes the response and changes nothing.
                if (response.isSuccessful()) {
                    int code = response.code();
                    // Only the status code is needed, so the response is closed before the UI work
                    // is posted.
                    response.close();
                    if (code == 200) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadUrlForType(WebType.SMARTHOME_DEVICE_LIST);
                            }
                        });
                    }
                } else {
                    String bodyMessage = "body : " + response.body().string();
                }
            }
        });
    }

    /**
     * createInstance must come before getInstance, which throws IllegalStateException when no
     * instance exists yet.
     */
    private void clearCookies() {
        //清除cookie
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Returns true when it moved back in the WebView; false tells the caller to handle back
     * itself.
     */
    @Override
    public boolean goBack() {
        // The history snapshot is taken once, and indexes below are read from it.
        WebBackForwardList history = webView.copyBackForwardList();
        String historyMessage = "history size : " + history.getSize();

        // This local shadows the currentUrl field that the client uses; a null URL or the
        // smart-home home page gives false.
        String currentUrl = webView.getUrl();
        //智能家居首页不回退
        if (currentUrl == null || currentUrl.endsWith("/smartHome")) {
            return false;
        } else if (currentUrl.equals("file:///android_asset/dca/noService.html")) {
            //对于加载无服务页面则不处理
            return false;
        } else {
            // lastIndex is a negative offset from the current entry. With history [A, B, B] at
            // index 2, offset -1 finds B (same URL), so it tries -2, finds A and goes back two
            // steps.
            int currentIndex, lastIndex = -1;
            // When no entry at that offset exists, the loop ends and false is returned.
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
        }
        return false;

    }

    //供H5调用的方法，需使用@JavascriptInterface注解
    public class JsToAndroid {
        /**
         * Bridge methods run on a WebView background thread, so the listener call is posted
         * through handler.
         */
        @JavascriptInterface
        public void setHasDevice(final boolean hasDevice) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof SmartHomeDeviceFragmentListener) {
                        ((SmartHomeDeviceFragmentListener) listener).onHasDevice(hasDevice);
                    }

                }
            });
        }

        /**
         * Stored directly from the bridge thread and read later when launchBrowser builds its
         * headers.
         */
        @JavascriptInterface
        public void setSkillVersion(String skillVer) {
            skillVersion = skillVer;
        }

    }

    /**
     * userId, productId and deviceId are substituted only when non-empty, so an empty value leaves
     * its placeholder in the URL. productVersion and aliasKey are always substituted and must be
     * non-null, since String.replace rejects a null replacement.
     */
    public void jumpToSmartHomeSkillPage() {
        String url = HttpConstants.SMART_HOME_SKILL_URL;
        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }
        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }
        if (!TextUtils.isEmpty(webViewParam.getDeviceId())) {
            url = url.replace("%deviceId%", webViewParam.getDeviceId());
        }
        url = url.replace("%productVersion%", productVersion);
        url = url.replace("%aliasKey%", aliasKey);
        webView.loadUrl(url);
    }
}
