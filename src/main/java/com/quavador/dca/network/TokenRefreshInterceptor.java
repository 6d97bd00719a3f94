/*
 * OkHttp interceptor that reads each response body and, when its JSON code field marks an
 * authorisation error, refreshes the access token and retries the request once with the new
 * Authorization header. AccountManager refreshes asynchronously, so refreshAccessToken blocks the
 * network thread on a latch for up to ten seconds, then reads whatever token is stored. If no
 * token results and the user is not logged in, the need-login listener is posted through handler.
 * Because a body stream can be read only once, responses passed on are rebuilt from the buffered
 * string.
 */
package com.quavador.dca.network;

import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;
import common.text.DcaLogger;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshInterceptor implements Interceptor {

    /**
     * Created at construction, so it binds to the constructing thread's Looper; constructing on a
     * thread without a Looper throws.
     */
    public Handler handler = new Handler();

    // Refreshes the token synchronously, waiting at most 10 seconds
    private String refreshAccessToken() {
        final CountDownLatch latch = new CountDownLatch(1);
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onSuccess() {
                latch.countDown();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The stored token is cleared only for these two codes; other errors leave it in
                // place, so the token read afterwards may be the old one.
                if (errorCode == 103602 || errorCode == 4011) {
                    AccountManager.getInstance().clearToken();
                }

                latch.countDown();
            }
        });

        try {
            // A timeout or interruption falls through, and the return value does not show whether
            // the refresh finished.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return AccountManager.getInstance().getAccessToken();
    }

    private boolean containsAuthError(String body) {
        DcaLogger.debug("body : ", body);

        boolean isTokenError = false;

        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has("code")) {
                String errorCode = jsonObject.optString("code", "");
                // code is compared as a string, so a numeric 401 in the JSON also matches through
                // optString; a body that is not a JSON object is logged and treated as no error.
                if (errorCode.equals("103108") ||
                        errorCode.equals("103601") ||
                        errorCode.equals("4011") ||
                        errorCode.equals("401"))
                    isTokenError = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isTokenError;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        MediaType contentType = response.body().contentType();
        String body = response.body().string();
        if (containsAuthError(body)) {
            String accessToken = refreshAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                if (!AccountManager.getInstance().isLogined()) {
                    if (DcaSdk.getOnNeedLoginListener() != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DcaSdk.getOnNeedLoginListener().onNeedLogin();
                            }
                        });
                    }
                }

                return response.newBuilder()
                        .body(ResponseBody.create(contentType, body))
                        .build();
            } else {
                request = chain.request()
                        .newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", accessToken)
                        .build();

                // The retried response is returned without another check, so each request triggers
                // at most one refresh.
                return chain.proceed(request);
            }
        } else {
            return response.newBuilder()
                    .body(ResponseBody.create(contentType, body))
                    .build();
        }
    }
}
