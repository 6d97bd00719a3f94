// Stands in for the Tuya smart-home SDK (not served): the entry point the app calls.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

/** Hands out the managers of the in-memory cloud (see TuyaCloud). */
public class TuyaHomeSdk {

    /**
     * Only stores the application context: nothing connects to a server, unlike the real SDK's
     * init.
     */
    public static void init(Application application) {
        TuyaCloud.context = application.getApplicationContext();
    }

    /**
     * Here the flag only turns on logging of the data points that devices report.
     */
    public static void setDebugMode(boolean debug) {
        TuyaCloud.debug = debug;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        TuyaCloud.needLogin = listener;
    }

    /** Drops the listeners the app registered; the cloud's data stays. */
    public static void onDestroy() {
        TuyaCloud.devListeners.clear();
        TuyaCloud.homeListeners.clear();
    }

    public static HomeApi.Users getUserInstance() {
        return new HomeApi.Users();
    }

    public static HomeApi.Homes getHomeManagerInstance() {
        return new HomeApi.Homes();
    }

    public static HomeApi.Home newHomeInstance(long homeId) {
        return new HomeApi.Home(homeId);
    }

    public static HomeApi.Room newRoomInstance(long roomId) {
        return new HomeApi.Room(roomId);
    }

    public static HomeApi.Members getMemberInstance() {
        return new HomeApi.Members();
    }

    public static HomeApi.Data getDataInstance() {
        return new HomeApi.Data();
    }

    public static HomeApi.Shares getDeviceShareInstance() {
        return new HomeApi.Shares();
    }

    public static HomeApi.Messages getMessageInstance() {
        return new HomeApi.Messages();
    }

    public static HomeApi.Requests getRequestInstance() {
        return new HomeApi.Requests();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new DeviceApi.Device(devId);
    }

    public static DeviceApi.Group newGroupInstance(long groupId) {
        return new DeviceApi.Group(groupId);
    }

    public static DeviceApi.ZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new DeviceApi.ZigbeeGroup(groupId);
    }

    public static DeviceApi.Gateway newGatewayInstance(String devId) {
        return new DeviceApi.Gateway(devId);
    }

    public static DeviceApi.Timers getTimerInstance() {
        return new DeviceApi.Timers();
    }

    public static DeviceApi.Activators getActivatorInstance() {
        return new DeviceApi.Activators();
    }

    public static SceneApi.Manager getSceneManagerInstance() {
        return new SceneApi.Manager();
    }

    public static SceneApi.Scene newSceneInstance(String sceneId) {
        return new SceneApi.Scene(sceneId);
    }
}
