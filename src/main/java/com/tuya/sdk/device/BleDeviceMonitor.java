/*
 * Watches one device id and relays SDK event-bus messages and MQTT mesh messages about that device
 * to a single IDevListener. The constructor registers with the event bus and, when the device
 * plugin supplies a manager, registers two MQTT listeners; release undoes both and drops the
 * listener, so each monitor needs a release call when done. Every handler first filters, either by
 * this device id or, for mesh traffic, by this device's parent id and node id looked up through
 * DeviceManager2. It then passes the update to notifyDpUpdate or notifyOnlineStatus. When the
 * network is available at construction, or later becomes available, the BLE manager is asked to
 * upload cached data for this device.
 */
package com.tuya.sdk.device;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_25_MeshOnlineStatusUpdateBean;
import com.tuya.smart.interior.device.confusebean.MQ_4_MeshDpUpdateBean;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.interior.event.DeviceDpsUpdateEvent;
import com.tuya.smart.interior.event.DeviceDpsUpdateEventModel;
import com.tuya.smart.interior.event.DeviceOnlineStatusEvent;
import com.tuya.smart.interior.event.DeviceOnlineStatusEventModel;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEventModel;
import com.tuya.smart.interior.event.DpUpdateEvent;
import com.tuya.smart.interior.event.DpUpdateEventModel;
import com.tuya.smart.interior.event.MeshRelationUpdateEvent;
import com.tuya.smart.interior.event.MeshRelationUpdateEventModel;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEvent;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEventModel;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEventModel;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class BleDeviceMonitor implements DpUpdateEvent, DeviceOnlineStatusEvent, DeviceDpsUpdateEvent,
        NetWorkStatusEvent, DeviceUpdateEvent, ZigbeeSubDevDpUpdateEvent, MeshRelationUpdateEvent, DevUpdateEvent, SubDeviceRelationUpdateEvent {
    public static final String TAG = "TuyaBleMonitor";
    public String devId;
    public String devName = "";
    /**
     * May be null; every notification path checks it before calling, and release sets it back to
     * null.
     */
    public IDevListener listener;

    /**
     * Stays null when the device plugin is absent or returns no instance; MQTT listeners are then
     * neither registered nor unregistered.
     */
    public ITuyaDeviceListManager deviceManager;

    /**
     * The event bus holds this instance from here until release. meshOnlineListener and
     * meshDpListener are field initializers, which Java runs before this body, so they are
     * non-null when registered.
     */
    public BleDeviceMonitor(String devId) {
        this.devId = devId;
        TuyaBaseSdk.getEventBus().register(this);
        ITuyaDevicePlugin mDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != mDevicePlugin) {
            deviceManager = mDevicePlugin.getTuyaSmartDeviceInstance();
        }
        if (null != deviceManager) {
            deviceManager.registerDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, meshOnlineListener);
            deviceManager.registerDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, meshDpListener);
        }

        // The cache upload is tried here only if the network is already up; otherwise it waits for
        // a NetWorkStatusEventModel reporting available.
        if (NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())) {
            ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (null != tuyaBlePlugin) {
                tuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(devId);
            }
        }
    }

    public void setListener(IDevListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(DeviceOnlineStatusEventModel model) {
        if (TextUtils.equals(model.getDevId(), devId)) {
            notifyOnlineStatus();
        }
    }

    /**
     * The dps string is passed through unchanged; empty payloads are dropped later in
     * notifyDpUpdate.
     */
    @Override
    public void onEvent(DeviceDpsUpdateEventModel model) {
        if (TextUtils.equals(model.getDevId(), devId)) {
            notifyDpUpdate(model.getDps());
        }
    }

    @Override
    public void onEventMainThread(DpUpdateEventModel model) {
        L.d(TAG, "DpUpdateEventModel event = [" + model.getDevId() + "] , = " + model.getDp());
        DeviceBean device = DeviceManager2.getInstance().getDev(devId);
        // Only virtual devices that DeviceManager2 knows about are forwarded from this event; for
        // any other device this event type produces no callback here.
        if (TextUtils.equals(model.getDevId(), devId) && device != null && device.isVirtual()) {
            notifyDpUpdate(model.getDp());
        }
    }

    /**
     * No device-id filter: every monitor reacts to every network change, reporting it under its
     * own devId.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        if (listener != null) {
            listener.onNetworkStatusChanged(devId, model.isAvailable());
        }

        if (model.isAvailable()) {
            ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (null != tuyaBlePlugin) {
                tuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(devId);
            }
        }
    }

    @Override
    public void onEventMainThread(DeviceUpdateEventModel model) {
        L.d(TAG, "DeviceUpdateEventModel event = [" + model.getDevId() + "], mode = " + model.getMode());
        if (!TextUtils.equals(model.getDevId(), devId)) {
            return;
        }

        if (null == listener) {
            return;
        }

        // Mode 1 is handled as removal: the listener is told first, then a FORCE-level disconnect
        // is requested for this device alone. Mode 2 only reports an info update, and any other
        // mode is ignored. Because of the null-listener return above, no disconnect is requested
        // when no listener is set.
        if (model.getMode() == 1) {
            listener.onRemoved(devId);
            ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (null != tuyaBlePlugin) {
                List<BleConnectBuilder> builders = new ArrayList<>();
                builders.add(new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.FORCE));
                tuyaBlePlugin.getTuyaBleManager().disconnectBleDevice(builders);
            }
        } else if (model.getMode() == 2) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onEventMainThread(SubDeviceRelationUpdateEventModel model) {
        L.d(TAG, "SubDeviceRelationUpdateEventModel event meshId = " + model.getMeshId() + ", devId = " + model.getDevId() + ",type = " +  model.getType());
        if (!TextUtils.equals(model.getDevId(), devId)) {
            return;
        }

        notifyOnlineStatus();
    }

    /**
     * Drops null, empty and the exact string "{}"; for example "{\"1\":true}" reaches the
     * listener, while "{ }" with a space also passes because the comparison is literal.
     */
    public void notifyDpUpdate(String dps) {
        L.i(TAG, "onDpUpdate() called with: dps = [" + dps + "], name = " + devName + ", mIDevListener = " + listener);
        if (null == listener) {
            return;
        }
        if (TextUtils.isEmpty(dps) || TextUtils.equals(dps, "{}")) {
            return;
        }
        listener.onDpUpdate(devId, dps);
    }

    /**
     * The status sent is the cached DeviceBean's online flag, not a value carried by the
     * triggering event; nothing is sent if DeviceManager2 does not know the device.
     */
    private void notifyOnlineStatus() {
        DeviceBean device = DeviceManager2.getInstance().getDev(devId);
        if (null != device && null != listener) {
            listener.onStatusChanged(devId, device.getIsOnline());
        }
    }

    /**
     * Returns "" when the device is unknown, otherwise whatever parent id the DeviceBean holds.
     * Mesh handlers compare it with the mesh device's id to decide whether a message concerns this
     * device.
     */
    private String getParentDevId() {
        DeviceBean device = DeviceManager2.getInstance().getDev(devId);
        String parentDevId = "";
        if (device != null) {
            parentDevId = device.getParentDevId();
        }
        return parentDevId;
    }

    /**
     * The listener is cleared before unregistering, so any event that still arrives reaches no
     * callback.
     */
    public void release() {
        listener = null;
        TuyaBaseSdk.getEventBus().unregister(this);
        if (null != deviceManager) {
            deviceManager.unRegisterDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, meshOnlineListener);
            deviceManager.unRegisterDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, meshDpListener);
        }
    }

    /**
     * The unregister call in release passes this same field, so it must keep referring to the
     * instance that was registered.
     */
    public IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean> meshOnlineListener = new IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean>() {
        @Override
        public void onResult(MQ_25_MeshOnlineStatusUpdateBean result) {
            handleMeshOnlineStatus(result);
        }
    };

    // Notifies the online status when this device's node id is listed in a status update of its parent mesh.
    private void handleMeshOnlineStatus(MQ_25_MeshOnlineStatusUpdateBean bean) {
        L.d(TAG, "MQ_25_MeshOnlineStatusUpdateBean: bean online = " + bean.getOnline() + ",offline = " + bean.getOffline() + ", meshId = " + bean.getMeshId() + ", devId = " + bean.getDevId());
        DeviceBean device = DeviceManager2.getInstance().getDev(devId);
        if (device == null) {
            return;
        }

        DeviceBean meshDev = DeviceManager2.getInstance().getDev(bean.getMeshId());
        if (null == meshDev) {
            return;
        }

        // A message is used only if its mesh id resolves to a known device that is this device's
        // parent; for example, when this device's parent is M, a message for mesh N is ignored.
        if (!TextUtils.equals(getParentDevId(), meshDev.getDevId())) {
            return;
        }

        // Offline and online node ids go into one list, so a match in either list triggers the
        // same call; for example, node id "05" listed as offline still reports
        // device.getIsOnline() from the cache.
        List<String> onlineList = new ArrayList<>();

        if (null != bean.getOffline()) {
            onlineList.addAll(bean.getOffline());
        }

        if (null != bean.getOnline()) {
            onlineList.addAll(bean.getOnline());
        }

        // Returns after the first match, so the listener gets at most one status call per message.
        for(String cid : onlineList) {
            if (TextUtils.equals(device.getNodeId(),cid)) {
                notifyOnlineStatus();
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(ZigbeeSubDevDpUpdateEventModel model) {
        L.d(TAG, "ZigbeeSubDevDpUpdateEventModel: bean " + model.getMeshId() + ", dps = " +  model.getDps()+ ", devId = " + model.getDevId() + ", name = " + devName + ", mIDevListener = " + listener);
        DeviceBean meshDev = DeviceManager2.getInstance().getDev(model.getMeshId());

        if (null == meshDev) {
            return;
        }

        if (!TextUtils.equals(getParentDevId(), meshDev.getDevId())) {
            return;
        }

        if (TextUtils.equals(model.getDevId(), devId)) {
            notifyDpUpdate(model.getDps());
        }
    }

    public IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean> meshDpListener = new IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean>() {
        @Override
        public void onResult(MQ_4_MeshDpUpdateBean result) {
            handleMeshDpUpdate(result);
        }
    };

    /**
     * Same three-step filter as the Zigbee handler, applied to MQTT mesh dp messages.
     */
    private void handleMeshDpUpdate(MQ_4_MeshDpUpdateBean bean) {
        L.d(TAG, "on_MQ_4_Result: bean " + bean.getMeshId() + ", dps = " +  bean.getDps()+ ", devId = " + bean.getDevId());
        DeviceBean meshDev = DeviceManager2.getInstance().getDev(bean.getMeshId());

        if (null == meshDev) {
            return;
        }

        if (!TextUtils.equals(getParentDevId(), meshDev.getDevId())) {
            return;
        }

        if (TextUtils.equals(bean.getDevId(), devId)) {
           notifyDpUpdate(bean.getDps());
        }
    }

    @Override
    public void onEventMainThread(MeshRelationUpdateEventModel model) {
        L.d(TAG, "MeshRelationUpdateEventModel event = [" + model.getMeshId() + "]");
        String cids = model.getCids();

        DeviceBean device = DeviceManager2.getInstance().getDev(devId);
        if (device == null) return;

        String[] cidArray = cids.split(",");
        for(String cid : cidArray) {
            if (TextUtils.equals(cid, device.getNodeId())) {
                L.d(TAG, devId + " ble dev " + cid + "updated");
                notifyOnlineStatus();
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(DevUpdateEventModel event) {
        if (TextUtils.equals(event.getDevId(), getParentDevId())) {
            L.d(TAG, "DevUpdateEventModel() called with: event = [" + event.getGwId() + "], devId = " + event.getDevId() + ",name = " + devName + ",listener = " + listener);
            notifyOnlineStatus();
        }
    }
}
