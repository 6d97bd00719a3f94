// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;

public interface ITuyaRoomResultCallback {
    void onSuccess(RoomBean bean);

    void onError(String errorCode, String errorMsg);
}
