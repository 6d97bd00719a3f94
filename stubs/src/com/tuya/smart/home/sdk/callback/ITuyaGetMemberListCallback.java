// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> members);

    void onError(String errorCode, String error);
}
