/*
 * Sends the Qa requests (init, add, update, delete, effective operation, list query and detail
 * query) through QaApi, each carrying the access token read from AccountManager at call time.
 * Every method enqueues its Retrofit call asynchronously and returns it at once so the caller can
 * cancel it. All replies are unwrapped the same way: the HttpResult code "200" means success, any
 * other code is parsed into a number and reported with its message, and a missing body or a
 * transport failure is reported as a failure too. Cancelled calls produce no callback at all.
 */
package com.quavador.dca.qa;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.qa.bean.HttpResult;
import com.quavador.dca.qa.bean.QaInfo;
import com.quavador.dca.qa.bean.QaInitResult;
import com.quavador.dui.account.AccountManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QaManager {

    /**
     * Supplied by the caller, this provides the Call object for every request here.
     */
    public QaApi qaApi;

    public QaManager(QaApi qaApi) {
        this.qaApi = qaApi;
    }

    public Call initQa(final Callback<QaInitResult> callback) {
        // The token is read on each call, so a refreshed token is used by later requests but not
        // by one already enqueued.
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInitResult>> call = qaApi.initQa(accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInitResult>>() {

            @Override
            public void onFailure(Call<HttpResult<QaInitResult>> call, Throwable t) {
                // A call cancelled through the returned Call ends here silently, so callers that
                // cancel must not wait for a callback.
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    // Network or conversion failures carry no server code, so -1 is passed along
                    // with the throwable's message.
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<QaInitResult>> call, Response<HttpResult<QaInitResult>> response) {
                // Retrofit leaves the body null for non-2xx HTTP statuses. Those are reported in
                // the else branch with the HTTP status code and reason phrase.
                if (response.body() != null) {
                    // The server code is text, and only the exact string 200 counts as success.
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        // Any other code must be numeric text, or parseInt throws
                        // NumberFormatException inside the Retrofit callback. For example, code
                        // "401" reaches the callback as 401 with the server's msg.
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    // For example, a 500 reply without a body gives onFailure(500, reason phrase).
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        // Returned right after enqueue, so the result comes only through the callback.
        return call;
    }

    /**
     * Same flow as initQa but with Callback2, whose onSuccess takes no data, so any result in the
     * body is ignored.
     */
    public Call updateQaInfo(QaInfo qaInfo, final Callback2 callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = qaApi.updateQaInfo(qaInfo, accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult>() {

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * Same flow as initQa. On success the callback gets the QaInfo from the server's result field,
     * not the qaInfo passed in.
     */
    public Call addQaInfo(QaInfo qaInfo, final Callback<QaInfo> callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInfo>> call = qaApi.addQaInfo(qaInfo, accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInfo>>() {

            @Override
            public void onFailure(Call<HttpResult<QaInfo>> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<QaInfo>> call, Response<HttpResult<QaInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Same flow as updateQaInfo, naming the entry only by qaInfoId.
     */
    public Call deleteQaInfo(String qaInfoId, final Callback2 callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = qaApi.deleteQaInfo(qaInfoId, accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult>() {

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Same shape as deleteQaInfo: it sends qaInfoId to qaApi.effectiveOperation and reports only
     * success or failure.
     */
    public Call effectiveOperation(String qaInfoId, final Callback2 callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult> call = qaApi.effectiveOperation(qaInfoId, accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult>() {

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Same flow as initQa. A 200 reply hands over the result list as delivered, without copying or
     * filtering.
     */
    public Call queryQaInfo(String type, final Callback<List<QaInfo>> callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<List<QaInfo>>> call = qaApi.queryQaInfo(type, "", accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult<List<QaInfo>>>() {

            @Override
            public void onFailure(Call<HttpResult<List<QaInfo>>> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<List<QaInfo>>> call, Response<HttpResult<List<QaInfo>>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Same flow as addQaInfo, fetching one entry by qaInfoId.
     */
    public Call queryQaInfoDetail(String qaInfoId, final Callback<QaInfo> callback) {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Call<HttpResult<QaInfo>> call = qaApi.queryQaInfoDetail(qaInfoId, accessToken);
        call.enqueue(new retrofit2.Callback<HttpResult<QaInfo>>() {

            @Override
            public void onFailure(Call<HttpResult<QaInfo>> call, Throwable t) {
                if (call.isCanceled()) {
                    // 请求中断
                } else {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<QaInfo>> call, Response<HttpResult<QaInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(Integer.parseInt(response.body().getCode()), response.body().getMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

}
