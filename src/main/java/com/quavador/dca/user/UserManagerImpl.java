/*
 * Turns user, baby-profile, contact and music-collection operations into asynchronous Retrofit
 * calls on the injected UserApi and reports each outcome to an SDK Callback or Callback2. Each
 * method builds any request body, gets an Authorization value from DcaLogger.appendUserId and the
 * app id from DcaSdk.getDynamicAppId, then either maps the reply inline or hands the call to
 * DcaLogger.bindCallback. Most methods first consult DcaAuthState; when that check fails they
 * report a negative code synchronously and return null instead of a Call. The returned Call lets
 * the caller cancel, and the inline handlers then stay silent for that call.
 */
package com.quavador.dca.user;

import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.DcaSdk;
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

import common.text.DcaLogger;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no per-request state, so calls may overlap; everything shared comes from the static DcaSdk
 * and DcaAuthState reads made at the moment each method runs.
 */
public class UserManagerImpl implements UserManager {
    /**
     * Public and non-final, so a replacement assigned later is picked up by every subsequent
     * method call, since each method reads it when it builds its request.
     */
    public UserApi userApi;

    /**
     * The api is stored as given without a null check, so a null here only surfaces as a
     * NullPointerException on the first request.
     */
    public UserManagerImpl(UserApi api) {
        this.userApi = api;
    }

