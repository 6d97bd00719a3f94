/*
 * Holds one user's profile: int id and string userId, nickname, sex, head, phone, address,
 * birthday, appId, accId and token, with getters and setters. phone, address and birthday are
 * typed Object and can hold any value, while the rest are strings or ints. toString prints every
 * field.
 */
package com.quavador.dca.entity.user;

public class UserInfo{

    /**
     * Kept beside the int id below; neither is derived from the other, so both must be set on
     * their own.
     */
    public String userId;

    public int id;
    public String nickName;
    public int sex;
    public String head;
    /**
     * Like address and birthday, this is an Object, so it may hold a string, a number or null, and
     * callers must check its type before use.
     */
    public Object phone;
    public Object address;
    public Object birthday;
    public String appId;
    public String accId;
    public String token;

    public String getAccId() {
        return accId;
    }

    public Object getAddress() {
        return address;
    }

    public String getAppId() {
        return appId;
    }

    public Object getBirthday() {
        return birthday;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", head='" + head + '\'' +
                ", phone=" + phone +
                ", address=" + address +
                ", birthday=" + birthday +
                ", userId='" + userId + '\'' +
                ", appId='" + appId + '\'' +
                ", accId='" + accId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
