/*
 * Gathers a new user's nickname, phone, sex and head value through setters; fields left unset stay
 * null. sex is a free string, and no value is checked here.
 */
package com.quavador.dca.entity.user;

/**
 * Body of a user registration.
 */
public class UserRegisterRequest {
    public String nickname;
    public String phone;
    public String sex;
    public String head;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
