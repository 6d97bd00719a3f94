// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

/** Pairing settings for a wired Zigbee gateway. */
public class TuyaGwActivatorBuilder {
    public Context context;
    public String token;
    public ITuyaSmartActivatorListener listener;

    public TuyaGwActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public TuyaGwActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
