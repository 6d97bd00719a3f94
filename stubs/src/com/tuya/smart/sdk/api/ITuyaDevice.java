// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** dps: JSON object of data point id to value, e.g. {"1":true}. */
    void publishDps(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void requestWifiSignal(WifiSignalListener listener);

    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);
}
