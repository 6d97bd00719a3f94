/*
 * Maps the device endpoints of the app server to Retrofit methods, each returning a Call parsed
 * into a wrapper: HttpResult for most calls and HttpResultQuick for the custom instruction calls.
 * Most calls identify the account and device through appId, userId and deviceName query
 * parameters, while the instruction calls send an Authorization header with userId and deviceId
 * and carry no appId. All paths start with a slash and resolve against the host root of the base
 * URL. A Call only sends its request once it is executed or enqueued.
 */
package com.quavador.dca.device;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.quavador.dca.entity.device.BluetoothRequestBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeRequest;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DcaDeviceAuthRequest;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.HttpResultQuick;
import com.quavador.dca.entity.device.NearWakeupBean;
import com.quavador.dca.entity.device.QuickCreateRequest;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResult;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.entity.device.RemindRequestBean;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;
import java.util.List;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit paths of the DCA app server that DeviceManagerImpl calls.
 */
public interface DeviceApi {
    // The update and delete calls name the instruction first and then its device, the order in
    // which the app hands them to DeviceManager.

    @POST("/mobile-app/api/app/device/deviceAuth")
    Call<HttpResult> deviceAuth(@Query("deviceName") String deviceName, @Query("userId") String userId, @Body DcaDeviceAuthRequest body, @Query("appId") String appId);

    /**
     * Raw HttpResult: the reply declares no payload type, unlike getDeviceStatus below, which is
     * parsed into DeviceStatus.
     */
    @GET("/mobile-app/api/app/device/getDeviceState")
    Call<HttpResult> getDeviceState(@Query("appId") String appId, @Query("deviceName") String deviceName, @Query("userId") String userId);

    @GET("/mobile-app/api/app/device/getDeviceBasicInfo")
    Call<HttpResult<DeviceBasicInfo>> getDeviceBasicInfo(@Query("appId") String appId, @Query("deviceName") String deviceName);

    @GET("/mobile-app/api/app/device/getDeviceStatus")
    Call<HttpResult<DeviceStatus>> getDeviceStatus(@Query("appId") String appId, @Query("deviceName") String deviceName);

    /**
     * Takes deviceName before appId; Retrofit appends query parameters in declaration order, so
     * the URL lists deviceName first.
     */
    @GET("/mobile-app/api/app/device/getDeviceNetWork")
    Call<HttpResult<DeviceNetState>> getDeviceNetWork(@Query("deviceName") String deviceName, @Query("appId") String appId);

    /**
     * sessionId and msgId are long query values, so ids beyond the int range pass through
     * unchanged.
     */
    @POST("/mobile-app/api/app/device/setGroupChatMsgRead")
    Call<HttpResult> setGroupChatMsgRead(@Query("appId") String appId, @Query("userId") String userId, @Query("sessionId") long sessionId, @Query("msgId") long msgId);

    /**
     * Sends both deviceId and deviceName; the reply is parsed into UnreadCount, whose count field
     * holds the number.
     */
    @GET("/mobile-app/api/app/device/getUnReadMessageCount")
    Call<HttpResult<UnreadCount>> getUnReadMessageCount(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("deviceName") String deviceName);

    @POST("/mobile-app/api/app/device/createGroupChat")
    Call<HttpResult<ChatItem>> createGroupChat(@Query("appId") String appId, @Query("userId") String userId, @Body ChatCreateRequest body);

    @GET("/mobile-app/api/app/device/getGroupChats")
    Call<HttpResult<List<ChatItem>>> getGroupChats(@Query("appId") String appId, @Query("userId") String userId);

