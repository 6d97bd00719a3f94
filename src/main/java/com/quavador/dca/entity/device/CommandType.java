/*
 * Defines two command kinds, REPLY and OPERATION, each mapped to a lowercase string.
 */
package com.quavador.dca.entity.device;

public enum  CommandType {
    REPLY("reply"),
    OPERATION("operation");
    public String type;
    CommandType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
