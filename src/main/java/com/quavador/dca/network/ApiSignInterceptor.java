/*
 * OkHttp interceptor that chooses how to authenticate each outgoing request by matching substrings
 * of its full URL, tested in a fixed order so the first match wins. Gateway and mobile-app URLs
 * get a signature over apikey, nonce and timestamp, added as query parameters; kidsistudy URLs get
 * signed headers; apis/hifi URLs get identity headers plus package and signing-certificate
 * parameters; anything else only gains JSON Accept and Content-Type headers. Keys and secrets are
 * read from DcaSdk on each request, so a change there applies to the next call. The rebuilt
 * request is then passed down the chain.
 */
package com.quavador.dca.network;

import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.util.PkceUtils;
import common.text.DcaLogger;

import java.io.IOException;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiSignInterceptor implements Interceptor {

    // Paths that are signed with the default app id instead of the dynamic one
    public String defaultAppIdPaths[] = new String[]{
            "/mobile-app/api/app/account/device/list",
            "/mobile-app/api/app/user/im/update",
            "/mobile-app/api/app/user/load",
            "/mobile-app/api/app/user/feedback/save",
            "/mobile-app/api/app/versionUpgrade",
            "mobile-app/api/app/account/advertisement"};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // host is the whole URL, path and query included, so every contains() below can match
        // anywhere in it, not only in the host name.
        String host = request.url().toString();
        Request newRequest = null;

        // TreeMap keeps keys sorted, so signParams always sees apikey, nonce, timestamp in that
        // order regardless of insertion order.
        TreeMap<String, String> sortParams = new TreeMap<>();
        String appId = DcaSdk.getAppId();
        String secret = DcaSdk.getApiSecret();
        String nonce;
        String timestamp;
        String sig;
        // This branch is tested first, so a gateway URL that also contains mobile-app is signed
        // here with the static id and secret; if the static secret is empty, the later branches
        // are tried instead.
        if (!TextUtils.isEmpty(secret) && host.contains(AccountConstants.API_GW_PREFIX)) {
            // API gateway: sign with the configured app id and secret
            timestamp = String.valueOf(System.currentTimeMillis());
            // A fresh random nonce and the current millisecond timestamp make each request's
            // signature different, even for identical URLs.
            nonce = UUID.randomUUID().toString();
            sortParams.put("apikey", appId);
            sortParams.put("nonce", nonce);
            sortParams.put("timestamp", timestamp);
            sig = PkceUtils.signParams(sortParams, secret);
            // sig is added already encoded while the other three are percent-encoded by OkHttp;
            // the values placed in the query are the same strings that were signed.
            httpUrl = request.url().newBuilder()
                    .addEncodedQueryParameter("sig", sig)
                    .addQueryParameter("apikey", appId)
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("nonce", nonce)
                    .build();
            newRequest = request
                    .newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .url(httpUrl)
                    .build();
        } else if (host.contains("mobile-app")) {
            timestamp = String.valueOf(System.currentTimeMillis());
            nonce = UUID.randomUUID().toString();
            // Paths listed in defaultAppIdPaths keep the static id and secret read above; any
            // mobile-app path not in the list switches to the dynamic pair before signing.
            boolean isUseDefaultAppId = false;
            for (String appIdPath : defaultAppIdPaths) {
                if (host.contains(appIdPath)) {
                    isUseDefaultAppId = true;
                    break;
                }
            }
            if (!isUseDefaultAppId) {
                appId = DcaSdk.getDynamicAppId();
                secret = DcaSdk.getDynamicSecret();
            }
            // When the chosen pair has no secret the URL stays unsigned, but the JSON headers are
            // still added below.
            if (!TextUtils.isEmpty(secret)) {
                sortParams.put("apikey", appId);
                sortParams.put("nonce", nonce);
                sortParams.put("timestamp", timestamp);
                sig = PkceUtils.signParams(sortParams, secret);
                // setQueryParameter replaces any app_id already on the URL, so it always equals
                // the signed apikey.
                httpUrl = request.url().newBuilder()
                        .addEncodedQueryParameter("sig", sig)
                        .addQueryParameter("apikey", appId)
                        .addQueryParameter("timestamp", timestamp)
                        .addQueryParameter("nonce", nonce)
                        .setQueryParameter("app_id", appId)
                        .build();
            }
            newRequest = request
                    .newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .url(httpUrl)
                    .build();
        } else if (host.contains("kidsistudy")) {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("channelNum", "YOUR_CHANNEL_NUM");
            builder.addHeader("apiVersion", "1");
            // machineCode is the user id as a string, the same value that is placed between the
            // channel number and the timestamp in the signed text.
            builder.addHeader("machineCode", AccountManager.getInstance().getUserId() + "");
            String tm = System.currentTimeMillis() + "";
            builder.addHeader("timestamp", tm);
            // The signed text is channel number, user id and tm concatenated, so the timestamp
            // header must carry exactly this tm for the signature to match.
            String signature = PkceUtils.sign(DcaLogger.builder("YOUR_CHANNEL_NUM")
                    .append(AccountManager.getInstance().getUserId() + "")
                    .append(tm)
                    .toString(), "YOUR_SIGNATURE_SECRET");
            builder.addHeader("signature", signature);
            newRequest = builder.build();
        } else if (host.contains("apis/hifi")) {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("X-Quavador-Product-Id", "public-app");
            // The device-id header is sent only when DcaSdk has a non-empty current device id.
            if (!TextUtils.isEmpty(DcaSdk.getCurrentDeviceId())) {
                builder.addHeader("X-Quavador-Device-Id", DcaSdk.getCurrentDeviceId());
            }
            builder.addHeader("X-Quavador-Client", "public-app");
            builder.addHeader("X-Quavador-User-Id", AccountManager.getInstance().getUserId() + "");
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-Type", "application/json; charset=utf-8");

            // Adds the hifi key, the app package name, the signing-certificate SHA-256 and the
            // build variant; buildVariant is set rather than added, so an existing value is
            // replaced.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("apikey", DcaSdk.getHifiApiKey())
                    .addQueryParameter("pkg", DcaSdk.getContext().getPackageName())
                    .addQueryParameter("signatuerSha256", PkceUtils.getSignatureSha256(DcaSdk.getContext()))
                    .setQueryParameter("buildVariant", PkceUtils.getBuildVariant(DcaSdk.getContext()))
                    .build();
            newRequest = builder
                    .url(url)
                    .build();
        } else {
            // Any other URL passes through unsigned, with only the JSON headers added.
            newRequest = request
                    .newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .url(httpUrl)
                    .build();
        }
        // Every branch assigns newRequest, so proceed always receives a rebuilt request.
        return chain.proceed(newRequest);
    }
}
