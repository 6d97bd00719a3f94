/*
 * Wraps the smart-home HTTP endpoints. Each public method reads the current user id and access
 * token, builds an OkHttp request, enqueues it on the shared DcaSdk client and returns the Call so
 * the caller can cancel it. Requests carry query parameters, and update calls also send a JSON
 * body. Results arrive later on OkHttp's worker thread in one of two callback styles: DcaListener
 * gets the raw status code and body, while the batch and store queries parse a JSON envelope with
 * Gson and split it into onSuccess or onFailure. The class has no fields, so calls are independent
 * and may run in any order.
 */
package com.quavador.dca.smartHome;

import android.text.TextUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult3;
import com.quavador.dca.entity.device.HttpResultQuick;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.AppliancePosResult;
import com.quavador.dca.smartHome.bean.BatchPosRequest;
import com.quavador.dca.smartHome.bean.BindStatus;
import com.quavador.dca.smartHome.bean.SkillRequest;
import com.quavador.dca.smartHome.bean.SmartHomeSkillDetail;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dca.smartHome.bean.SupportDeviceResult;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import common.text.DcaLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供智能家居方面的http接口
 */
public class SmartHomeManager {

    /**
     * Sends a GET to the caller-supplied url and carries identity only in headers (user id, skill
     * version, access token, product id), not in query parameters. The raw status code and body
     * are passed to cb.
     */
    public Call bindSmartHomeAccount(String url, String quavadorProductId, String quavadorSkillVersion, final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();
        // Captured by the anonymous Callback below. It may be null, in which case the request
        // still runs and the outcome is only logged.
        final DcaListener callback = cb;

        // every environment other than 4 is reached over plain http
        if (DcaConstants.sEnv != 4) {
            url = url.replace("https", "http");
        }



        // OkHttp's addHeader throws NullPointerException on a null value, so quavadorSkillVersion,
        // quavadorProductId, the user id and the access token must all be non-null before anything
        // is sent.
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", quavadorUserId)
                .addHeader("X-Quavador-SkillVer", quavadorSkillVersion)
                .addHeader("Authorization", token)
                .addHeader("X-Quavador-Productid", quavadorProductId)
                .build();

        // enqueue returns at once, and the callbacks below run later on an OkHttp dispatcher
        // thread. Listeners must move results to the UI thread themselves.
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation through the returned Call all
                // arrive here, never in onResponse.
                e.printStackTrace();
                DcaLogger.logError(e, new StringBuilder().append("error "));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for every HTTP status, including 4xx and 5xx, so the listener
                // must check httpCode itself. The body string is passed on exactly as
                // DcaLogger.logResponseBody returns it.
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });
        return call;
    }

    /**
     * Lists the user's appliances for one skill id and version via GET /dcas/v1/appliances, with
     * productId and an optional group as extra query parameters.
     */
    public Call querySmartHomeAppliance(String quavadorSkillId, String quavadorSkillVersion, String productId, String group, final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(new StringBuilder(), url, "/dcas/v1/appliances");

        // HttpUrl.parse returns null for a malformed URL, so API_PREFIX must form a valid http or
        // https base or newBuilder() throws. addQueryParameter percent-encodes each value.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("skillId", quavadorSkillId);
        builder.addQueryParameter("skillVersion", quavadorSkillVersion);
        builder.addQueryParameter("productId", productId);
        // group is sent only when it is neither null nor empty. Both null and "" leave the
        // parameter out entirely.
        if(!TextUtils.isEmpty(group))
            builder.addQueryParameter("group", group);

        // Only the access token travels as a header here. The user id and skill data go in the
        // query string instead.
        final Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Same endpoint as querySmartHomeAppliance but sends only userId and productId, so no skill,
     * version or group parameter is included.
     */
    public Call queryAllSmartHomeAppliance(String productId,  final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(new StringBuilder(), url, "/dcas/v1/appliances");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();

        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("productId", productId);

        final Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Reads one appliance's position via GET /dcas/v1/appliancePosition, keyed on user, appliance
     * and skill. No productId is sent.
     */
    public Call queryAppliancePosition(String applianceId, String skillId, final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(new StringBuilder(), url, "/dcas/v1/appliancePosition");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);

        final Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Removes the account link with an HTTP DELETE. Unlike the HttpUrl-based methods, the query
     * string is built by filling placeholders in a text template.
     */
    public Call unbindSmartHomeAccount(String quavadorSkillId,  String productId, final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        // Each placeholder is replaced by its raw value, so skillId 42 yields
        // "...&skillId=42&...". String.replace throws NullPointerException if quavadorUserId,
        // quavadorSkillId or productId is null.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/account?" +
                "userId=%userId%&skillId=%skillId%&productId=%productId%";
        url = url.replace("%userId%", quavadorUserId);
        url = url.replace("%skillId%", quavadorSkillId);
        url = url.replace("%productId%", productId);


        // The form body has no fields, so the DELETE carries an empty payload and every parameter
        // lives in the query string.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .delete(requestBody)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Asks for the account-link state of one skill version and product via GET
     * /dcas/v1/accountLinkStatus. The raw JSON reply goes to cb for the caller to interpret.
     */
    public Call querySmartHomeAccountStatus(String quavadorSkillId, String quavadorSkillVersion, String productId,  final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(new StringBuilder(), url, "/dcas/v1/accountLinkStatus");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("skillId", quavadorSkillId);
        builder.addQueryParameter("skillVersion", quavadorSkillVersion);
        builder.addQueryParameter("productId", productId);

        final Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * POSTs a custom position for one appliance. Identifiers travel in the query string, and only
     * the position goes in the JSON body, so position "kitchen" gives the body
     * {"position":"kitchen"}.
     */
    public Call updateApplianceCustomPosition(String applianceId, String skillId, String position, String productId, String group,  final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceCustomPosition";


        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("productId", productId);
        // As in the queries above, group is added only when non-empty.
        if(!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }

        String urlLog = DcaLogger.builder("updateApplianceCustomPosition url : ").append(builder.build().toString()).toString();

        JSONObject jo = new JSONObject();
        // put declares the checked JSONException, which a string value under a fixed key does not
        // raise. With a null position, Android's JSONObject drops the key and the body becomes {}.
        try {
            jo.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postJson = jo.toString();
        // The media type marks the body as UTF-8 JSON, and RequestBody.create encodes postJson
        // with that charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        final Request request = new Request.Builder()
                .url(builder.build())
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Same shape as updateApplianceCustomPosition, but the JSON body carries the alias, for
     * example {"alias":"desk lamp"}. The query string again holds user, appliance, skill, product
     * and an optional group.
     */
    public Call updateApplianceAlias(String applianceId, String skillId, String productId, String alias, String group,  final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceAlias";


        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("productId", productId);
        if(!TextUtils.isEmpty(group))
            builder.addQueryParameter("group", group);



        JSONObject jo = new JSONObject();
        try {
            jo.put("alias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postJson = jo.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        final Request request = new Request.Builder()
                .url(builder.build())
                .addHeader("Authorization", token)
                .post(requestBody)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }




    /**
     * Stores a smart-home access token, plus an optional refresh token and lifetime, for one skill
     * version and product via POST /account-link/v1/setAccessToken. A missing user id, skill id,
     * skill version, product id or access token throws IllegalArgumentException on the caller's
     * thread, before any request is built, so no callback fires in that case.
     */
    public Call updateSmartHomeTokenInfo(final SmartHomeTokenRequest smartHomeTokenRequest, final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        final String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        // The template is built before validation, but its placeholders are filled only after all
        // four ids are known to be non-null.
        String urlTemp = DcaLogger.appendAll(new StringBuilder(), DcaConstants.API_PREFIX,
                "/account-link/v1/setAccessToken?userId=%userId%&skillId=%skillId%",
                "&skillVersion=%skillVersion%&productId=%productId%");

        if (quavadorUserId == null) {
            throw new IllegalArgumentException("must set quavador userid");
        }

        String quavadorSkillId = smartHomeTokenRequest.getSkillId();
        if (quavadorSkillId == null) {
            throw new IllegalArgumentException("must set skillId");
        }

        String quavadorSkillVersion = smartHomeTokenRequest.getSkillVersion();
        if (quavadorSkillVersion == null) {
            throw new IllegalArgumentException("must set skillVersion");
        }

        String productId = smartHomeTokenRequest.getProductId();
        if (productId == null) {
            throw new IllegalArgumentException("must set productId");
        }

        // String.replace would throw NullPointerException on a null replacement. The checks above
        // run first so that a missing value is reported with a clear IllegalArgumentException
        // instead.
        String url = urlTemp.replace("%userId%", quavadorUserId);
        url = url.replace("%skillId%", quavadorSkillId);
        url = url.replace("%skillVersion%", quavadorSkillVersion);
        url = url.replace("%productId%", productId);


        // The access token is checked after the URL is filled but still before anything is sent.
        String smartHomeAccessToken = smartHomeTokenRequest.getSmartHomeAccessToken();
        if (smartHomeAccessToken == null) {
            throw new IllegalArgumentException("must set token");
        }

        String smartHomeRefreshToken = smartHomeTokenRequest.getSmartHomeRefreshToken();

        // expires_in is read unconditionally but only sent when a refresh token is present.
        int accessTokenExpiresIn = smartHomeTokenRequest.getAccessTokenExpiresIn();



        JSONObject jo = new JSONObject();
        try {
            jo.put("access_token", smartHomeAccessToken);
            // Refresh token and expiry are sent together or not at all. An access token "a" alone
            // gives {"access_token":"a"}, while refresh token "r" with a lifetime of 3600 gives
            // {"access_token":"a","refresh_token":"r","expires_in":3600}. An empty refresh string
            // counts as absent.
            if (!TextUtils.isEmpty(smartHomeRefreshToken)) {
                jo.put("refresh_token", smartHomeRefreshToken);
                jo.put("expires_in", accessTokenExpiresIn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postJson = jo.toString();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .post(requestBody)
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });


        return call;
    }

    /**
     * Fetches the smart-home skill list from the store via GET /store/skill/smart with engineType
     * fixed to "3". Only the Authorization token identifies the caller, and no user id is sent.
     */
    public Call querySmartHomeSkill(final DcaListener cb) {

        StringBuilder sb = new StringBuilder();
        String token = AccountManager.getInstance().getAccessToken();

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(sb, url, "/store/skill/smart");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("engineType", "3");

        final Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }

    /**
     * Looks up positions for many appliances in one POST. The whole BatchPosRequest list is
     * serialized by Gson as the JSON array body, and the reply is parsed into an HttpResultQuick
     * envelope whose result list goes to onSuccess.
     */
    public Call batchQueryAppliancePosition(String productId, List<BatchPosRequest> batchPosRequests, com.quavador.dca.Callback<List<AppliancePosResult>> cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final com.quavador.dca.Callback<List<AppliancePosResult>> callback = cb;

        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAppliancePosition";
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("productId", productId);

        String urlLog = "batchQueryAppliancePosition url : " + builder.build().toString();
        // Gson.toJson turns a null list into the text null and an empty list into []. Either is
        // sent as is.
        String postJson = new Gson().toJson(batchPosRequests);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);

        Request request = new Request.Builder()
                .url(builder.build())
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    // A transport failure is reported as code -1 with the exception message, which
                    // may be null. The same -1 is used below when the body cannot be parsed.
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);

                // The anonymous TypeToken subclass keeps the generic List<AppliancePosResult> type
                // at runtime, so Gson builds typed elements rather than maps.
                Type type = new TypeToken<HttpResultQuick<List<AppliancePosResult>>>(){}.getType();

                HttpResultQuick<List<AppliancePosResult>> result = null;
                // Malformed JSON throws JsonSyntaxException, a subclass of JsonParseException, and
                // leaves result null. An empty body makes Gson return null directly.
                try {
                    result = new Gson().fromJson(httpBody, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // There are three outcomes. When errId is 0, onSuccess gets the result list,
                    // which is null if the field was absent. A non-zero errId passes errId and
                    // errMsg to onFailure. With no parsed envelope, onFailure gets -1 and the raw
                    // body. The HTTP status is never consulted, so a 500 reply with a valid
                    // envelope is decided by errId alone.
                    if (result != null && result.getErrId() == 0) {
                        callback.onSuccess(result.getResult());
                    }  else if (result != null && result.getErrId() != 0) {
                        callback.onFailure(result.getErrId(), result.getErrMsg());
                    } else {
                        callback.onFailure(-1, httpBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * Batch form of querySmartHomeAccountStatus. The SkillRequest list is posted as a JSON array
     * to /dcas/v1/batchAccountLinkStatus, and the HttpResultQuick reply is split the same way as
     * in batchQueryAppliancePosition.
     */
    public Call batchQuerySmartHomeAccountStatus(String productId, List<SkillRequest> skillRequests, com.quavador.dca.Callback<List<BindStatus>> cb) {

        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");
        String token = AccountManager.getInstance().getAccessToken();

        final com.quavador.dca.Callback<List<BindStatus>> callback = cb;

        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAccountLinkStatus";
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("productId", productId);

        String urlLog = "batchQueryAccountLinkStatus url : " + builder.build().toString();
        String postJson = new Gson().toJson(skillRequests);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);

        Request request = new Request.Builder()
                .url(builder.build())
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);

                // The TypeToken again keeps the element type, so each list entry is read as a
                // BindStatus.
                Type type = new TypeToken<HttpResultQuick<List<BindStatus>>>(){}.getType();

                HttpResultQuick<List<BindStatus>> result = null;
                try {
                    result = new Gson().fromJson(httpBody, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                // errId 0 passes the BindStatus list to onSuccess, a non-zero errId passes errId
                // and errMsg, and an unparsed or empty body becomes -1 with the raw text.
                if (callback != null) {
                    if (result != null && result.getErrId() == 0) {
                        callback.onSuccess(result.getResult());
                    }  else if (result != null && result.getErrId() != 0) {
                        callback.onFailure(result.getErrId(), result.getErrMsg());
                    } else {
                        callback.onFailure(-1, httpBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * Reads one store skill's detail via GET /store/detail. Unlike the other methods, it sends
     * neither a user id nor an Authorization header.
     */
    public Call querySmartHomeSkillDetail(String skillId, com.quavador.dca.Callback<SmartHomeSkillDetail> cb) {

        StringBuilder sb = new StringBuilder();

        final com.quavador.dca.Callback<SmartHomeSkillDetail> callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(sb, url, "/store/detail");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("skillId", skillId);

        final Request request = new Request.Builder()
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);

                // This endpoint's reply uses the HttpResult3 envelope, which is read through code
                // and msg rather than errId and errMsg.
                Type type = new TypeToken<HttpResult3<SmartHomeSkillDetail>>(){}.getType();

                HttpResult3<SmartHomeSkillDetail> result = null;
                try {
                    result = new Gson().fromJson(httpBody, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // code 0 passes the SmartHomeSkillDetail to onSuccess. A non-zero code passes
                    // code and msg to onFailure. A body Gson could not parse, or an empty one,
                    // becomes -1 with the raw body.
                    if (result != null && result.getCode() == 0) {
                        callback.onSuccess(result.getResult());
                    }  else if (result != null && result.getCode() != 0) {
                        callback.onFailure(result.getCode(), result.getMsg());
                    } else {
                        callback.onFailure(-1, httpBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * Pages through the devices a skill supports via GET /store/support/device, also without an
     * Authorization header. The reply is parsed the same way as in querySmartHomeSkillDetail.
     */
    public Call querySupportDevice(String skillId, int page, int pageSize, com.quavador.dca.Callback<SupportDeviceResult> cb) {
        StringBuilder sb = new StringBuilder();
        final com.quavador.dca.Callback<SupportDeviceResult> callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(sb, url, "/store/support/device");

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("skillId", skillId);
        // page and pageSize are sent as decimal text, so page 2 with pageSize 20 gives
        // "?skillId=...&page=2&pageSize=20".
        builder.addQueryParameter("page", page + "");
        builder.addQueryParameter("pageSize", pageSize + "");

        final Request request = new Request.Builder()
                .url(builder.build())
                .build();


        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);

                Type type = new TypeToken<HttpResult3<SupportDeviceResult>>(){}.getType();

                HttpResult3<SupportDeviceResult> result = null;
                try {
                    result = new Gson().fromJson(httpBody, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // Same split as the skill detail query: code 0 passes the SupportDeviceResult
                    // to onSuccess, a non-zero code passes code and msg, and anything unparsed
                    // becomes -1 with the body.
                    if (result != null && result.getCode() == 0) {
                        callback.onSuccess(result.getResult());
                    }  else if (result != null && result.getCode() != 0) {
                        callback.onFailure(result.getCode(), result.getMsg());
                    } else {
                        callback.onFailure(-1, httpBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * Posts the whole ApplianceAliasSyncRequest, serialized by Gson, to
     * /dcas/v1/applianceAliasSync. productId and the optional group and iotSkillId are read from
     * the same object and copied into the query string. A missing user id or productId throws
     * IllegalArgumentException before any request is built.
     */
    public Call applianceAliasSync(ApplianceAliasSyncRequest syncRequest, DcaListener cb) {
        StringBuilder sb = new StringBuilder();
        String quavadorUserId = DcaLogger.appendUserId(sb, "");

        final DcaListener callback = cb;

        String url = DcaConstants.API_PREFIX;
        url = DcaLogger.appendAll(new StringBuilder(), url, "/dcas/v1/applianceAliasSync");

        if (quavadorUserId == null) {
            throw new IllegalArgumentException("must login first");
        }

        String productId = syncRequest.getProductId();
        if (productId == null) {
            throw new IllegalArgumentException("must set productId");
        }

        Gson gson = new Gson();
        // Gson serializes the request object's fields as they stand, so the body is taken straight
        // from syncRequest.
        String postJson = gson.toJson(syncRequest);

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", quavadorUserId);
        builder.addQueryParameter("productId", productId);
        String group = syncRequest.getGroup();
        String iotSkillId = syncRequest.getIotSkillId();

        // group and iotSkillId are each optional and are added only when non-empty.
        if (!TextUtils.isEmpty(group)) {
            builder.addQueryParameter("group", group);
        }
        if (!TextUtils.isEmpty(iotSkillId)) {
            builder.addQueryParameter("iotSkillId", iotSkillId);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        // The access token is read while the request is being built rather than stored in a local.
        // A null token still makes addHeader throw before the call is enqueued.
        final Request request = new Request.Builder()
                .url(builder.build())
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .post(requestBody)
                .build();

        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                DcaLogger.logError(e, new StringBuilder().append(""));
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = DcaLogger.logResponse("onResponse ", response);
                String httpBody = DcaLogger.logResponseBody("response.code()==", httpCode, response);
                DcaLogger.debug("body : ", httpBody);

                if (callback != null) {
                    callback.onResult(httpCode, httpBody);
                }
            }
        });

        return call;
    }
}
