/*
 * Carries a single integer play mode; nothing here limits its range or names its values.
 */
package com.quavador.dca.entity.device;

public class MqttPlayMode {
    public int mode;

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
