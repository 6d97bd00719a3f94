// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class ValueSchemaBean implements Serializable {
    public int min;
    public int max;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
