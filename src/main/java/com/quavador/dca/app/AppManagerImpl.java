/*
 * Wraps DcaApi endpoints as asynchronous calls that report to SDK callbacks. Each method builds a
 * Retrofit call from the shared apiService, mostly keyed by DcaSdk.getDynamicAppId(), starts it,
 * and returns the Call so the caller can cancel it. The inline handlers map a result three ways:
 * errcode 0 gives onSuccess with the data, a nonzero errcode gives onFailure with the server's
 * code and message, and a missing body gives onFailure with the HTTP status. Transport failures
 * report -1 unless the call was cancelled. Carousel, about-us and feedback refuse to run without a
 * login, reporting -2 and returning null.
 */
package com.quavador.dca.app;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;
import com.quavador.dui.account.AccountManager;
import common.text.DcaLogger;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class AppManagerImpl implements AppManager {

    /**
     * Retrofit interface that builds every call in this class; the constructor is the only place
     * here that assigns it, and it must be non-null before any method runs.
     */
    public DcaApi apiService;

    public AppManagerImpl(DcaApi api) {
        this.apiService = api;
    }

    /**
     * Asks the server for version-upgrade data for this device; the trailing 1 is passed to
     * getVersionUpgrade unchanged. There is no login check, so this works before sign-in.
     */
    @Override
    public Call checkAppVersion(String deviceId, Callback<UpgradeDataBean> callback) {
        Call<HttpResult<UpgradeDataBean>> call = apiService.getVersionUpgrade(DcaSdk.getDynamicAppId(),
                deviceId, 1);
        call.enqueue(new retrofit2.Callback<HttpResult<UpgradeDataBean>>() {

            @Override
            public void onResponse(Call<HttpResult<UpgradeDataBean>> call, Response<HttpResult<UpgradeDataBean>> response) {
                // Retrofit leaves the body null for non-2xx responses, so a 503 reaches the
                // callback as onFailure(503, reason phrase) rather than as a server errcode.
                if (response.body() != null) {
                    // Only errcode 0 counts as success; any other value, say 1001, is passed to
                    // onFailure together with errmsg.
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UpgradeDataBean>> call, Throwable t) {
                // Cancelling the returned Call also ends up here; skipping it means a caller that
                // cancelled is not sent a -1 failure.
                if (!call.isCanceled()){
                    callback.onFailure(-1,t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Uses the static app id from getAppId rather than the dynamic one, and has no login check;
     * DcaLogger.bindCallback replaces the inline enqueue used elsewhere, so how the result reaches
     * callback is decided there.
     */
    @Override
    public Call getAdvertisement(Callback<Advertisement> callback) {
        Call<HttpResult<Advertisement>> call = apiService.getAdvertisement(DcaSdk.getAppId());
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    @Override
    public Call getCarouselData(String position, final Callback<List<Carousel>> callback) {
        // The guard runs before any request is built: callback gets -2 on the calling thread and
        // null is returned, so callers must null-check the result before cancelling.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // The user-id argument is produced by DcaLogger.appendUserId; channel comes from
        // DcaAuthState and position from the caller.
        Call<HttpResult<List<Carousel>>> call = apiService.getCarousel(DcaLogger.appendUserId(new StringBuilder(), ""),
                DcaSdk.getDynamicAppId(), DcaAuthState.channel, position);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    @Override
    public Call loadAboutUsMsgData(final Callback<AboutUsBean> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Same response mapping as checkAppVersion; the call is created only after the login guard
        // passes.
        final Call<HttpResult<AboutUsBean>> call = apiService.getAboutUs(DcaSdk.getDynamicAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<AboutUsBean>>() {

            @Override
            public void onResponse(Call<HttpResult<AboutUsBean>> call, Response<HttpResult<AboutUsBean>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AboutUsBean>> call, Throwable t) {
                // Without braces, only the onFailure call is guarded by the cancellation check.
                if (!call.isCanceled())
                    callback.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    @Override
    public Call postFeedback(UserFeedbackRequest request, final Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // getUserId() + "" turns whatever id AccountManager holds into a string. The raw
        // HttpResult payload is ignored: success goes through the argument-free
        // Callback2.onSuccess.
        Call<HttpResult> result = apiService.postFeedback(DcaSdk.getDynamicAppId(),
                AccountManager.getInstance().getUserId() + "", request);

        result.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled())
                    callback.onFailure(-1, t.getMessage());
            }
        });

        return result;
    }

    /**
     * Upload has no login check, unlike the other user-facing calls; the result data is returned
     * on errcode 0.
     */
    @Override
    public Call uploadFile(File file, Callback<ImageUploadBean> callback) {
        // The file goes out as application/octet-stream in a multipart field named file, with the
        // file's own name as the filename; OkHttp reads the contents when it writes the body, not
        // at this point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part multiPartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<HttpResult<ImageUploadBean>> call = apiService.uploadFile(DcaSdk.getDynamicAppId(), multiPartBody);
        call.enqueue(new retrofit2.Callback<HttpResult<ImageUploadBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ImageUploadBean>> call, Response<HttpResult<ImageUploadBean>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ImageUploadBean>> call, Throwable t) {
                if (!call.isCanceled())
                    callback.onFailure(-1, t.getMessage());
            }
        });

        return call;
    }
}
