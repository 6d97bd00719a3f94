// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

/** Settings for pairing Zigbee sub-devices through the gateway devId. */
public class TuyaGwSubDevActivatorBuilder {
    public String devId;
    public long timeOut = 100L;
    public ITuyaSmartActivatorListener listener;

    public TuyaGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    /** Seconds. */
    public TuyaGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
