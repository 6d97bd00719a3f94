// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void onDestroy();
}
