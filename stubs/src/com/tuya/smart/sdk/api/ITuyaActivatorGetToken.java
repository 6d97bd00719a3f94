// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