    @Override
    public Call register(String nickName, String phone, String sex, String head, final Callback<UserInfo> callback) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setNickname(nickName);
        // TextUtils.isEmpty treats null and "" alike, so a caller passing either leaves the field
        // unset on the request rather than sending an empty value.
        if (!TextUtils.isEmpty(phone)) {
            request.setPhone(phone);
        }
        if (!TextUtils.isEmpty(sex)) {
            request.setSex(sex);
        }
        if (!TextUtils.isEmpty(head)) {
            request.setHead(head);
        }
        // A fresh StringBuilder is created for every request, so nothing from an earlier call can
        // leak into this header value.
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        Call<HttpResult<UserInfo>> call = userApi.registerUser(DcaSdk.getDynamicAppId(), Authorization, request);
        // enqueue returns immediately and the reply arrives later through this anonymous callback,
        // so the caller must not expect the callback to have run when register returns.
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                // Retrofit leaves body() null for non-2xx replies and for bodies that fail to
                // convert, which is why that case falls back to the HTTP status below.
                HttpResult<UserInfo> result = response.body();
                if (result != null) {
                    // An errcode of 0 is the only success signal; an HTTP 200 whose body carries,
                    // say, errcode 1001 still reaches onFailure(1001, errmsg).
                    if (result.getErrcode() == 0) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else{
                    // Reports the transport status itself, so a 500 reply with no usable body
                    // arrives as onFailure(500, message), distinguishable from server errcodes
                    // only by value.
                    callback.onFailure(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                // Cancelling the returned Call triggers this path in Retrofit; skipping it means a
                // cancelled request never calls back at all, neither success nor failure.
                if (!call.isCanceled()) {
                    // -1 marks network or conversion failures; t.getMessage() may be null for some
                    // exceptions, so callers should not assume a message.
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        // Returned so the caller can cancel; it has already been enqueued, so executing it again
        // would throw.
        return call;
    }

    @Override
    public Call queryUserInfo(final Callback<UserInfo> callback) {
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        Call<HttpResult<UserInfo>> call = userApi.queryUserInfo(DcaSdk.getDynamicAppId(), Authorization);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                HttpResult<UserInfo> httpResult = response.body();
                if (httpResult != null) {
                    if (httpResult.getErrcode() == 0) {
                        callback.onSuccess(httpResult.getData());
                    } else {
                        callback.onFailure(httpResult.getErrcode(), httpResult.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryUserInfo(String userId, final Callback<UserInfo> callback) {
        Call<HttpResult<UserInfo>> call = userApi.queryUserInfo(DcaSdk.getDynamicAppId(), userId);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                HttpResult<UserInfo> httpResult = response.body();
                if (httpResult != null) {
                    if (httpResult.getErrcode() == 0) {
                        callback.onSuccess(httpResult.getData());
                    } else {
                        callback.onFailure(httpResult.getErrcode(), httpResult.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateHeadUrl(String headUrl, final Callback2 callback) {
        UserUpdateHeadRequest request = new UserUpdateHeadRequest();
        request.setHead(headUrl);
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // Declared with the raw HttpResult type because no payload is read, only errcode and
        // errmsg.
        final Call<HttpResult> call = userApi.updateHead(DcaSdk.getDynamicAppId(), Authorization, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult result = response.body();
                if (result != null) {
                    if (result.getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call saveBabyInfo(AddBabyInfoRequest request, final Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // Unlike the profile updates, the app id here is the third argument and the Authorization
        // value the second, matching this UserApi method's own parameter order.
        final Call<HttpResult> call = userApi.saveBabyInfo("", Authorization, DcaSdk.getDynamicAppId(), request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult result = response.body();
                if (result != null) {
                    if (result.getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else {
                    callback.onFailure(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryBabyInfo(final Callback<AddBabyInfoRequest> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // The argument layout mirrors saveBabyInfo, so a change to one of these two UserApi
        // signatures likely needs the other reviewed too.
        final Call<HttpResult<AddBabyInfoRequest>> call = userApi.queryBabyInfo("", Authorization, DcaSdk.getDynamicAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<AddBabyInfoRequest>>() {
            @Override
            public void onResponse(Call<HttpResult<AddBabyInfoRequest>> call, Response<HttpResult<AddBabyInfoRequest>> response) {
                HttpResult<AddBabyInfoRequest> result = response.body();
                if (result != null) {
                    if (result.getErrcode() == 0) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AddBabyInfoRequest>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateNickName(String nickName, final Callback2 callback) {
        UserUpdateNameRequest request = new UserUpdateNameRequest();
        request.setName(nickName);
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.updateName(DcaSdk.getDynamicAppId(), Authorization, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult result = response.body();
                if (result != null) {
                    if (result.getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateSex(String sex, final Callback2 callback) {
        UserUpdateSexRequest request = new UserUpdateSexRequest();
        request.setSex(sex);
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.updateSex(DcaSdk.getDynamicAppId(), Authorization, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult result = response.body();
                if (result != null) {
                    if (result.getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(result.getErrcode(), result.getErrmsg());
                    }
                }else{
                    callback.onFailure(response.code(),response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback) {
        Call<HttpResult<List<QueryDeviceByUserIdRequest>>> call = userApi.queryDeviceByUserId(userId, DcaSdk.getDynamicAppId());
        // No login check here. Enqueueing and reply handling are delegated to DcaLogger.bindCallback
        // rather than the inline mapping used above.
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call updateImToken(final Callback2 callback) {
        // When not logged in, fail with -2 before any request and return null.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // Sends no body; the server presumably derives everything from the app id and
        // Authorization value.
        final Call<HttpResult> call = userApi.updateImToken(DcaSdk.getDynamicAppId(), Authorization);
        // The result is passed on to the callback.
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call addContacts(ContactAddRequest request, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.addContact(DcaSdk.getDynamicAppId(), Authorization, request);
        // Enqueueing and result dispatch happen inside DcaLogger.bindCallback. This method only
        // checks login and builds the call.
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call delContacts(ContactDelRequest request, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.deleteContact(DcaSdk.getDynamicAppId(), Authorization, request);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call queryContacts(Callback<ContactsResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult<ContactsResult>> call = userApi.queryContacts(DcaSdk.getDynamicAppId(), Authorization);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call editContacts(ContactEditRequest request, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.editContact(DcaSdk.getDynamicAppId(), Authorization, request);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call queryFriendsApply(Callback<List<ContactsBean>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult<List<ContactsBean>>> call = userApi.queryFriendsApply(DcaSdk.getDynamicAppId(), Authorization);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call acceptFriendsApply(AcceptInviteRequest request, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult> call = userApi.acceptInvite(DcaSdk.getDynamicAppId(), Authorization, request);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call scanAddContact(ScanContactAddRequest request, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // deviceId is passed as is and may be null here, unlike in getCollectionByPage, which
        // substitutes a non-null value.
        final Call<HttpResult> call = userApi.scanAddContact(Authorization, request, DcaSdk.getDynamicAppId(), DcaAuthState.deviceId);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call getUserQRCode(final Callback<String> callback) {

        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");

        // Argument order is Authorization, app id, device id, matching scanAddContact rather than
        // the contact endpoints.
        final Call<HttpResult<String>> call = userApi.getUserQrCode(Authorization, DcaSdk.getDynamicAppId(), DcaAuthState.deviceId);
        call.enqueue(new retrofit2.Callback<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                // response.body() is read several times; Retrofit returns the same converted
                // object each time, so the checks and the payload agree.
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
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call getCollectionByPage(int pageNumber, int pageSize, Callback<CollectionResponse> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            // Uses -4 rather than the -2 the other login checks report, so callers branching on
            // the code must treat both as not logged in.
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // Replaces a null deviceId so the endpoint never receives null, while a logged-in user
        // without a device still gets a request sent.
        String deviceId = DcaAuthState.deviceId != null ? DcaAuthState.deviceId : "";
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        final Call<HttpResult<CollectionResponse>> call = userApi.getCollectionPage(deviceId, Authorization, DcaSdk.getDynamicAppId(), pageNumber, pageSize);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call addCollection(List<MusicBean> musicBeanList, Callback2 callback) {
        if (!DcaAuthState.isDeviceInfoValid()) {
            // Shares the -4 code with getCollectionByPage but carries a different message, so the
            // text tells the two causes apart.
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // The music list is sent as the body exactly as given; an empty or null list is not
        // filtered here.
        final Call<HttpResult> call = userApi.addCollection(DcaAuthState.deviceId, Authorization, DcaSdk.getDynamicAppId(),
                musicBeanList);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override
    public Call deleteCollection(List<MusicBean> musicBeanList, Callback2 callback) {
        if (!DcaAuthState.isDeviceInfoValid()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        final String Authorization = DcaLogger.appendUserId(builder, "");
        // Unlike getCollectionByPage, deviceId is passed directly because isDeviceInfoValid has
        // already been checked above.
        final Call<HttpResult> call = userApi.deleteCollection(DcaAuthState.deviceId, Authorization, DcaSdk.getDynamicAppId(), musicBeanList);
        DcaLogger.bindCallback(callback, call);
        return call;
    }
}
