package com.quavador.dca.entity.device;

/**
 * Bluetooth state pushed by the device: 0 is on.
 */
public class BluetoothState {
    public int state;

    public int getState() {
        return state;
    }
}
