// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Choices: value key to label. */
public class EnumProperty implements Serializable {
    public LinkedHashMap<Object, String> enums = new LinkedHashMap<>();

    public LinkedHashMap<Object, String> getEnums() {
        return enums;
    }
}
