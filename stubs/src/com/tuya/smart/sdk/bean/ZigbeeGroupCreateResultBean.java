// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/** Which devices the gateway added to the Zigbee group and which it could not. */
public class ZigbeeGroupCreateResultBean {
    public List<String> success = new ArrayList<>();
    public List<String> failure = new ArrayList<>();
}
