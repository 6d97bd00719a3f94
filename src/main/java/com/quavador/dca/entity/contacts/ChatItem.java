/*
 * Describes one chat entry with a long id, a name, an int number, an owner id and a creation time;
 * toString lists all five fields.
 */
package com.quavador.dca.entity.contacts;

public class ChatItem {

    public long id;
    public String name;
    /**
     * number is stored as given, and nothing here ties it to any list size or checks that it is
     * non-negative.
     */
    public int number;
    public String ownerId;
    /**
     * createdTime is a long with no unit fixed here, and toString prints it as the raw number.
     */
    public long createdTime;

    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return "ChatItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", number=" + number +
                ", ownerId='" + ownerId + '\'' +
                ", createdTime=" + createdTime +
                '}';
    }
}
