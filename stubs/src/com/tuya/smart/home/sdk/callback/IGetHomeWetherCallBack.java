// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

public interface IGetHomeWetherCallBack {
    void onSuccess(List<DashBoardBean> result);

    void onFailure(String errorCode, String errorMsg);
}
