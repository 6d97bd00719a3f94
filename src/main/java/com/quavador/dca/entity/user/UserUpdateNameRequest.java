/*
 * Holds the single name value sent when a user renames.
 */
package com.quavador.dca.entity.user;

public class UserUpdateNameRequest {
    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
