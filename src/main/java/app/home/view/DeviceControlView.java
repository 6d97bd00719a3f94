package app.home.view;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface DeviceControlView {

    void showLoading();

    void refresh();

    void hideLoading();

    void showName(String name);

    void showStatus(String status);

    void showOnline();

    void showOffline();

    void showDevice(DeviceBean device);

    void showPowerOn();

    void showPowerOff();

    void showSettings();

    /**
     * Takes the slider position together with its integer value, so the view can show both.
     */
    void setSliderValue(float sliderPositionX, int floatValue);

    void showControlError();

}
