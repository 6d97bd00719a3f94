// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
