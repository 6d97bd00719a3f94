/*
 * Receives an expiry notice carrying a chCode and a device id.
 */
package com.quavador.dca.mqtt;

public interface MiguMqttListener {

    void onExpire(String chCode, String deviceId);
}
