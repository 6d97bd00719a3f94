package com.quavador.dca.entity.device;

/**
 * Near-wakeup flag sent to the device: 1 supported, 0 not.
 */
public class NearWakeupBean {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
