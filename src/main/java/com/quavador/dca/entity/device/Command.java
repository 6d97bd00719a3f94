/*
 * Pairs a text with a type string. The constructor and setType take a CommandType and store its
 * string, so getType returns a String rather than the enum.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

public class Command implements Serializable {
    public String text;
    public String type;

    /**
     * Calls type.getType(), so passing a null type throws NullPointerException.
     */
    public Command(String text, CommandType type) {
        this.text = text;
        this.type = type.getType();
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(CommandType type) {
        this.type = type.getType();
    }

    @Override
    public String toString() {
        return "Commands{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
