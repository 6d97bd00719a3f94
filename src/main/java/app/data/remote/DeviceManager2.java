/*
 * Turns app requests into asynchronous calls on NetworkApi, the Tuya home and user SDK, and
 * DcaSdk, and reports each outcome to one AdapterCallback keyed by the caller's requestId. A
 * payload goes to onItemBound and a failure goes to onItemRemoved; within this class, only the
 * upload also signals completion through onItemInserted. A room query chains Tuya callbacks: first
 * the home list, then the current home's details, falling back to the local cache of home
 * AppConstants.appId when the list request fails.
 */
package app.data.remote;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.alibaba.fastjson.JSON;
import com.dradato.star.api.UploadResponse;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.family.HomeManager;
import app.network.AdapterCallback;
import app.network.ApiMarker;
import app.network.SimpleCallback;

public class DeviceManager2 implements ApiMarker {

    /**
     * Performs the HTTP calls; it is created together with this manager.
     */
    public NetworkApi api;
    /**
     * Every callback class here reads this field at call time, so replacing it redirects results
     * of requests that are still outstanding.
     */
    public AdapterCallback callback;
    /**
     * unbindDevice2 adds each non-null Call that DcaSdk returns.
     */
    public List<Call> pendingCalls = new ArrayList<>();

    public DeviceManager2(AdapterCallback callback) {
        this.callback = callback;
        api = new NetworkApi();
    }

    /**
     * Uploads one file as a multipart part typed image/png whatever its extension; on success
     * onItemBound receives the UploadResponse.
     */
    public void uploadFile(String filePath, final int requestId) {
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(filePath);
        // OkHttp reads a File body only when the request is written, so a missing or unreadable
        // file fails during the upload and reaches onError.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        // file 为参数名，getName() 为文件名
        params.put("file\"; filename=\"" + file.getName() + "", requestFile);
        api.uploadImage(params, new SimpleCallback<UploadResponse>() {
            public void onSuccess(UploadResponse uploadResponse) {
                callback.onItemBound(uploadResponse, requestId);
            }

            public void onFinish() {
                callback.onItemInserted(requestId);
            }

            public void onError(Throwable th) {
                callback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * Starts the room query chain; HomeListCallback carries roomName and requestId through the
     * later steps.
     */
    public void queryDevicesByRoom(String roomName, final int requestId) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new HomeListCallback(this, requestId, roomName));
    }

    /**
     * A success reports a null payload; the Tuya error code and message are dropped.
     */
    public void updateNickName2(String newNickName, final int requestId) {
        TuyaHomeSdk.getUserInstance().updateNickName(newNickName, new IReNickNameCallback() {
            public void onError(String code, String error) {
                callback.onItemRemoved(requestId);
            }

            public void onSuccess() {
                callback.onItemBound(null, requestId);
            }
        });
    }

    public void removeDevice2(String deviceID, final int requestId) {
        TuyaHomeSdk.newDeviceInstance(deviceID).removeDevice(new IResultCallback() {
            public void onError(String code, String error) {
                callback.onItemRemoved(requestId);
            }

            public void onSuccess() {
                callback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * DcaSdk may return no Call, so only non-null calls are kept.
     */
    public void unbindDevice2(final int requestId) {
        Call unbindDevice = DcaSdk.getDeviceManager().unbindDevice(new Callback2() {
            public void onSuccess() {
                callback.onItemBound(null, requestId);
            }

            public void onFailure(int errCode, String errMsg) {
                callback.onItemRemoved(requestId);
            }
        });
        if (unbindDevice != null) {
            this.pendingCalls.add(unbindDevice);
        }
    }

    /**
     * The result is accepted only when the code is 200 and the parsed errId is 0. For example,
     * code 200 with errId 0 binds result.devices, while code 200 with errId 3 or code 500 goes to
     * onItemRemoved.
     */
    public void queryDevices(final int requestId) {
        DcaSdk.getDeviceManager().queryDevice(new DcaListener() {
            public void onResult(int code, String response) {
                if (code != 200) {
                    callback.onItemRemoved(requestId);
                    return;
                }
                VoiceQueryEntity queryEntity = JSON.parseObject(response, VoiceQueryEntity.class);
                if (queryEntity.errId == 0) {
                    List<VoiceQueryEntity.ResultBean.DevicesBean> devices = queryEntity.result.devices;
                    callback.onItemBound(devices, requestId);
                } else {
                    callback.onItemRemoved(requestId);
                }
            }

            public void onFailure(IOException e) {
                callback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * Holds the owner, requestId and roomName so the nested detail and cache callbacks can report
     * under the original request.
     */
    public static class HomeListCallback implements ITuyaGetHomeListCallback {
        public final String roomName;
        public final int requestId;
        public final DeviceManager2 owner;

        public HomeListCallback(DeviceManager2 deviceManager2, int requestId, String roomName) {
            this.owner = deviceManager2;
            this.requestId = requestId;
            this.roomName = roomName;
        }

        /**
         * Reports the cached home's full device list and ignores roomName.
         */
        public static class HomeLocalCacheCallback implements ITuyaHomeResultCallback {
            public final HomeListCallback listCallback;

            public HomeLocalCacheCallback(HomeListCallback listCallback) {
                this.listCallback = listCallback;
            }

            @Override
            public void onSuccess(HomeBean i) {
                HomeListCallback homeListCallback = listCallback;
                homeListCallback.owner.callback.onItemBound(i.getDeviceList(), homeListCallback.requestId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HomeListCallback homeListCallback = listCallback;
                homeListCallback.owner.callback.onItemRemoved(homeListCallback.requestId);
            }
        }

        public static class HomeDetailCallback implements ITuyaHomeResultCallback {
            public final HomeListCallback listCallback;

            public HomeDetailCallback(HomeListCallback listCallback) {
                this.listCallback = listCallback;
            }

            @Override
            public void onSuccess(HomeBean bean) {
                // An empty or null roomName returns every device of the home. If no room has that
                // name, failure is reported. Several rooms sharing the name each
                // trigger onItemBound.
                if (!TextUtils.isEmpty(listCallback.roomName)) {
                    boolean found = false;
                    for (int index = 0; index < bean.getRooms().size(); index++) {
                        if (listCallback.roomName.equals(bean.getRooms().get(index).getName())) {
                            found = true;
                            listCallback.owner.callback.onItemBound(bean.getRooms().get(index).getDeviceList(), listCallback.requestId);
                        }
                    }
                    if (!found) {
                        listCallback.owner.callback.onItemRemoved(listCallback.requestId);
                    }
                } else {
                    listCallback.owner.callback.onItemBound(bean.getDeviceList(), listCallback.requestId);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HomeListCallback homeListCallback = listCallback;
                homeListCallback.owner.callback.onItemRemoved(homeListCallback.requestId);
            }
        }

        @Override
        public void onSuccess(List<HomeBean> homeBeans) {
            // An empty home list fails at once. Otherwise the details are fetched for
            // HomeManager's current home id, not for any entry of homeBeans.
            if (homeBeans.size() == 0) {
                owner.callback.onItemRemoved(requestId);
                return;
            }
            TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).getHomeDetail(new HomeListCallback.HomeDetailCallback(this));
        }

        @Override
        public void onError(String code, String error) {
            // When the list request fails, the local cache of home AppConstants.appId is read
            // instead, and it reports every device whatever roomName is.
            TuyaHomeSdk.newHomeInstance(AppConstants.appId).getHomeLocalCache(new HomeListCallback.HomeLocalCacheCallback(this));
        }
    }
}
