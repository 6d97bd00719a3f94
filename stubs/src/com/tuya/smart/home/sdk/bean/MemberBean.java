// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    public long memberId;
    public String account;
    public String nickName;
    public boolean admin;

    public long getMemberId() {
        return memberId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isAdmin() {
        return admin;
    }
}
