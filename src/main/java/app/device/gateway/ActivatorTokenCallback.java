package app.device.gateway;

import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import app.lib.base.utils.AppUtils;

public class ActivatorTokenCallback implements ITuyaActivatorGetToken {

    public final DeviceActivator activator;

    public ActivatorTokenCallback(DeviceActivator deviceActivator){
        this.activator = deviceActivator;
    }

    @Override
    public void onFailure(String s, String s1) {
        String message = "getTokenForConfigDevice onFailure:" + s + "---" + s1;
        AppUtils.logDebug();
        if (activator.mode == 1) {
            activator.view.onTokenFailed();
        }
    }

    @Override
    public void onSuccess(String token) {
        String message = "getTokenForConfigDevice:" + token;
        AppUtils.logDebug();
        int mode = activator.mode;
        if (mode == 1) {
            activator.gateway.startConfig(activator.ssid, activator.password, token);
            activator.startSearch();
        } else if (mode == 0) {
            activator.gateway.sendToken(activator.ssid, activator.password, token);
        }
    }
}
