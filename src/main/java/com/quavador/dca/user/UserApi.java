/*
 * Declares the user endpoints of the app server as Retrofit methods: profile, baby info, devices,
 * contacts and friend requests, QR code and music collections. Every call carries appId as a query
 * parameter, and all but queryDeviceByUserId send the Authorization header. Each reply is parsed
 * into an HttpResult envelope, typed with its payload where one is expected. Parameter order
 * varies between methods, but Retrofit binds by annotation, so only the annotation names matter on
 * the wire.
 */
package com.quavador.dca.user;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.contacts.AcceptInviteRequest;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ContactDelRequest;
import com.quavador.dca.entity.contacts.ContactEditRequest;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.quavador.dca.entity.music.CollectionResponse;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.entity.user.UserRegisterRequest;
import com.quavador.dca.entity.user.UserUpdateHeadRequest;
import com.quavador.dca.entity.user.UserUpdateNameRequest;
import com.quavador.dca.entity.user.UserUpdateSexRequest;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit paths of the DCA app server that UserManagerImpl calls.
 */
public interface UserApi {

    /**
     * registerUser and queryUserInfo both decode their payload as UserInfo.
     */
    @POST("/mobile-app/api/app/user/registerUser")
    Call<HttpResult<UserInfo>> registerUser(@Query("appId") String appId, @Header("Authorization") String authorization, @Body UserRegisterRequest body);

    @GET("/mobile-app/api/app/user/load")
    Call<HttpResult<UserInfo>> queryUserInfo(@Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * updateHead, updateName and updateSex each take a dedicated request body and return an
     * HttpResult with no payload type.
     */
    @POST("/mobile-app/api/app/user/updateHead")
    Call<HttpResult> updateHead(@Query("appId") String appId, @Header("Authorization") String authorization, @Body UserUpdateHeadRequest body);

    /**
     * The baby info and collection calls also send deviceId as a query parameter besides appId.
     */
    @POST("/mobile-app/api/app/user/saveBabyInfo")
    Call<HttpResult> saveBabyInfo(@Query("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("appId") String appId, @Body AddBabyInfoRequest body);

    /**
     * queryBabyInfo decodes its payload with the same AddBabyInfoRequest type that saveBabyInfo
     * sends, so the two share one shape.
     */
    @GET("/mobile-app/api/app/user/queryBabyInfo")
    Call<HttpResult<AddBabyInfoRequest>> queryBabyInfo(@Query("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("appId") String appId);

    @POST("/mobile-app/api/app/user/updateName")
    Call<HttpResult> updateName(@Query("appId") String appId, @Header("Authorization") String authorization, @Body UserUpdateNameRequest body);

    @POST("/mobile-app/api/app/user/updateSex")
    Call<HttpResult> updateSex(@Query("appId") String appId, @Header("Authorization") String authorization, @Body UserUpdateSexRequest body);

    /**
     * This path sits under account/device rather than user and sends no Authorization header; the
     * user is named only by the userId query value.
     */
    @GET("/mobile-app/api/app/account/device/list")
    Call<HttpResult<List<QueryDeviceByUserIdRequest>>> queryDeviceByUserId(@Query("userId") String userId, @Query("appId") String appId);

    /**
     * updateImToken sends no body; the request consists only of appId and the Authorization
     * header.
     */
    @POST("/mobile-app/api/app/user/im/update")
    Call<HttpResult> updateImToken(@Query("appId") String appId, @Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/user/addContact")
    Call<HttpResult> addContact(@Query("appId") String appId, @Header("Authorization") String authorization, @Body ContactAddRequest body);

    @HTTP(method = "DELETE", path = "/mobile-app/api/app/user/deleteContact", hasBody = true)
    Call<HttpResult> deleteContact(@Query("appId") String appId, @Header("Authorization") String authorization, @Body ContactDelRequest body);

    /**
     * queryContacts returns a ContactsResult object, whereas queryFriendsApply returns a plain
     * list of ContactsBean.
     */
    @GET("/mobile-app/api/app/user/queryContacts")
    Call<HttpResult<ContactsResult>> queryContacts(@Query("appId") String appId, @Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/user/editContact")
    Call<HttpResult> editContact(@Query("appId") String appId, @Header("Authorization") String authorization, @Body ContactEditRequest body);

    @GET("/mobile-app/api/app/user/queryFriendsApply")
    Call<HttpResult<List<ContactsBean>>> queryFriendsApply(@Query("appId") String appId, @Header("Authorization") String authorization);

    @POST("/mobile-app/api/app/user/acceptInvite")
    Call<HttpResult> acceptInvite(@Query("appId") String appId, @Header("Authorization") String authorization, @Body AcceptInviteRequest body);

    /**
     * scanAddContact and getUserQrCode list Authorization first and add deviceId; because Retrofit
     * binds by annotation, this order only affects Java callers.
     */
    @POST("/mobile-app/api/app/user/scanAddContact")
    Call<HttpResult> scanAddContact(@Header("Authorization") String authorization, @Body ScanContactAddRequest body, @Query("appId") String appId, @Query("deviceId") String deviceId);

    @GET("/mobile-app/api/app/user/getUserQrCode")
    Call<HttpResult<String>> getUserQrCode(@Header("Authorization") String authorization, @Query("appId") String appId, @Query("deviceId") String deviceId);

    /**
     * pageNumber and pageSize are ints sent as query values; whether pages count from 0 or 1 is
     * not fixed here.
     */
    @GET("/mobile-app/api/app/user/getCollectionPage")
    Call<HttpResult<CollectionResponse>> getCollectionPage(@Query("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("appId") String appId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * addCollection and deleteCollection send the List<MusicBean> itself as the body, so one call
     * can cover several items.
     */
    @POST("/mobile-app/api/app/user/addCollection")
    Call<HttpResult> addCollection(@Query("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("appId") String appId, @Body List<MusicBean> body);

    @HTTP(method = "DELETE", path = "/mobile-app/api/app/user/deleteCollection", hasBody = true)
    Call<HttpResult> deleteCollection(@Query("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("appId") String appId, @Body List<MusicBean> body);
}
