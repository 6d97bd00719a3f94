/*
 * Hosts a WebView that loads one of several remote pages chosen by a WebType and talks to the page
 * through a JavaScript bridge. onCreate reads a WebViewParam from the arguments and fills the
 * product, version, alias and styling fields. onCreateView wires the bridge and download handling,
 * and loadUrlForType fills the URL template from those fields, so it must run after both. Bridge
 * calls arrive off the UI thread and are posted to the shared handler. Token refresh calls are
 * tracked in the calls list so release can cancel them, drop pending runnables and destroy the
 * WebView.
 */
package com.quavador.dca.web;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import common.text.DcaLogger;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.R;
import com.quavador.dca.web.skill.SkillTwoLevelActivity;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WebViewFragment extends Fragment {

    /**
     * Last URL built by loadUrlForType, after placeholder substitution.
     */
    public String currentUrl = "";
    public String aliasKey = "";

    public CustomWebview webView;

    /**
     * Created with the fragment, so it posts to the looper of the thread that built it; bridge and
     * token callbacks use it to get back onto that thread.
     */
    public Handler handler = new Handler();
    /**
     * Pending token refresh requests, kept only so release can cancel them.
     */
    public List<Call> calls = new ArrayList<>();
    public WebViewParam webViewParam;
    public WebViewFragmentListener listener;
    public String productId;
    public String userId;
    /**
     * Substituted for %productVersion%; onCreate replaces an empty version with "-1" as well.
     */
    public String productVersion = "-1";
    public String themeColor;
    public String odmId;
    public String titleTextColor;

    public boolean checkFirstLoad() {
        return false;
    }

    public void disableFirstLoad() {

    }

    /**
     * A user who is not logged in gets no refresh: the SDK's need-login listener is notified if
     * one is set, and no request is made. Otherwise a success reloads the page on the handler
     * thread so it picks up the new token, and an error shows its message as a long toast.
     */
    private void refreshTokenAndReload() {
        if (!AccountManager.getInstance().isLogined()) {
            if (DcaSdk.getOnNeedLoginListener() != null) {
                DcaSdk.getOnNeedLoginListener().onNeedLogin();
            }
            return;
        }
        Call call = AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onSuccess() {
                DcaLogger.concat("load url set token ", AccountManager.getInstance().getAccessToken());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
            }

            @Override
            public void onError(int errorId, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Stored so release can cancel a refresh that is still in flight; a null call is not
        // tracked.
        if (call != null) {
            calls.add(call);
        }
    }

    private void goBackInWebView() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Hands the URL to any app that accepts a browsable VIEW intent, then steps the WebView back a
     * page if it has history.
     */
    private void launchBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(content_url);
        getActivity().startActivity(intent);
        goBack();
    }

    /**
     * Picks the URL template for the type, then substitutes placeholders; an unmatched type leaves
     * the URL empty. userId, productId and deviceId are only substituted when non-empty, so their
     * tokens otherwise stay literally in the URL, while %productVersion% and %aliasKey% are always
     * replaced. For example, "...?pid=%productId%&v=%productVersion%" with productId "p1" and no
     * version from the arguments becomes "...?pid=p1&v=-1". webViewParam must already be set from
     * the arguments.
     */
    public void loadUrlForType(WebType type) {
        String url = "";
        if (type == WebType.SMARTHOME) {
            url = HttpConstants.SMART_HOME_SKILL_URL;
        } else if (type == WebType.SMARTHOME_DEVICE_LIST) {
            url = HttpConstants.SMART_HOME_DEVICE_URL;
        } else if (type == WebType.DIALOG_MESSGAE) {
            url = HttpConstants.DIALOG_URL;
        } else if (type == WebType.CUSTOM_QA_CREATE) {
            url = HttpConstants.QA_CREATE_URL;
        } else if (type == WebType.CUSTOM_QA) {
            url = HttpConstants.QA_URL;
        } else if (type == WebType.SKILL_CENTER) {
            url = HttpConstants.SKILL_HOME_WEB_URL;
        } else if (type == WebType.SKILL_STORE) {
            url = DcaConstants.SKILL_STORE_URL;
        } else if (type == WebType.PRODUCT_SKILL) {
            url = DcaConstants.PRODUCT_SKILL_URL;
        } else if (type == WebType.SKILL_TEST) {
            url = DcaConstants.SKILL_TEST_UTL;
        }
        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }
        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }
        if (!TextUtils.isEmpty(webViewParam.getDeviceId())) {
            url = url.replace("%deviceId%", webViewParam.getDeviceId());
        }
        url = url.replace("%productVersion%", productVersion).replace("%aliasKey%", aliasKey);
        DcaLogger.concat("load url : ", url);
        currentUrl = url;
        // Clears any child views from the WebView before the new page loads.
        webView.removeAllViews();
        webView.loadUrl(url);
    }

    /**
     * Returns true only when it actually stepped back in history. On the bundled no-service page
     * it returns false without going back, which lets the bridge's goback treat that page as a
     * point to exit from.
     */
    public boolean goBack() {
        String url = webView.getUrl();
        if (url.equals("file:///android_asset/dca/noService.html")) {
            return false;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and webViewParam stays null.
        if (getArguments() != null) {
            webViewParam = (WebViewParam) getArguments().getSerializable("webViewParam");
            productId = webViewParam.getProductId();
            // userId comes from DcaLogger.appendUserId here and is read again each time the page
            // calls getUserId.
            userId = DcaLogger.appendUserId(new StringBuilder(), "");
            productVersion = webViewParam.getProductVersion();
            DcaLogger.builder("product version is ").append(productVersion).toString();
            if (TextUtils.isEmpty(productVersion)) {
                productVersion = "-1";
            }

            aliasKey = webViewParam.getAliasKey();
            // An empty alias key falls back to "prod", so %aliasKey% is always replaced with a
            // real value.
            if (TextUtils.isEmpty(aliasKey)) {
                aliasKey = "prod";
            }
            if (!TextUtils.isEmpty(webViewParam.getThemeColor())) {
                themeColor = webViewParam.getThemeColor();
            }
            if (!TextUtils.isEmpty(webViewParam.getOdmId())) {
                odmId = webViewParam.getOdmId();
            }
            if (!TextUtils.isEmpty(webViewParam.getTitleTextColor())) {
                titleTextColor = webViewParam.getTitleTextColor();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = rootView.findViewById(R.id.webview);
        // Exposes BaseJsToAndroid to page scripts under the name "dca".
        webView.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                StringBuilder builder = DcaLogger.builder("onDownloadStart url : ", url, " userAgent : ", userAgent, " mimetype : ");
                DcaLogger.appendAll(builder, mimetype, " contentDisposition : ", contentDisposition, " contentLength : ");
                builder.append(contentLength).toString();
                openInBrowser(WebViewFragment.this, url);
            }
        });
        return rootView;
    }

    public void refreshView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it. It then cancels the tracked token
     * calls and removes every posted runnable, so queued callbacks such as the reload never run
     * after teardown.
     */
    public void release() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        for (Call call : calls) {
            call.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(WebViewFragmentListener listener) {
        this.listener = listener;
    }


    /**
     * Methods callable from page JavaScript. The WebView invokes them on its own background
     * thread, so anything that touches views or listeners is posted to handler.
     */
    public class BaseJsToAndroid {
        @JavascriptInterface
        public void disFirstLoad() {
            disableFirstLoad();
        }

        @JavascriptInterface
        public String getAppId() {
            return DcaSdk.getDynamicAppId();
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        @JavascriptInterface
        public String getManufacture() {
            DcaLogger.builder("js called getManufacture : ").append(DcaSdk.getChannel()).toString();
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public String getOdmId() {
            // Falls back to "PUBLIC_VERSION" when no ODM id was supplied.
            if (TextUtils.isEmpty(odmId))
                return "PUBLIC_VERSION";
            else
                return odmId;
        }

        @JavascriptInterface
        public String getTheme() {
            // Falls back to "#4285F3" when no theme color was supplied.
            if (TextUtils.isEmpty(themeColor)) {
                return "#4285F3";
            } else {
                return themeColor;
            }
        }

        @JavascriptInterface
        public String getToken() {
            // A missing token is returned as an empty string rather than null.
            String token = AccountManager.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)) {
                return "";
            } else {
                return token;
            }
        }

        @JavascriptInterface
        public String getUserId() {
            userId = DcaLogger.appendUserId(new StringBuilder(), "");
            DcaLogger.builder("js called getUserId : ").append(userId).toString();
            return userId;
        }

        @JavascriptInterface
        public void goback() {
            // When goBack cannot step back (no history, or the no-service page), the listener's
            // onExit is called instead.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!goBack()) {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            boolean isFirstLoad = checkFirstLoad();
            return isFirstLoad;
        }

        @JavascriptInterface
        public boolean isHideTitle() {
            // Reads webViewParam directly, so it depends on the fragment having been created with
            // arguments.
            return webViewParam.isHideTitle();
        }

        @JavascriptInterface
        public void jumpUrl(final String url) {
            DcaLogger.concat("jumpUrl url : ", url);
        }

        @JavascriptInterface
        public void onTitleChange(final String title) {
            DcaLogger.concat("onTitleChange : ", title);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTitleChange(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            // Lets the page report an expired token; the refresh and reload then run on the
            // handler thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reloadWithToken(WebViewFragment.this);
                }
            });
        }


        @JavascriptInterface
        public void openNewTab(final String url) {
            DcaLogger.concat("openNewTab : ", url);
            // Opens the URL in SkillTwoLevelActivity and passes this fragment's theme and title
            // colors, which are null if none were supplied.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra(SkillTwoLevelActivity.PARAM_URL, url);
                    intent.putExtra(SkillTwoLevelActivity.PARAM_THEME_COLOR, getThemeColor(WebViewFragment.this));
                    intent.putExtra(SkillTwoLevelActivity.PARAM_TITLE_TEXT_COLOR, getTitleTextColor(WebViewFragment.this));
                    intent.setClass(getActivity(), SkillTwoLevelActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void retry() {
            // Steps the WebView back one page; it does not reload the current URL.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    goBackFromFragment(WebViewFragment.this);
                }
            });
        }
    }

    /**
     * Static bridges used by the inner class and callbacks to reach this fragment's private
     * methods and fields.
     */
    public static void reloadWithToken(WebViewFragment webViewFragment) {
        webViewFragment.refreshTokenAndReload();
    }

    public static void openInBrowser(WebViewFragment webViewFragment, String url) {
        webViewFragment.launchBrowser(url);
    }

    public static void goBackFromFragment(WebViewFragment webViewFragment) {
        webViewFragment.goBackInWebView();
    }

    public static String getThemeColor(WebViewFragment webViewFragment) {
        return webViewFragment.themeColor;
    }

    public static String getOdmId2(WebViewFragment webViewFragment) {
        return webViewFragment.odmId;
    }

    public static String getTitleTextColor(WebViewFragment webViewFragment) {
        return webViewFragment.titleTextColor;
    }

    /**
     * Implemented by the host to receive title changes and exit requests coming from the page.
     */
    public interface WebViewFragmentListener {
        void onError(int errId, String msg);

        void onExit();

        void onTitleChange(String title);
    }
}
