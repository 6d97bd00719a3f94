/*
 * Carries age, birth, creation time, device id, id, relation, sex and user id values, with getters
 * and setters. Some fields start with set values rather than Java defaults, so a new instance is
 * not all null.
 */
package com.quavador.dca.entity.user;

public class AddBabyInfoRequest {

    /**
     * age, createdTime and deviceId start as empty strings, while born, relation and userId start
     * null; a field that was never set shows as '' in the first group and as null in the second.
     */
    public String age = "";
    public String born;
    public String createdTime = "";
    public String deviceId = "";
    /**
     * Starts at -1 rather than Java's default 0, so an id that was never set can be told apart
     * from an id set to 0.
     */
    public int id = -1;

    public String relation;
    /**
     * An int with no range check; it starts at 0 like any other int field.
     */
    public int sex;
    public String userId;

    public String getAge() {
        return age;
    }

    public String getBorn() {
        return born;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getRelation() {
        return relation;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Quotes each string field, so an empty string prints as '' and a null prints as 'null'.
        return "AddBabyInfoRequest{" +
                "age='" + age + '\'' +
                ", born='" + born + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", id=" + id +
                ", relation='" + relation + '\'' +
                ", sex=" + sex +
                ", userId='" + userId + '\'' +
                '}';
    }
}
