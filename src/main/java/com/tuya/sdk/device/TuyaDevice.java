/*
 * Wraps one device id, adding listener lifecycle and local cleanup on top of DeviceBase. At most
 * one listener handle is held per instance: registering creates it, while unregistering or
 * onDestroy tears it down and clears the field. Removal and factory reset delegate to the base
 * class. On success they also reset local beacon state through the BLE plugin when it is
 * available, then report to the caller.
 */
package com.tuya.sdk.device;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaDevice extends DeviceBase {

    public static final String LOG_TAG = "TuyaDevice";

    /**
     * Null while no listener is registered; while set, further registerDevListener calls return
     * without replacing it, so a second IDevListener is ignored.
     */
    public DevListenerHandle listenerHandle;

    public TuyaDevice(String devId) {
        super(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterDevListener();
    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        L.d(LOG_TAG, "RegisterDevListener: " + devId);
        // 避免重复注册 listener
        if (listenerHandle != null) return;
        listenerHandle = new DevListenerHandler(devId, iDevListener);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        // Fetched before the base call starts, so the success callback works on the bean read at
        // request time.
        final DeviceBean deviceBean = DeviceManager2.getInstance().getDev(devId);

        super.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Errors pass through unchanged; a null caller callback is tolerated in both
                // branches.
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // When no BLE plugin is registered, the local beacon reset is skipped and only the
                // caller is notified.
                ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (tuyaBlePlugin != null) {
                    tuyaBlePlugin.getTuyaBeaconManager().resetFactoryLocal(deviceBean, null);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        // Same flow as removeDevice, with the base factory reset as the remote step.
        final DeviceBean deviceBean = DeviceManager2.getInstance().getDev(devId);

        super.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (tuyaBlePlugin != null) {
                    tuyaBlePlugin.getTuyaBeaconManager().resetFactoryLocal(deviceBean, null);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void unRegisterDevListener() {
        L.d(LOG_TAG, "unRegisterDevListener: " + devId);
        if (listenerHandle != null) {
            listenerHandle.onDestroy();
            // Cleared so a later registerDevListener can create a fresh handle instead of
            // returning early.
            listenerHandle = null;
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {

    }
}
