package com.quavador.dca.entity.device;

/**
 * Authorization code issued for a device.
 */
public class DcaAuthCodeResult {
    public String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DcaAuthCodeResult{" + "code=" + code + "}";
    }
}
