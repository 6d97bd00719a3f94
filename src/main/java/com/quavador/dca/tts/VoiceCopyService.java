/*
 * Maps each voice copy request to a path on the app server. Every method sends an Authorization
 * header and gets back an HttpResult5 envelope. The payload types differ from VoiceCopyManager's,
 * for example a map of texts here against a List<Text> there.
 */
package com.quavador.dca.tts;

import com.quavador.dca.HttpResult5;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.UploadResult;
import java.util.LinkedHashMap;
import java.util.List;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit paths of the voice copy (TTS) service that VoiceCopyManagerImpl calls.
 */
public interface VoiceCopyService {

    /**
     * The texts arrive as a LinkedHashMap, which keeps its entries in the order they were inserted
     * while parsing.
     */
    @GET("/mobile-app/api/app/tts/getText")
    Call<HttpResult5<LinkedHashMap<String,String>>> getText(@Header("Authorization") String authorization, @Query("productId") String productId);

    @Multipart
    @POST("/mobile-app/api/app/tts/upload")
    Call<HttpResult5<List<UploadResult>>> upload(@Header("Authorization") String authorization, @Query("productId") String productId, @Query("textId") String textId, @Query("gender") String gender, @Query("age") String age, @Part MultipartBody.Part part);

    @HTTP(method = "DELETE", path = "/mobile-app/api/app/tts/deleteVoice", hasBody = true)
    Call<HttpResult5> deleteVoice(@Header("Authorization") String authorization, @Query("productId") String productId, @Body DeleteRequest body);

    /**
     * Training replies with a bare String payload, while VoiceCopyManager.training delivers a
     * TrainResult.
     */
    @POST("/mobile-app/api/app/tts/training")
    Call<HttpResult5<String>> training(@Header("Authorization") String authorization, @Query("productId") String productId, @Body TrainRequest body);

    @GET("/mobile-app/api/app/tts/queryTask")
    Call<HttpResult5<TaskResult>> queryTask(@Header("Authorization") String authorization, @Query("pid") String pid);

    /**
     * updateCustomInfo and deleteVoice use a raw HttpResult5, so they declare no payload type.
     */
    @POST("/mobile-app/api/app/tts/updateCustomInfo")
    Call<HttpResult5> updateCustomInfo(@Header("Authorization") String authorization, @Query("productId") String productId, @Query("taskId") String taskId, @Body CustomInfo body);
}
