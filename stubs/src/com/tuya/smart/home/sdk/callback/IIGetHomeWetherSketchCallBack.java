// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.WeatherBean;

public interface IIGetHomeWetherSketchCallBack {
    void onSuccess(WeatherBean result);

    void onFailure(String errorCode, String errorMsg);
}
