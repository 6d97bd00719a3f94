/*
 * Holds the single head value sent when a user's head changes.
 */
package com.quavador.dca.entity.user;

public class UserUpdateHeadRequest {
    public String head;

    public void setHead(String head) {
        this.head = head;
    }
}
