/*
 * Request body for asking for a verification code, where type picks the purpose and setType keeps
 * client consistent with it.
 */
package com.quavador.dui.account.api.bean;

/**
 * 描述: 验证码消息体
 * type=1用于登录，type=2用于忘记密码，type=4用于第三方接入
 */
public class UserVerifyBean {
    // type=1用于登录
    public static final int TYPE_LOGIN = 1;
    // type=2用于忘记密码
    public static final int TYPE_FORGET_PASSWORD = 2;
    // type=4用于第三方接入
    public static final int TYPE_WECHAT_SMS_CODE = 4;

    public String channel;
    public String client = "MOBILE";

    public int type;

    public String userName;

    public String getChannel() {
        return channel;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
        // client follows type: setType(4) gives "THIRD_PARTY", and setType(1) or setType(2) gives
        // "MOBILE"; with no setType call, type stays 0 and client keeps its "MOBILE" default.
        this.client = type == TYPE_WECHAT_SMS_CODE ? "THIRD_PARTY" : "MOBILE";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
