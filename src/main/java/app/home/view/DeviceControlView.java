/*
 * Callbacks that a device-pairing screen implements for search, preparation, progress, connection
 * and the bind outcomes. A successful bind delivers the DeviceBean, and a failure delivers a
 * reason string.
 */
package app.home.view;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface DeviceControlView {

    void resetRadar();

    void startCountdown();

    void onProgressUpdate(float progress, int totalProgress);

    void onLoadingStart();

    void onConnecting();

    void onMessage(String msg);

    void onBindSuccess(DeviceBean device);

    void onBindFailed(String reason);

    void onBindCancel();

    void onBindTimeout();

    void onSearchStart();

    void onSearchStop();

    void onPrepare();

    void onRelease();

}
