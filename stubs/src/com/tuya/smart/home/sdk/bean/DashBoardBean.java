// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

/** One weather figure of a home: name, value and unit. */
public class DashBoardBean {
    public String name;
    public String value;
    public String unit;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
