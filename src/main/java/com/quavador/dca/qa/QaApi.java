/*
 * Declares the Retrofit endpoints of the custom Q&A service for initialising, adding, updating,
 * deleting and querying Q&A entries, plus the effectiveOperation call. Every call sends the
 * caller's Authorization header value and gets an HttpResult reply, raw where no payload is read.
 * Paths start with "/", so Retrofit resolves them against the base URL's host, dropping any base
 * path.
 */
package com.quavador.dca.qa;

import com.quavador.dca.qa.bean.HttpResult;
import com.quavador.dca.qa.bean.QaInfo;
import com.quavador.dca.qa.bean.QaInitResult;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit paths of the custom Q&A service that QaManager calls.
 */
public interface QaApi {

    @GET("/mobile-app/api/app/qa/initQa")
    Call<HttpResult<QaInitResult>> initQa(@Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/qa/updateQaInfo")
    Call<HttpResult> updateQaInfo(@Body QaInfo body, @Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/qa/addQaInfo")
    Call<HttpResult<QaInfo>> addQaInfo(@Body QaInfo body, @Header("Authorization") String authorization);

    /**
     * The id goes in the query string; this DELETE sends no body.
     */
    @DELETE("/mobile-app/api/app/qa/deleteQaInfo")
    Call<HttpResult> deleteQaInfo(@Query("qaInfoId") String qaInfoId, @Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/qa/effectiveOperation")
    Call<HttpResult> effectiveOperation(@Query("qaInfoId") String qaInfoId, @Header("Authorization") String authorization);

    /**
     * Retrofit leaves out a null type or keyword instead of sending it.
     */
    @GET("/mobile-app/api/app/qa/queryQaInfo")
    Call<HttpResult<List<QaInfo>>> queryQaInfo(@Query("type") String type, @Query("keyword") String keyword, @Header("Authorization") String authorization);

    @GET("/mobile-app/api/app/qa/queryQaInfoDetail")
    Call<HttpResult<QaInfo>> queryQaInfoDetail(@Query("qaInfoId") String qaInfoId, @Header("Authorization") String authorization);
}
