/*
 * Fetches a device's dialogue records over HTTP without blocking the caller. queryDialogRecord
 * fills a URL template by plain string replacement, adds the account access token as the
 * Authorization header and enqueues the request on the SDK's shared OkHttp client. The outcome
 * reaches the listener through exactly one of its two callbacks, and the returned Call lets the
 * caller cancel the request.
 */
package com.quavador.dca.dialogue;

import android.text.TextUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DialogueManager {
    public Call queryDialogRecord(String deviceName, String productId, String seqId, int count, final DcaListener dcaListener) {
        String userId = "";
        String accessToken = AccountManager.getInstance().getAccessToken();
        String url = DcaConstants.API_PREFIX + "/dcas/v1/dialogueRecords?" +
                "userId=%userId%&productId=%productId%&deviceName=%deviceName%&seqId=%seqId%&count=%count%";
        url = url.replace("%userId%", userId);
        url = url.replace("%productId%", productId);
        url = url.replace("%deviceName%", deviceName);

        // An empty or null seqId drops the whole "&seqId=..." pair, e.g. count 10 gives
        // "...&deviceName=d&count=10" with no seqId key.
        if (!TextUtils.isEmpty(seqId))
            url = url.replace("%seqId%", seqId);
        else
            url = url.replace("&seqId=%seqId%", "");

        url = url.replace("%count%", count + "");

        final Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(url)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);


        // enqueue returns at once; the callbacks below run on an OkHttp worker thread, not the
        // caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String failureMessage = "" + e.getMessage();
                if (dcaListener != null) {
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, including 4xx and 5xx, comes through onResult, so the listener
                // must check the code itself.
                int responseCode = response.code();
                // string() reads and closes the whole body, so it can be consumed only once.
                String body = response.body().string();
                if (dcaListener != null) {
                    dcaListener.onResult(responseCode, body);
                }
            }
        });

        return call;
    }

}
