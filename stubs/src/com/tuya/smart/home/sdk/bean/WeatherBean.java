// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

public class WeatherBean {
    public String condition;
    public String inIconUrl;

    public String getCondition() {
        return condition;
    }

    public String getInIconUrl() {
        return inIconUrl;
    }
}
