// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.user.bean;

/** The signed-in account. */
public class User {
    public String uid;
    public String mobile;
    public String nickName;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
