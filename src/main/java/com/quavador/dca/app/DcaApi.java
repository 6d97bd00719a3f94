/*
 * Declares the HTTP endpoints for app-level data as Retrofit methods, each returning a Call whose
 * reply is parsed into HttpResult, where errcode 0 marks success. Every path begins with a slash,
 * so Retrofit resolves it against the host root of the base URL and drops any path the base URL
 * carries. Each call sends appId as a query parameter.
 */
package com.quavador.dca.app;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;
import java.util.List;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit paths of the DCA app server that AppManagerImpl calls.
 */
public interface DcaApi {

    @GET("/mobile-app/api/app/versionUpgrade")
    Call<HttpResult<UpgradeDataBean>> getVersionUpgrade(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("platform") int platform);

    @GET("/mobile-app/api/app/account/advertisement")
    Call<HttpResult<Advertisement>> getAdvertisement(@Query("appId") String appId);

    @GET("/mobile-app/api/app/getCarousel")
    Call<HttpResult<List<Carousel>>> getCarousel(@Query("userId") String userId, @Query("appId") String appId, @Query("channel") String channel, @Query("position") String position);

    @GET("/mobile-app/api/app/getAboutUs")
    Call<HttpResult<AboutUsBean>> getAboutUs(@Query("appId") String appId);

    /**
     * The reply uses the raw HttpResult type, so no payload type is declared; appId and userId go
     * in the query string and the feedback object goes in the request body.
     */
    @POST("/mobile-app/api/app/user/feedback/save")
    Call<HttpResult> postFeedback(@Query("appId") String appId, @Query("userId") String userId, @Body UserFeedbackRequest body);

    @Multipart
    @POST("/mobile-app/api/app/uploadFile")
    Call<HttpResult<ImageUploadBean>> uploadFile(@Query("appId") String appId, @Part MultipartBody.Part part);
}
