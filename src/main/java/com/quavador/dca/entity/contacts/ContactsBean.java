/*
 * Represents one contact as held in the list of a ContactsResult, with a nickname, relation, user
 * and owner ids, head, phone and an int state. It implements Serializable, and every field is a
 * String, long or int, each of which Java object serialization can write. toString prints all
 * eight fields.
 */
package com.quavador.dca.entity.contacts;

import java.io.Serializable;

public class ContactsBean implements Serializable {

    /**
     * id is a long, unlike the String id of ContactEditRequest.
     */
    public long id;
    public String nickname;
    public String relation;
    /**
     * userId and ownerId are separate fields; nothing here requires them to differ or to be
     * non-null.
     */
    public String userId;
    public String head;
    public String phone;
    public String ownerId;
    /**
     * state is a plain int with no allowed values defined or checked here, and it is 0 when never
     * set.
     */
    public int state;

    public String getHead() {
        return head;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ContactsBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", relation='" + relation + '\'' +
                ", userId='" + userId + '\'' +
                ", head='" + head + '\'' +
                ", phone='" + phone + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", state=" + state +
                '}';
    }
}
