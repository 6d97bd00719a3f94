package com.dradato.star.constant;

import android.app.Application;
import android.content.Context;

/**
 * Application-wide settings: the application context and the base URL of the app's own API.
 */
public class AppInfo {
    public Application application;
    public String api;

    public void init(Application application) {
        this.application = application;
    }

    public void setAPI(String api) {
        this.api = api;
    }

    public String getAPI() {
        return api;
    }

    public Context getInstance() {
        return application;
    }

    public int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }
}
