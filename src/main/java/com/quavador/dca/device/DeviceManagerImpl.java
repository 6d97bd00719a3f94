/*
 * Implements the device manager over two HTTP paths: Retrofit calls built from the injected
 * DeviceApi, and hand-built OkHttp requests sent through DcaSdk.getHttpClient() for binding,
 * unbinding and listing devices. Most methods first check DcaAuthState and, if that fails, report
 * a negative code (-2 not logged in, -3 or -4 missing user or device) straight to the callback and
 * return null instead of a call. Otherwise they fill the request from DcaSdk's app id,
 * DcaAuthState.deviceName and the user id from DcaLogger.appendUserId, then pass the call to
 * DcaLogger.bindCallback or enqueue it with an inline callback. The inline callbacks map a body
 * error code of 0 to success, a missing body to the HTTP status, and a transport failure to -1,
 * and they stay silent once the call is canceled. The returned call lets the caller cancel the
 * request.
 */
package com.quavador.dca.device;

import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.device.bean.DeviceBean;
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
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import common.text.DcaLogger;

/**
 * 通过DCA SDK管理设备
 */
public class DeviceManagerImpl implements DeviceManager {
    /**
     * Retrofit service that builds every Retrofit-based call here; it is public and can be
     * replaced after construction.
     */
    public DeviceApi api;
    /**
     * Bound to the main looper of the SDK context, so runnables posted here run on the UI thread;
     * queryDevices uses it because OkHttp delivers results on a background thread.
     * DcaSdk.getContext() must already be set when this object is created.
     */
    public Handler handler = new Handler(DcaSdk.getContext().getMainLooper());
    public DeviceManagerImpl(DeviceApi api) {
        this.api = api;
    }

