/*
 * Holds a room id, its name and a checked flag for a selectable room row; because it is
 * Serializable, it can travel in Intent extras or a Bundle.
 */
package com.dradato.star.family.entity;

import java.io.Serializable;

public class CheckRoomEntity implements Serializable {
    public long roomId;
    public String name;
    public boolean isCheck;

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