    /**
     * Pages the messages of one group chat; page and pageSize are forwarded as given, with no
     * range check in this interface.
     */
    @GET("/mobile-app/api/app/device/getGroupChatMessage")
    Call<HttpResult<ChatGroupMsgResult>> getGroupChatMessage(@Query("appId") String appId, @Query("userId") String userId, @Query("groupChatId") long groupChatId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The file travels as the single MultipartBody.Part, while the chat id and account ids stay in
     * the query string.
     */
    @Multipart
    @POST("/mobile-app/api/app/device/sendGroupChatMessage")
    Call<HttpResult> sendGroupChatMessage(@Query("userId") String userId, @Query("appId") String appId, @Query("groupChatId") long groupChatId, @Part MultipartBody.Part part);

    /**
     * Same multipart pattern as sendGroupChatMessage, but addressed to a device by deviceName
     * instead of to a chat id.
     */
    @Multipart
    @POST("/mobile-app/api/app/device/sendVoiceMessage")
    Call<HttpResult> sendVoiceMessage(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceName") String deviceName, @Part MultipartBody.Part part);

    @POST("/mobile-app/api/app/device/readVoiceMessage")
    Call<HttpResult> readVoiceMessage(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceName") String deviceName, @Query("messageId") String messageId);

    /**
     * The device is chosen by deviceName in the query, and the new state goes in the request body
     * rather than in a query flag.
     */
    @POST("/mobile-app/api/app/device/setBluetoothState")
    Call<HttpResult> setBluetoothState(@Query("appId") String appId, @Query("deviceName") String deviceName, @Body BluetoothRequestBean body);

    @POST("/mobile-app/api/app/device/setNearWakeupState")
    Call<HttpResult> setNearWakeupState(@Query("appId") String appId, @Query("deviceName") String deviceName, @Body NearWakeupBean body);

    /**
     * The instruction calls authenticate through the Authorization header instead of appId, and
     * their replies are wrapped in HttpResultQuick rather than HttpResult. Each V2 method mirrors
     * its v1 path with the V2 request or list type.
     */
    @GET("/mobile-app/api/app/device/getInstruction")
    Call<HttpResultQuick<List<QuickListResult>>> getInstruction(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("deviceId") String deviceId);

    @GET("/mobile-app/api/app/device/getInstructionV2")
    Call<HttpResultQuick<List<QuickListResultV2>>> getInstructionV2(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("deviceId") String deviceId);

    /**
     * The reply is parsed into AddQuickResult, whose instructionId is the value that the update
     * and delete calls below expect in their instructionId query.
     */
    @POST("/mobile-app/api/app/device/addInstruction")
    Call<HttpResultQuick<AddQuickResult>> addInstruction(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("deviceId") String deviceId, @Body QuickCreateRequest body);

    @POST("/mobile-app/api/app/device/addInstructionV2")
    Call<HttpResultQuick<AddQuickResult>> addInstructionV2(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("deviceId") String deviceId, @Body QuickCreateRequestV2 body);

    /**
     * The query order is userId, instructionId, deviceId. DeviceManager.updateInstruction takes
     * deviceId before quickId, so a caller mapping one onto the other must put quickId into
     * instructionId.
     */
    @POST("/mobile-app/api/app/device/updateInstruction")
    Call<HttpResultQuick> updateInstruction(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("instructionId") String instructionId, @Query("deviceId") String deviceId, @Body QuickCreateRequest body);

    @POST("/mobile-app/api/app/device/updateInstructionV2")
    Call<HttpResultQuick> updateInstructionV2(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("instructionId") String instructionId, @Query("deviceId") String deviceId, @Body QuickCreateRequestV2 body);

    @DELETE("/mobile-app/api/app/device/deleteInstruction")
    Call<HttpResultQuick> deleteInstruction(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("instructionId") String instructionId, @Query("deviceId") String deviceId);

    @DELETE("/mobile-app/api/app/device/deleteInstructionV2")
    Call<HttpResultQuick> deleteInstructionV2(@Header("Authorization") String authorization, @Query("userId") String userId, @Query("instructionId") String instructionId, @Query("deviceId") String deviceId);

    /**
     * This interface has a single add path for reminders with a RemindRequestBean body, while
     * DeviceManager offers separate addAlarm and addSchedule methods.
     */
    @POST("/mobile-app/api/app/device/addRemind")
    Call<HttpResult> addRemind(@Query("appId") String appId, @Query("deviceName") String deviceName, @Query("userId") String userId, @Body RemindRequestBean body);

    @POST("/mobile-app/api/app/device/addAvRecord")
    Call<HttpResult> addAvRecord(@Query("appId") String appId, @Query("userId") String userId, @Query("deviceName") String deviceName, @Body AvRecordBean body);

    /**
     * type is passed through as a free string, and the reply is the list of matching AvRecordBean
     * entries.
     */
    @GET("/mobile-app/api/app/device/queryAvRecord")
    Call<HttpResult<List<AvRecordBean>>> queryAvRecord(@Query("appId") String appId, @Query("userId") String userId, @Query("deviceName") String deviceName, @Query("type") String type);

    @HTTP(method = "DELETE", path = "/mobile-app/api/app/device/deleteRemind", hasBody = true)
    Call<HttpResult> deleteRemind(@Query("appId") String appId, @Query("deviceName") String deviceName, @Query("userId") String userId, @Body List<Integer> body);

    /**
     * Alarms and schedules are read from separate paths. Both are filtered by a type string, and
     * each returns its own bean list.
     */
    @GET("/mobile-app/api/app/device/getAlarmList")
    Call<HttpResult<List<AlarmDateBean>>> getAlarmList(@Query("appId") String appId, @Query("deviceName") String deviceName, @Query("userId") String userId, @Query("type") String type);

    @GET("/mobile-app/api/app/device/getScheduleList")
    Call<HttpResult<List<ScheduleDateBean>>> getScheduleList(@Query("appId") String appId, @Query("deviceName") String deviceName, @Query("userId") String userId, @Query("type") String type);

    /**
     * Voice messages of one device, addressed by deviceName and paged by page and pageSize like
     * the group chat history.
     */
    @GET("/mobile-app/api/app/device/getVoiceMessage")
    Call<HttpResult<ChatMessageDataResult>> getVoiceMessage(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceName") String deviceName, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/mobile-app/api/app/device/getDeviceTypeList")
    Call<HttpResult<List<DeviceTypeBean>>> getDeviceTypeList(@Query("appId") String appId, @Query("userId") String userId);

    @POST("/mobile-app/api/app/device/getDcaAuthCode")
    Call<HttpResult<DcaAuthCodeResult>> getDcaAuthCode(@Query("userId") String userId, @Query("userId") String userId2, @Body DcaAuthCodeRequest body, @Query("appId") String appId);

    /**
     * Same path and reply type as DcaApi.getAdvertisement, so the advertisement can be requested
     * through either interface.
     */
    @GET("/mobile-app/api/app/account/advertisement")
    Call<HttpResult<Advertisement>> getAdvertisement(@Query("appId") String appId);
}
