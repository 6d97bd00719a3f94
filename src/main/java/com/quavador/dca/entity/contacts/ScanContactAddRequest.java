/*
 * Holds the nickname, relation and userId for adding a contact; unlike AcceptInviteRequest,
 * relation has no default here and stays null when never set.
 */
package com.quavador.dca.entity.contacts;

public class ScanContactAddRequest {
    public String nickname;
    public String relation;
    public String userId;

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public String getUserId() {
        return userId;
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
