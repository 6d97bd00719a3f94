// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
