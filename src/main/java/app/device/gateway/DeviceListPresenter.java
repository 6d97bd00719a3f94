/*
 * Loads the current home's devices from the Tuya home SDK, shows them in a DeviceListView, and
 * sends data-point commands to single devices. loadDevices first queries the home list, then saves
 * the current home id in AppConstants.appId and in preferences. It then fetches that home's detail
 * and registers a home status listener. If the list query fails, it reads the local cache of the
 * last saved home. The constructor registers on the SDK event bus, so onDestroy must run to
 * unregister, remove the listener and cancel the tracked calls.
 */
package app.device.gateway;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dradato.star.R;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import common.util.AppUtils;
import app.data.remote.AppConstants;
import app.family.HomeManager;
import app.home.view.DeviceListView;
import common.text.DcaLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DeviceListPresenter extends BasePresenter implements NetWorkStatusEvent {

    public DeviceListView view;

    /**
     * Each call here is cancelled in onDestroy.
     */
    public List<Call> calls = new ArrayList<>();
    public ITuyaHomeStatusListener homeStatusListener;
    /**
     * The home the current listener was registered on, so it is removed from that same home even
     * after the current home changes.
     */
    public long listenerHomeId;
    /**
     * Set by onDestroy and read in the home-list reply, so a reply that comes late registers no
     * new listener.
     */
    public boolean destroyed;

    public DeviceListPresenter(Fragment fragment, DeviceListView deviceListView) {
        fragment.getActivity();
        this.view = deviceListView;
        TuyaSdk.getEventBus().register(this);
        // Restores the last saved home id and keeps the current value if none was saved; the cache
        // fallback in loadDevices reads it.
        AppConstants.appId = PreferencesUtil.getLong("homeId", AppConstants.appId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        destroyed = true;
        if (homeStatusListener != null) {
            TuyaHomeSdk.newHomeInstance(listenerHomeId).unRegisterHomeStatusListener(homeStatusListener);
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel event){
        handleNetworkStatus(event.isAvailable());
    }

    // 查询家庭数据
    public void loadDevices(final String roomName) {
        // An empty or null roomName shows all the home's devices plus the shared ones; otherwise
        // only the devices of the room whose name matches exactly.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                DcaLogger.builder("queryHomeList:").append(JSON.toJSONString(homeBeans)).toString();
                if (homeBeans.size() == 0) {
                    view.showNoHome();
                    view.hideLoading();
                    return;
                }
                // The id comes from HomeManager rather than from homeBeans, so the list only
                // decides the no-home case.
                long homeId = HomeManager.getInstance().getCurrentHomeId();
                AppConstants.appId = homeId;
                PreferencesUtil.set("homeId", AppConstants.appId);
                // The detail request is asynchronous, so the listener below is registered before
                // its reply arrives.
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (!TextUtils.isEmpty(roomName)) {
                            // A room that is gone shows as empty
                            List<DeviceBean> roomDevices = new ArrayList<>();
                            // Every room is checked, so if two rooms share the name, the later
                            // one's devices are shown.
                            for (int i = 0; i < bean.getRooms().size(); i++) {
                                if (roomName.equals(bean.getRooms().get(i).getName())) {
                                    roomDevices = bean.getRooms().get(i).getDeviceList();
                                }
                            }
                            showDevices(roomDevices);
                        } else {
                            List<DeviceBean> deviceBeans = bean.getDeviceList();
                            if (AppUtils.isNotEmpty(bean.getSharedDeviceList())) {
                                // Shared devices follow the home's own devices in the single list
                                // given to the view.
                                deviceBeans.addAll(bean.getSharedDeviceList());
                            }
                            showDevices(deviceBeans);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Hides loading but shows neither a list nor an error.
                        view.hideLoading();
                    }
                });
                // One listener per presenter: a reply that comes after onDestroy adds none, and
                // the listener of an earlier load leaves first
                if (destroyed) {
                    return;
                }
                if (homeStatusListener != null) {
                    TuyaHomeSdk.newHomeInstance(listenerHomeId).unRegisterHomeStatusListener(homeStatusListener);
                }
                listenerHomeId = homeId;
                // The assignment inside the call keeps the reference for removal later; of its
                // callbacks only onMeshAdded does anything, and that is a log line.
                TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeStatusListener = new ITuyaHomeStatusListener() {
                    @Override
                    public void onMeshAdded(String s) {
                        DcaLogger.debug("onMeshAdded: ", s, "DeviceListFragmentPresenter");
                    }

                    @Override
                    public void onGroupAdded(long groupId) {

                    }

                    @Override
                    public void onGroupRemoved(long groupId) {

                    }

                    @Override
                    public void onDeviceAdded(String devId) {

                    }

                    @Override
                    public void onDeviceRemoved(String devId) {

                    }
                });
            }
            @Override
            public void onError(String errorCode, String error) {
                // Fall back to the locally cached home data
                TuyaHomeSdk.newHomeInstance(AppConstants.appId).getHomeLocalCache(new ITuyaHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(HomeBean bean) {
                        L.d("DeviceListFragmentPresenter", JSON.toJSONString(bean));
                        showDevices(bean.getDeviceList());
                    }
                });
            }
        });
    }

    /**
     * Sends one data point as a JSON map, e.g. key "1" and value true give {"1":true}. On success
     * the value is written into device.dps so the bean matches the device. Both outcomes are
     * reported under position 1.
     */
    public void publishDp(final DeviceBean device, final String key, final Object value) {
        ITuyaDevice iDevice = TuyaHomeSdk.newDeviceInstance(device.devId);
        HashMap<String, Object> commandInfo = new HashMap<>();
        commandInfo.put(key, value);
        String s = JSON.toJSONString(commandInfo);
        iDevice.publishDps(s, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                view.showError(1);
            }

            @Override
            public void onSuccess() {
                device.dps.put(key, value);
                view.showResult(1, value);
            }
        });
    }

    /**
     * Sends a whole map at once and reports under the caller's position; local dps are not updated
     * and no value is passed on success.
     */
    public void publishDps2(final String devId, final HashMap<String, Object> commandInfo, final int position) {
        ITuyaDevice iDevice = TuyaHomeSdk.newDeviceInstance(devId);
        iDevice.publishDps(JSON.toJSONString(commandInfo), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                view.showError(position);
            }

            @Override
            public void onSuccess() {
                view.showResult(position, null);
            }
        });
    }

    public final void showDevices(List<DeviceBean> deviceBeans) {
        // Empty selects the empty state and anything else the list state; either way, the list is
        // then handed to showDeviceList.
        if (deviceBeans.size() == 0) {
            view.showEmpty();
            view.hideLoading();
        } else {
            view.showList();
            view.hideLoading();
        }

        view.showDeviceList(deviceBeans);
    }

    /**
     * Returns true in both cases.
     */
    public boolean handleNetworkStatus(boolean networkAvailable) {
        if (networkAvailable) {
            view.showLoading();
        } else {
            view.showToast(R.string.network_unavailable);
        }

        return true;
    }
}
