/*
 * Serializable pair of a mac string and an int status, both set in the constructor.
 */
package com.dradato.star.dto;

import java.io.Serializable;

public class MsgDto implements Serializable {
    public String mac;
    public int status;

    public MsgDto(String mac, int status) {
        this.mac = mac;
        this.status = status;
    }
}
