/*
 * Holds a validateId, nickname and relation for accepting an invite, readable both as public
 * fields and through getters and setters.
 */
package com.quavador.dca.entity.contacts;

public class AcceptInviteRequest {

    public String validateId;
    public String nickname;
    /**
     * Starts as a fixed placeholder string, so a request whose relation is never set still holds a
     * non-null value.
     */
    public String relation = "未选择";

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }
}
