// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
