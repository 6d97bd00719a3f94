// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.home.sdk.TuyaCloud;

public class PreferencesUtil {
    private static SharedPreferences prefs() {
        return TuyaCloud.context().getSharedPreferences("tuya_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
