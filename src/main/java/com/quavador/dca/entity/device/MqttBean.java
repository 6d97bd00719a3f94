package com.quavador.dca.entity.device;

/**
 * Envelope of an MQTT message: the action and its payload.
 */
public class MqttBean<T> {
    public String action;
    public T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
