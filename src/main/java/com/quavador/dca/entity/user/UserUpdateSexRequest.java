/*
 * Holds the single sex string sent to update a user's sex.
 */
package com.quavador.dca.entity.user;

public class UserUpdateSexRequest {
    public String sex;

    public void setSex(String sex) {
        this.sex = sex;
    }
}