    /**
     * Sends the device authorization request for DcaAuthState.deviceName. With isOpen true, the
     * body also carries the stored access token and the rmem auth value. Otherwise it carries only
     * the user id, code and verifier.
     */
    @Override
    public Call deviceAuth(boolean isOpen, String code, String codeVerifier, final Callback2 callback) {
        // The guard runs before any request is built, so a failing check reaches the callback
        // synchronously, on the caller's thread, and no network call is made.
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Appending an empty string to a fresh builder returns just the user id text; the same
        // pattern is used throughout this class wherever a user id string is needed.
        final String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        DcaDeviceAuthRequest dcaDeviceAuthRequest = new DcaDeviceAuthRequest();
        if(isOpen == true){
            String rmemAccessToken, rmemRefreshToken;
            rmemAccessToken = AccountManager.getInstance().getAccessToken();
            // The value from getRmemAuth is what goes into the refreshToken field; the server
            // receives it under that name.
            rmemRefreshToken = AccountManager.getInstance().getRmemAuth();
            dcaDeviceAuthRequest.setUserId(userId);
            dcaDeviceAuthRequest.setAuthCode(code);
            dcaDeviceAuthRequest.setCodeVerifier(codeVerifier);
            dcaDeviceAuthRequest.setAccessToken(rmemAccessToken);
            dcaDeviceAuthRequest.setRefreshToken(rmemRefreshToken);
        }else {
            // This branch puts AccountManager's numeric user id, as a string, in the body. The
            // header argument below always uses the value from DcaLogger.appendUserId.
            dcaDeviceAuthRequest.setUserId(AccountManager.getInstance().getUserId() + "");
            dcaDeviceAuthRequest.setAuthCode(code);
            dcaDeviceAuthRequest.setCodeVerifier(codeVerifier);
        }
        // The user id from appendUserId goes in as a separate argument beside the body, and the
        // dynamic app id, not the static one, goes last.
        final Call<HttpResult> call = api.deviceAuth(DcaAuthState.deviceName, userId, dcaDeviceAuthRequest, DcaSdk.getDynamicAppId());
        // How the response reaches the callback is left to DcaLogger.bindCallback; this method
        // returns the call right away without waiting for a result.
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Queries the state of the current device. The user id argument is AccountManager's numeric id
     * turned into a string, not the appendUserId value used elsewhere.
     */
    @Override
    public Call getDeviceState(Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult> call = api.getDeviceState(DcaSdk.getDynamicAppId(), DcaAuthState.deviceName, AccountManager.getInstance().getUserId() + "");
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Fails with -3 rather than the -4 used by the other device-state guards, so callers that
     * switch on codes need to treat both.
     */
    @Override
    public Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-3, "please check device info.");
            return null;
        }
        final Call<HttpResult<DeviceBasicInfo>> call = api.getDeviceBasicInfo(DcaSdk.getDynamicAppId(),DcaAuthState.deviceName);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Fetches the status of DcaAuthState.deviceName and delivers it through bindCallback under the
     * same -4 guard as getDeviceState.
     */
    @Override
    public Call getDeviceStatus(final Callback<DeviceStatus> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        Call<HttpResult<DeviceStatus>> call = api.getDeviceStatus(DcaSdk.getDynamicAppId(), DcaAuthState.deviceName);
        DcaLogger.bindCallback(callback,call);
        return call;
    }
    /**
     * Runs without any auth guard. It queries the device named by the argument rather than the
     * current device, and passes the static DcaSdk.getAppId() instead of the dynamic one.
     */
    @Override
    public Call getDeviceNetWork(final String deviceName, Callback<DeviceNetState> callback) {
        Call<HttpResult<DeviceNetState>> call = api.getDeviceNetWork(deviceName, DcaSdk.getAppId());
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Marks a group chat message as read. The callback gets only success or failure, because the
     * response data is not used.
     */
    @Override
    public Call setGroupChatMsgRead(long sessionId, long msgId, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.setGroupChatMsgRead(DcaSdk.getDynamicAppId(), userId, sessionId, msgId);
        // Enqueued here instead of through bindCallback, so the error mapping below is explicit:
        // errcode 0 means success, and any other errcode is passed on with the server's errmsg.
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                // Retrofit leaves the body null when the HTTP status is not successful or nothing
                // could be parsed; the HTTP status and reason phrase are reported then. For
                // example, a 500 reply gives onFailure(500, "Internal Server Error").
                if(response.body()!=null){
                    if(response.body().getErrcode()==0){
                        callback.onSuccess();
                    }else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                }else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                // A call canceled by the caller also ends in onFailure; this check keeps the
                // callback from hearing about it, so after a cancel neither onSuccess nor
                // onFailure is called.
                if(!call.isCanceled()){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Fetches unread message counts with no auth guard. Both the current device id from
     * DcaAuthState and the deviceName argument are sent.
     */
    @Override
    public Call getUnReadMessageCount(String deviceName, Callback<UnreadCount> callback) {
        // The current device name is read once, when the request is made, and reused inside the
        // response handler. A device switch while the request is in flight does not change the id
        // stamped on the result.
        String deviceId = DcaAuthState.deviceName;
        String userId = DcaLogger.appendUserId(new StringBuilder(),  "");
        Call<HttpResult<UnreadCount>> call = api.getUnReadMessageCount(userId, DcaSdk.getDynamicAppId(), deviceId, deviceName);
        call.enqueue(new retrofit2.Callback<HttpResult<UnreadCount>>() {
            @Override
            public void onResponse(Call<HttpResult<UnreadCount>> call, Response<HttpResult<UnreadCount>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        UnreadCount count = response.body().getData();
                        // The server's count object is stamped with the device id captured above
                        // before it is delivered, so callers can tell which device the count
                        // belongs to.
                        count.setDeviceId(deviceId);
                        callback.onSuccess(count);
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UnreadCount>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }


        });
        return call;
    }

    /**
     * Creates a group chat using AccountManager's numeric user id. Besides the usual errcode
     * mapping, errcode 4001 is treated specially.
     */
    @Override
    public Call createGroupChat(ChatCreateRequest request, Callback<ChatItem> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<ChatItem>> call = api.createGroupChat(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "", request);
        call.enqueue(new retrofit2.Callback<HttpResult<ChatItem>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatItem>> call, Response<HttpResult<ChatItem>> response) {
                if(response.body()!=null){
                    if(response.body().getErrcode()==0){
                        callback.onSuccess(response.body().getData());
                    }else if(response.body().getErrcode()==4001){
                        String data = new Gson().toJson(response.body().getData());
                        callback.onFailure(response.body().getErrcode(),data);
                    }else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                }else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatItem>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Lists the user's group chats after the login check; the user id is AccountManager's numeric
     * id as a string.
     */
    @Override
    public Call getGroupChats(Callback<List<ChatItem>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<List<ChatItem>>> call = api.getGroupChats(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "");
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Pages through one group chat's messages. page and pageSize go to the server unchanged, so
     * their base and limits are whatever the API defines.
     */
    @Override
    public Call getGroupChatMessage(long groupChatId, int page, int pageSize, Callback<ChatGroupMsgResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult<ChatGroupMsgResult>> call = api.getGroupChatMessage(
                DcaSdk.getDynamicAppId(),
                userId,
                groupChatId,
                page,
                pageSize
        );

        call.enqueue(new retrofit2.Callback<HttpResult<ChatGroupMsgResult>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatGroupMsgResult>> call, Response<HttpResult<ChatGroupMsgResult>> response) {
                if(response.body() != null){
                    if(response.body().getErrcode() == 0){
                        callback.onSuccess(response.body().getData());
                    }else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                }else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatGroupMsgResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Uploads a file to a group chat as a multipart part named "file". Only login is checked; no
     * device is needed.
     */
    @Override
    public Call sendGroupChatMessage(long groupChatId,  File file, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // A File-backed RequestBody reads the file when OkHttp writes the request, not here. The
        // file must stay in place until the upload has been sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.sendGroupChatMessage(
                userId,
                DcaSdk.getDynamicAppId(),
                groupChatId,
                part
        );
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Same multipart upload as sendGroupChatMessage, but sent to the current device rather than a
     * group, so it requires both user and device.
     */
    @Override
    public Call sendVoiceMessage(File file, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.sendVoiceMessage(
                userId,
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                part
        );
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Marks one voice message on the current device as read, identified by the messageId string as
     * given.
     */
    @Override
    public Call readVoiceMessage(String messageId, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.readVoiceMessage(userId, DcaSdk.getDynamicAppId(), DcaAuthState.deviceName, messageId);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Sends the Bluetooth switch for the current device. The boolean is stored in the bean's model
     * field unchanged.
     */
    @Override
    public Call setBluetoothState(boolean isOpen, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        BluetoothRequestBean bluetoothRequestBean = new BluetoothRequestBean();
        bluetoothRequestBean.setModel(isOpen);
        Call<HttpResult> call = api.setBluetoothState(DcaSdk.getDynamicAppId(), DcaAuthState.deviceName, bluetoothRequestBean);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    @Override
    public Call setNearWakeupState(boolean support, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        NearWakeupBean nearWakeupBean = new NearWakeupBean();
        // The server expects an integer flag, so true becomes 1 and false becomes 0.
        nearWakeupBean.setState(support ? 1 : 0);
        Call<HttpResult> call = api.setNearWakeupState(DcaSdk.getDynamicAppId(), DcaAuthState.deviceName, nearWakeupBean);
        DcaLogger.bindCallback(callback,call);
        return call;
    }
    /**
     * Lists the quick instructions of the given device. This family authenticates with the raw
     * access token and reads HttpResultQuick, whose fields are errId, errMsg and result rather
     * than errcode, errmsg and data.
     */
    @Override
    public Call getInstruction(final String deviceId, final Callback<List<QuickListResult>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The access token is passed as a call argument instead of the app id that the
        // HttpResult-based methods send.
        final String token = AccountManager.getInstance().getAccessToken();
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResultQuick<List<QuickListResult>>> call = api.getInstruction(token, userId, deviceId);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<List<QuickListResult>>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<List<QuickListResult>>> call, Response<HttpResultQuick<List<QuickListResult>>> response) {
                if (response.body() != null) {
                    // Success is errId 0; the list from getResult is handed on as is, and may be
                    // null if the server omits it.
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<List<QuickListResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Same flow as getInstruction, against the V2 endpoint and V2 result type.
     */
    @Override
    public Call getInstructionV2(final String deviceId, final Callback<List<QuickListResultV2>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        final String token = AccountManager.getInstance().getAccessToken();
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResultQuick<List<QuickListResultV2>>> call = api.getInstructionV2(token, userId, deviceId);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<List<QuickListResultV2>>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<List<QuickListResultV2>>> call, Response<HttpResultQuick<List<QuickListResultV2>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<List<QuickListResultV2>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Creates a quick instruction on the given device. It runs without a login check, so with no
     * user logged in the token and user id are sent in whatever state AccountManager and
     * appendUserId report.
     */
    @Override
    public Call addInstruction(final String deviceId, QuickCreateRequest createRequest, final Callback<AddQuickResult> callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick<AddQuickResult>> call = api.addInstruction(token, userId, deviceId, createRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<AddQuickResult>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<AddQuickResult>> call, Response<HttpResultQuick<AddQuickResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<AddQuickResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * V2 counterpart of addInstruction. It takes a QuickCreateRequestV2 body and returns the same
     * AddQuickResult type.
     */
    @Override
    public Call addInstructionV2(final String deviceId, QuickCreateRequestV2 createRequest, final Callback<AddQuickResult> callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick<AddQuickResult>> call = api.addInstructionV2(token, userId, deviceId, createRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick<AddQuickResult>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<AddQuickResult>> call, Response<HttpResultQuick<AddQuickResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<AddQuickResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Replaces the instruction with id quickId on the given device. Success carries no data, so a
     * Callback2 is used.
     */
    @Override
    public Call updateInstruction(final String deviceId, String quickId, QuickCreateRequest createRequest, final Callback2 callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        // The raw HttpResultQuick type is used because only errId and errMsg are read from the
        // reply.
        Call<HttpResultQuick> call = api.updateInstruction(token, userId, deviceId, quickId, createRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * V2 counterpart of updateInstruction, with the same token, user id and error handling.
     */
    @Override
    public Call updateInstructionV2(final String deviceId, String quickId, QuickCreateRequestV2 createRequest, final Callback2 callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick> call = api.updateInstructionV2(token, userId, deviceId, quickId, createRequest);
        call.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Deletes the instruction quickId from the given device; a non-zero errId is reported with the
     * server's errMsg.
     */
    @Override
    public Call deleteInstruction(final String deviceId, String quickId, final Callback2 callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick> call = api.deleteInstruction(token, userId, deviceId, quickId);
        call.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * V2 counterpart of deleteInstruction, with identical handling.
     */
    @Override
    public Call deleteInstructionV2(final String deviceId, String quickId, final Callback2 callback) {

        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        final String token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultQuick> call = api.deleteInstructionV2(token, userId, deviceId, quickId);
        call.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Adds an alarm to the current device. The bean converts itself to the shared remind request,
     * and the same endpoint as addSchedule is used.
     */
    @Override
    public Call addAlarm(AlarmDateBean alarmDateBean, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        // addRemind takes the device name before the user id, the reverse of addAvRecord's
        // argument order, so keep the order when editing.
        Call<HttpResult> call = api.addRemind(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                alarmDateBean.genRemindRequest());
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Stores an audio or video record for the current device. The bean is sent as the body without
     * conversion.
     */
    @Override
    public Call addAvRecord(AvRecordBean avRecordBean, final Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.addAvRecord(DcaSdk.getDynamicAppId(), userId,
                DcaAuthState.deviceName,
                avRecordBean);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Lists records of the given type for the current device; the type string is sent unchanged.
     */
    @Override
    public Call queryAvRecord(String type, Callback<List<AvRecordBean>> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult<List<AvRecordBean>>> call = api.queryAvRecord(DcaSdk.getDynamicAppId(), userId,
                DcaAuthState.deviceName,
                type);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Adds a schedule through the same addRemind endpoint as addAlarm; only the bean that produces
     * the remind request differs.
     */
    @Override
    public Call addSchedule(ScheduleDateBean scheduleDateBean, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.addRemind(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                scheduleDateBean.genRemindRequest());
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Deletes reminders by id. The request is identical to delSchedule's, so the ids alone select
     * what is removed.
     */
    @Override
    public Call delAlarm(List<Integer> idList, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.deleteRemind(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                idList);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Same deleteRemind request as delAlarm; an empty idList is sent as is.
     */
    @Override
    public Call delSchedule(List<Integer> idList, Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult> call = api.deleteRemind(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                idList);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    @Override
    public Call getAlarmList(Callback<List<AlarmDateBean>> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        // The fixed Chinese type string is the only difference from getScheduleList's request, and
        // it picks which reminders the server returns.
        Call<HttpResult<List<AlarmDateBean>>> call = api.getAlarmList(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                "闹钟");
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Lists schedules for the current device. It differs from getAlarmList only in its fixed type
     * string and result type.
     */
    @Override
    public Call getScheduleList(Callback<List<ScheduleDateBean>> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult<List<ScheduleDateBean>>> call = api.getScheduleList(
                DcaSdk.getDynamicAppId(),
                DcaAuthState.deviceName,
                userId,
                "日程");
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Pages through voice messages of the current device; page and pageSize are passed unchanged.
     */
    @Override
    public Call getVoiceMessage(int page, int pageSize, Callback<ChatMessageDataResult> callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult<ChatMessageDataResult>> call = api.getVoiceMessage(userId, DcaSdk.getDynamicAppId(), DcaAuthState.deviceName, page, pageSize);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Checks login and then goes through forceBindDevice, so this overload always sends force=1.
     * CallbackAdapter turns the listener's code and body into Callback2 results.
     */
    @Override
    public okhttp3.Call bindDevice(DeviceBean deviceBean, final Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        return forceBindDevice(deviceBean, new DcaAuthState.CallbackAdapter(callback));
    }

    /**
     * Binds a device with a hand-built OkHttp POST without force. It returns the raw HTTP status
     * and body text to the listener, with no parsing and no login check.
     */
    @Override
    public okhttp3.Call bindDevice(DeviceBean deviceBean, final DcaListener listener) {
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        String accessToken = AccountManager.getInstance().getAccessToken();
        // appendAll joins the API prefix and path, then the placeholder is replaced by the user
        // id. For example, if the user id is "42", the query becomes userId=42.
        final String url = DcaLogger.appendAll(new StringBuilder(), DcaConstants.API_PREFIX, "/dcas/v1/deviceBinding?userId=%userId%")
                .replace("%userId%", userId + "");
        // The JSON body is whatever DeviceBean.toString() produces, so that method decides the
        // wire format.
        String reqBodyStr = deviceBean.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, reqBodyStr);
        // The access token is sent as the Authorization header value exactly as stored, with no
        // scheme prefix added here.
        Request request = new Request.Builder()
                .url(url)
                .post(reqBody)
                .addHeader("Authorization", accessToken)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        // OkHttp runs these callbacks on a background thread, and the listener is called there
        // too; callers that touch UI must switch threads themselves.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // The error is logged first. A null listener is allowed and then the failure is
                // only logged.
                DcaLogger.logError(e, DcaLogger.builder(""));
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // logResponse returns the status code and logResponseBody returns the body text.
                // The listener receives both even for non-2xx replies, so it must check the code.
                int responseCode = DcaLogger.logResponse("onResponse ", response);
                String responseStr = DcaLogger.logResponseBody("response.code()==", responseCode, response);
                DcaLogger.debug("body : " , responseStr);
                if (listener != null) {
                    listener.onResult(responseCode, responseStr);
                }
            }
        });
        return call;
    }

    /**
     * Same POST as bindDevice(listener), but the URL adds force=1; request building and result
     * delivery are otherwise the same.
     */
    @Override
    public okhttp3.Call forceBindDevice(DeviceBean deviceBean, final DcaListener listener) {
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        String accessToken = AccountManager.getInstance().getAccessToken();
        final String url = DcaLogger.appendAll(new StringBuilder(), DcaConstants.API_PREFIX, "/dcas/v1/deviceBinding?userId=%userId%&force=1")
                .replace("%userId%", userId + "");
        String reqBodyStr = deviceBean.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, reqBodyStr);
        Request request = new Request.Builder()
                .url(url)
                .post(reqBody)
                .addHeader("Authorization", accessToken)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                DcaLogger.logError(e, DcaLogger.builder(""));
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int responseCode = DcaLogger.logResponse("onResponse ", response);
                String responseStr = DcaLogger.logResponseBody("response.code()==", responseCode, response);
                DcaLogger.debug("body : " , responseStr);
                if (listener != null) {
                    listener.onResult(responseCode, responseStr);
                }
            }
        });
        return call;
    }

    /**
     * Lists bound devices and parses the raw reply into DeviceBeans. The callback is always run on
     * the main thread through handler, on both success and failure.
     */
    @Override
    public okhttp3.Call queryDevices(final Callback<List<DeviceBean>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        return queryDevice(new DcaListener() {
            @Override
            public void onFailure(final IOException e) {
                // The IOException message is reported with code -1, consistent with the
                // Retrofit-based methods.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResult(final int code, final String body) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 is parsed. Any other status passes the status and raw body
                        // to onFailure, for example onFailure(401, body).
                        if (code == 200) {
                            try {
                                JSONObject errObj = new JSONObject(body);
                                // optInt returns -1 when errId is missing or not numeric, so a 200
                                // reply without errId goes to the failure branch.
                                if (errObj.optInt("errId", -1) == 0) {
                                    // Devices are read from result.devices. If either key is
                                    // missing, a JSONException is thrown and caught below, and the
                                    // whole query fails with -1.
                                    JSONArray devices = errObj.getJSONObject("result").getJSONArray("devices");
                                    List<DeviceBean> beans = new ArrayList<>();
                                    for (int i = 0; i < devices.length(); i++) {
                                        JSONObject device = devices.getJSONObject(i);
                                        DeviceBean deviceBean = new DeviceBean();
                                        // Entries without deviceName are skipped silently. With
                                        // deviceName present, deviceType, deviceAlias and
                                        // deviceInfo must all exist, or getString or getJSONObject
                                        // throws and the entire list fails, not just that entry.
                                        if (device.has("deviceName")) {
                                            deviceBean.setDeviceName(device.getString("deviceName"));
                                            deviceBean.setDeviceType(device.getString("deviceType"));
                                            deviceBean.setDeviceAlias(device.getString("deviceAlias"));
                                            JSONObject deviceInfo = device.getJSONObject("deviceInfo");
                                            // A device is added only if its deviceInfo has
                                            // productId. For example, three entries where one
                                            // lacks deviceName and one lacks productId yield a
                                            // list of one bean.
                                            if (deviceInfo.has("productId")) {
                                                deviceBean.setProductId(deviceInfo.getString("productId"));
                                                beans.add(deviceBean);
                                            }
                                        }
                                    }
                                    // An empty devices array still counts as success, and the
                                    // callback receives an empty list rather than null.
                                    callback.onSuccess(beans);
                                } else {
                                    // errId is read again as a string and parsed into an int for
                                    // the failure code, with errMsg, or an empty string, as the
                                    // message.
                                    callback.onFailure(Integer.parseInt(errObj.optString("errId", "-1")),
                                            errObj.optString("errMsg", ""));
                                }
                            } catch (JSONException e) {
                                callback.onFailure(-1, e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a GET for the user's bound devices and passes the raw status and body to the listener
     * on OkHttp's background thread, with no login check and no parsing.
     */
    @Override
    public okhttp3.Call queryDevice(final DcaListener listener) {
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        String accessToken = AccountManager.getInstance().getAccessToken();
        String url = DcaConstants.API_PREFIX + "/dcas/v1/boundDevices?userId=%userId%";
        // The user id replaces the placeholder as is, without URL encoding.
        url = url.replace("%userId%", userId);
        // The builder has no method set, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .addHeader("Authorization", accessToken)
                .url(url)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                DcaLogger.logError(e, DcaLogger.builder(""));
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int responseCode = DcaLogger.logResponse("onResponse ", response);
                String responseStr = DcaLogger.logResponseBody("response.code()==", responseCode, response);
                DcaLogger.debug("body : " , responseStr);
                if (listener != null) {
                    listener.onResult(responseCode, responseStr);
                }
            }
        });
        return call;
    }

    /**
     * Unbinds the current device after the user and device check; CallbackAdapter converts the
     * listener's raw result into Callback2 calls.
     */
    @Override
    public okhttp3.Call unbindDevice(Callback2 callback) {
        if (!DcaAuthState.hasUserAndDevice()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        return unbindDevice(DcaAuthState.deviceName, new DcaAuthState.CallbackAdapter(callback));
    }

    /**
     * Unbinds the device given by deviceId with an HTTP DELETE. The raw status and body go to the
     * listener on OkHttp's background thread.
     */
    @Override
    public okhttp3.Call unbindDevice(String deviceId, final DcaListener listener) {
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        String accessToken = AccountManager.getInstance().getAccessToken();
        // Both placeholders are filled in turn: the user id first, then deviceId in the deviceName
        // query parameter.
        final String url = DcaLogger.appendAll(new StringBuilder(), DcaConstants.API_PREFIX, "/dcas/v1/deviceBinding?userId=%userId%&deviceName=%deviceName%")
                .replace("%userId%", userId + "")
                .replace("%deviceName%", deviceId);
        // An empty form body is attached to the DELETE request.
        RequestBody reqBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", accessToken)
                .delete(reqBody)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                DcaLogger.logError(e, DcaLogger.builder(""));
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int responseCode = DcaLogger.logResponse("onResponse ", response);
                String responseStr = DcaLogger.logResponseBody("response.code()==", responseCode, response);
                DcaLogger.debug("body : " , responseStr);
                if (listener != null) {
                    listener.onResult(responseCode, responseStr);
                }
            }
        });
        return call;
    }

    /**
     * Lists device types. Like getDeviceNetWork and getAdvertisement, it sends the static app id
     * rather than the dynamic one.
     */
    @Override
    public Call getDeviceTypeList(Callback<List<DeviceTypeBean>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        Call<HttpResult<List<DeviceTypeBean>>> call = api.getDeviceTypeList(DcaSdk.getAppId(), userId);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Requests a DCA authorization code with a PKCE-style challenge. The caller keeps codeVerifier
     * and later passes it to deviceAuth with the code it gets back.
     */
    @Override
    public Call getDcaAuthCode(String clientId, String codeVerifier, final Callback<DcaAuthCodeResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = DcaLogger.appendUserId(new StringBuilder(), "");
        // Only the challenge derived from the verifier is sent here; the verifier itself stays
        // with the caller.
        String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
        String[] scope = new String[] {"all"};
        // Scopes are joined with single spaces. With the single scope "all", scopeStr is just
        // "all"; an empty array would give an empty string.
        String scopeStr = (scope.length > 0 ? TextUtils.join(" ", scope) : "");
        DcaAuthCodeRequest dcaAuthCodeRequest = new DcaAuthCodeRequest();
        dcaAuthCodeRequest.setClient_id(clientId);
        dcaAuthCodeRequest.setScope(scopeStr);
        dcaAuthCodeRequest.setCode_challenge(codeChallenge);
        DcaLogger.builder("getOAuth dcaAuthCodeRequest : ").append(dcaAuthCodeRequest.toString()).toString();
        // The same user id is passed as both of the first two arguments.
        Call<HttpResult<DcaAuthCodeResult>> call = api.getDcaAuthCode(userId, userId, dcaAuthCodeRequest, DcaSdk.getDynamicAppId());
        DcaLogger.bindCallback(callback,call);
        return call;
    }

    /**
     * Fetches the advertisement for the static app id, with no login or device guard, so it can
     * run before sign-in.
     */
    @Override
    public Call getAdvertisement(Callback<Advertisement> callback) {
        String appId = DcaSdk.getAppId();
        Call<HttpResult<Advertisement>> call = api.getAdvertisement(appId);
        DcaLogger.bindCallback(callback,call);
        return call;
    }

}
