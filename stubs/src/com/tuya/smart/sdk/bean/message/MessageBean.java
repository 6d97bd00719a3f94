// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean.message;

public class MessageBean {
    public String msgTypeContent;
    public String msgContent;
    public String dateTime;

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getDateTime() {
        return dateTime;
    }
}
