/*
 * Takes the result of a configuration-token request for a DeviceActivator. Mode 1 starts EZ
 * activation with the activator's ssid, password and the token, then starts a search, and mode 0
 * starts AP activation. A failure in either mode goes to the activator's view as a bind failure.
 */
package app.device.gateway;

import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import common.text.DcaLogger;

public class ActivatorTokenCallback implements ITuyaActivatorGetToken {

    public final DeviceActivator activator;

    public ActivatorTokenCallback(DeviceActivator deviceActivator){
        this.activator = deviceActivator;
    }

    @Override
    public void onFailure(String s, String s1) {
        String message = "getTokenForConfigDevice onFailure:" + s + "---" + s1;
        DcaLogger.debug(message, "");
        if (activator.mode == 1 || activator.mode == 0) {
            activator.view.onBindFailed(s1);
        }
    }

    @Override
    public void onSuccess(String token) {
        String message = "getTokenForConfigDevice:" + token;
        DcaLogger.debug(message, "");
        // Any mode other than 0 or 1 drops the token and starts nothing.
        int mode = activator.mode;
        if (mode == 1) {
            activator.gateway.startEzActivation(activator.ssid, activator.password, token);
            activator.startSearch();
        } else if (mode == 0) {
            activator.gateway.startApActivation(activator.ssid, activator.password, token);
        }
    }
}
