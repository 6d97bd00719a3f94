/*
 * Wraps a single state string, exposed through getStatus and setStatus even though the field
 * itself is named state.
 */
package com.quavador.dca.entity.device;

public class DeviceStatus {
    public String state;

    public String getStatus() {
        return this.state;
    }

    public void setStatus(String status) {
        this.state = status;
    }
}
