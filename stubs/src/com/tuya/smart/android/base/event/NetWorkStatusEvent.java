// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel event);
}
