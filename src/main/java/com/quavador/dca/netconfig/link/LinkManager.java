package com.quavador.dca.netconfig.link;

/**
 * A byte link to a device being given its network settings (over BLE or the device's own Wi-Fi
 * access point). read fills the whole buffer; each call returns false on failure.
 */
public interface LinkManager {

    boolean connect(Object device);

    void disconnect();

    boolean read(byte[] buffer);

    boolean write(byte[] buffer);
}
