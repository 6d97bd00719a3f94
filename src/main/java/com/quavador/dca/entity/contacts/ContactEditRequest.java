/*
 * Holds the fields for editing a contact: the contact's id and userId as strings, plus the new
 * nickname and relation.
 */
package com.quavador.dca.entity.contacts;

public class ContactEditRequest {

    /**
     * id is a String here, while ContactsBean keeps its id as a long, so moving a value between
     * the two needs a conversion.
     */
    public String id;
    public String userId;
    public String nickname;
    public String relation;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
