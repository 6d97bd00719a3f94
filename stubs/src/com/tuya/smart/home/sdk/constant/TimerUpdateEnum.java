// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN, CLOSE, DELETE
}
