/*
 * Holds an account record as a Serializable bean: a password credential string, a user id, a
 * new-user flag and two token beans, each pairing a value string with an expire_in count. Gson
 * binds the JSON keys "Rmem-auth" and "TOKEN" to the nested beans, and the other fields bind by
 * their Java names. Every field is public and also has a getter and setter.
 */
package com.quavador.dui.account.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    public String pwCredential;

    /**
     * The JSON key contains a hyphen, which no Java field name can contain, so the mapping has to
     * be given here.
     */
    @SerializedName("Rmem-auth")
    public RmemauthBean Rmemauth;

    @SerializedName("TOKEN")
    public TOKENBean TOKEN;

    public int userId;
    public boolean isNewUser;

    public String getPwCredential() {
        return pwCredential;
    }

    public RmemauthBean getRmemauth() {
        return Rmemauth;
    }

    public TOKENBean getTOKEN() {
        return TOKEN;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setPwCredential(String pwCredential) {
        this.pwCredential = pwCredential;
    }

    public void setRmemauth(RmemauthBean Rmemauth) {
        this.Rmemauth = Rmemauth;
    }

    public void setTOKEN(TOKENBean TOKEN) {
        this.TOKEN = TOKEN;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Same shape as RmemauthBean but a separate type, so each JSON key binds to its own class.
     */
    public static class TOKENBean implements Serializable {
        public int expire_in;
        public String value;

        public int getExpire_in() {
            return expire_in;
        }

        public String getValue() {
            return value;
        }

        public void setExpire_in(int expire_in) {
            this.expire_in = expire_in;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class RmemauthBean implements Serializable {
        public int expire_in;
        public String value;

        public int getExpire_in() {
            return expire_in;
        }

        public String getValue() {
            return value;
        }

        public void setExpire_in(int expire_in) {
            this.expire_in = expire_in;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
