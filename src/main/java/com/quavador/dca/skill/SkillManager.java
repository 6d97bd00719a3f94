/*
 * Wraps the HTTP calls for paid skill resources and skill lookups, and each returns its OkHttp
 * Call so the caller can cancel it. The payment flow runs in order. getPayResourceList extracts
 * pending items from dialogue records and gives each a PayBody. generateOrderId posts that body to
 * obtain an order id. Then pay or generateCode fetch the wap-pay HTML for that id and hand it to a
 * PayDialog on the main thread, either to start Alipay or to render the redirect URL as a QR
 * bitmap. Wap-pay requests use this class's own client, and the other requests use the SDK's
 * shared client.
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.quavador.dca.entity.skill.SkillDetailRequest;

import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillManager {
    /**
     * Used only by pay and generateCode. Redirects are off, so a redirect response comes back as
     * is instead of being followed.
     */
    private OkHttpClient okHttpClient;
    private Gson gson = new Gson();
    /**
     * OkHttp delivers responses on its worker threads, and views must be created on the UI thread.
     * So the PayDialog setup is posted through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SkillManager() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // The connect timeout is 5 seconds, and read and write timeouts keep OkHttp's defaults.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .followRedirects(false)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 从对话记录中查询待支付的技能资源列表
     */
    public Call getPayResourceList(final String deviceId, String dialogId, int limit, final Callback<List<PayBean>> callback) {
        // Each entry of the result array is walked down dmOutput, dm, widget and content, and any
        // level that is missing skips that entry silently. Only content items with status 2 become
        // PayBeans. Each bean gets a PayBody with the device id, buy count 1, channel DCA, the
        // first goods id and the item's linkUrl, so it is ready for generateOrderId.
        DcaListener listener = new DcaListener() {
            @Override
            public void onResult(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray results = jsonObject.optJSONArray("result");
                    // A missing or empty result array does not mean failure by itself; errId and
                    // errMsg decide that in the else branch.
                    if (results != null && results.length() > 0) {
                        List<PayBean> payBeans = new ArrayList<>();

                        for (int i = 0; i < results.length(); i++) {
                            JSONObject dmOutput = results.optJSONObject(i).optJSONObject("dmOutput");

                            if (dmOutput != null) {
                                JSONObject dm = dmOutput.optJSONObject("dm");

                                if (dm != null) {
                                    JSONObject widget = dm.optJSONObject("widget");
                                    if (widget != null) {
                                        JSONArray content = widget.optJSONArray("content");

                                        if (content != null && content.length() > 0) {
                                            for (int j = 0; j < content.length(); j++) {
                                                JSONObject item = content.optJSONObject(j);
                                                int status = item.optInt("status");
                                                if (status == 2) {
                                                    String itemStr = item.toString();
                                                    PayBean payBean = gson.fromJson(itemStr, PayBean.class);
                                                    //添加支付参数信息
                                                    PayBean.PayBody payBody = new PayBean.PayBody();
                                                    payBody.setDeviceId(deviceId);
                                                    payBody.setBuyCount(1);
                                                    // Only the first goods entry is used, and its
                                                    // numeric id becomes a string, for example 42
                                                    // becomes "42".
                                                    payBody.setGoodsId(payBean.getGoods().get(0).getId() + "");
                                                    payBody.setChannel("DCA");
                                                    payBody.setUrl(payBean.getLinkUrl());
                                                    payBean.setBody(payBody);
                                                    payBeans.add(payBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        String log = "getPayResourceList success : " + payBeans.size();
                        // Success is reported even with an empty list, when results had entries
                        // but none had status 2.
                        callback.onSuccess(payBeans);
                    } else {
                        // A failure is reported only when both errId and errMsg are non-empty.
                        // errId is parsed as an integer, so "401" gives onFailure(401, errMsg).
                        if (!TextUtils.isEmpty(jsonObject.optString("errId")) && !TextUtils.isEmpty(jsonObject.optString("errMsg"))) {
                            int errId = Integer.valueOf(jsonObject.optString("errId"));
                            String errMsg = jsonObject.optString("errMsg");
                            callback.onFailure(errId, errMsg);
                        } else {
                            // A response with neither results nor error fields counts as success
                            // with an empty list.
                            callback.onSuccess(new ArrayList<>());
                        }
                    }
                } catch (JSONException e) {
                    // Code -5 marks a body that is not valid JSON, while -1 is kept for transport
                    // failures below.
                    callback.onFailure(-5, "请在DUI提工单或者反馈给示例科技");

                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(-1, e.getMessage());
            }
        };

        // The dialogue record query makes the request, so the returned Call comes from the
        // dialogue manager. limit is passed through unchanged.
        return DcaSdk.getDialogueManager().queryDialogRecord(deviceId, dialogId, "", limit, listener);
    }

    /**
     * 获取支付订单id
     */
    public Call generateOrderId(PayBean.PayBody payBody, final Callback<String> resultCallback) {
        // Device id, goods id and url are required and fail fast with IllegalArgumentException
        // before any request is sent. Buy count and channel instead get the defaults 1 and DCA,
        // written back into the caller's payBody.
        if (TextUtils.isEmpty(payBody.getDeviceId())) {
            throw new IllegalArgumentException("payBody.getDeviceId() can not be null");
        }

        if (TextUtils.isEmpty(payBody.getGoodsId())) {
            throw new IllegalArgumentException("payBody.getGoodsId() can not be null");
        }

        if (TextUtils.isEmpty(payBody.getUrl())) {
            throw new IllegalArgumentException("payBody.getUrl() can not be null");
        }

        if (payBody.getBuyCount() == 0) {
            payBody.setBuyCount(1);
        }

        if (TextUtils.isEmpty(payBody.getChannel())) {
            payBody.setChannel("DCA");
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse("https://m.voice-platform.example/store/skill/resource/buy").newBuilder();

        // The body is the PayBody's own JSON form, so the defaults set just above are sent too.
        String json = payBody.toJSONString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .post(body)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultCallback != null) {
                    // Transport failures map to code -1 with a fixed English message, not the
                    // exception text.
                    resultCallback.onFailure(-1, "network err, please check network and try again.");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // A missing data object and an empty orderId both go to onFailure with the
                    // HTTP status and raw body. For example, a 200 reply of {"data":{}} gives
                    // onFailure(200, body).
                    String orderId = data != null ? data.optString("orderId") : "";
                    if (!TextUtils.isEmpty(orderId)) {
                        resultCallback.onSuccess(orderId);
                    } else {
                        resultCallback.onFailure(statusCode, result);
                    }
                } catch (JSONException e) {
                    // As in getPayResourceList, -5 means the reply could not be parsed as JSON.
                    resultCallback.onFailure(-5, "请在DUI提工单或者反馈给示例科技");
                }
            }
        });
        return call;
    }

    /**
     * 在网页中调起支付宝支付
     */
    public Call pay(Activity context, String orderId, final Callback2 callback) {
        // The POST body is empty, so the order id travels only in the query string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");

        Request request = new Request.Builder()
                .post(body)
                .url("https://www.voice-platform.example/pay/alipay/wappay?orderId=" + orderId)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the worker thread, and only the resulting string
                // crosses to the main thread. The status code is not inspected, so whatever page
                // comes back is loaded.
                final String html = response.body().string();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Mode 0 makes the dialog pass intercepted http(s) URLs to the Alipay SDK.
                        // The Activity goes to PayTask, and the application context builds the
                        // view.
                        PayDialog dialog = new PayDialog(0, context, context.getApplicationContext(), "https://www.baidu.com");
                        // The SDK's success and error map onto Callback2 with code -1 for errors.
                        // Redirect URLs are not used in this mode.
                        dialog.setCallback(new PayDialog.PayCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onError(String error) {
                                callback.onFailure(-1, error);
                            }

                            @Override
                            public void onPageLoaded(String redirectUrl) {
                            }
                        });
                        WebView webView = dialog.getWebView();
                        // The fetched HTML is loaded under a base URL so its relative links
                        // resolve. This load replaces the page the dialog constructor started
                        // loading.
                        webView.loadDataWithBaseURL("https://www.baidu.com", html, "text/html", "utf-8", null);
                    }
                });
            }
        });
        return call;
    }

    /**
     * 获取支付二维码，mode 为二维码图片的宽高
     */
    public Call generateCode(final Activity activity, String orderId, final int mode, final Callback<Bitmap> callback) {
        // This is the same empty POST for the order's wap-pay page that pay sends. Only the dialog
        // mode and the callback wiring differ.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");

        Request request = new Request.Builder()
                .post(body)
                .url("https://www.voice-platform.example/pay/alipay/wappay?orderId=" + orderId)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String html = response.body().string();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Mode 1 makes the dialog report each http(s) navigation as a URL and
                        // never call PayTask. So onSuccess and onError below are not reached from
                        // the dialog.
                        PayDialog dialog = new PayDialog(1, activity, activity.getApplicationContext(), "https://www.baidu.com");
                        dialog.setCallback(new PayDialog.PayCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(String error) {
                                callback.onFailure(-1, error);
                            }

                            @Override
                            public void onPageLoaded(String redirectUrl) {
                                // The redirect URL is encoded as a QR bitmap, with mode passed as
                                // both width and height, so 300 asks for 300 by 300. If the page
                                // navigates again, callback.onSuccess fires again with a new
                                // bitmap.
                                callback.onSuccess(QrCodeGenerator.generate(redirectUrl, mode, mode));
                            }
                        });
                        WebView webView = dialog.getWebView();
                        webView.loadDataWithBaseURL("https://www.baidu.com", html, "text/html", "utf-8", null);
                    }
                });
            }
        });
        return call;
    }

    /**
     * 获取订单状态.
     */
    public Call getOrderStatus(String orderId, final Callback<String> resultCallback) {
        // The order id sits in the URL path, for example order 123 reads /store/order/123/detail.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://m.voice-platform.example/store/order/" + orderId + "/detail").newBuilder();
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .get()
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultCallback != null) {
                    resultCallback.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, including error statuses, reaches onSuccess as the raw
                // unparsed body. Only transport failures reach onFailure.
                String result = response.body().string();
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
        return call;
    }


    /**
     * 查询技能详情
     */
    public Call querySkillDetails(String skillId, final String skillVersion, final DcaListener listener) {


        // app_id from the SDK goes in the query string. The body is a JSON array holding a single
        // object with skillId and version.
        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        JSONArray body = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("skillId", skillId);
            request.put("version", skillVersion);
            body.put(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = body.toString();


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request1 = new Request.Builder()
                .url(urlBuilder.build())
                .post(requestBody)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request1);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code and raw body go to the listener unparsed, and a null listener
                // simply drops the result.
                int statusCode = response.code();
                String result = response.body().string();
                if (listener != null) {
                    listener.onResult(statusCode, result);
                }
            }

        });
        return call;
    }

    /**
     * 查询技能详情:2
     * 一次查询多个技能的详情
     */
    public Call querySkillDetails(List<SkillDetailRequest> params, final DcaListener listener) {

        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        // Gson turns the list into a JSON array of the request objects, so n requests send n
        // entries in a single call.
        String json = new Gson().toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .post(body)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The same pass-through as the single-skill overload: the listener gets the status
                // and body and judges success itself.
                int statusCode = response.code();
                String result = response.body().string();
                if (listener != null) {
                    listener.onResult(statusCode, result);
                }
            }
        });

        return call;
    }

    public Call querySkillListByProductVersion(String productId, String productVersion, final DcaListener listener) {
        // The access token is sent as the Authorization header value as is, with no scheme prefix
        // added.
        String token = AccountManager.getInstance().getAccessToken();

        String log = "querySkillListByProductVersion productId : " + productId
                + " productVersion : " + productVersion;

        // addQueryParameter percent-encodes productId and productVersion, so values with spaces or
        // symbols are sent safely in the URL.
        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("productId", productId);
        urlBuilder.addQueryParameter("productVersion", productVersion);

        // No method is set on the builder, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(urlBuilder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The listener receives the HTTP status with the raw body. Non-2xx replies are not
                // turned into failures here.
                int statusCode = response.code();
                String result = response.body().string();
                if (listener != null) {
                    listener.onResult(statusCode, result);
                }
            }
        });
        return call;
    }


    /**
     * Same product skill list endpoint and token header as querySkillListByProductVersion, but
     * filtered by aliasKey instead of productVersion.
     */
    public Call querySkillListByAliasKey(String productId, String aliasKey, final DcaListener listener) {
        String token = AccountManager.getInstance().getAccessToken();

        String log = "querySkillListByAliasKey productId : " + productId
                + " aliasKey : " + aliasKey;

        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("productId", productId);
        urlBuilder.addQueryParameter("aliasKey", aliasKey);

        Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(urlBuilder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status and body are forwarded unparsed, so the listener must handle error
                // statuses itself. onFailure fires only for transport errors.
                int statusCode = response.code();
                String result = response.body().string();
                if (listener != null) {
                    listener.onResult(statusCode, result);
                }
            }
        });
        return call;
    }
}
