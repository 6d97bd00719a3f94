// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
