// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

/** A user a device is shared with. */
public class SharedUserInfoBean implements Serializable {
    public long memeberId;
    public String mobile;
    public String userName;

    public long getMemeberId() {
        return memeberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }
}
