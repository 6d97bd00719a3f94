/*
 * Request body linking a third-party identity (unionId, openId, nickname, avatar URL) to a mobile
 * number and its SMS code. remem and client carry fixed defaults with no setters, and channel is
 * filled only through setChannel.
 */
package com.quavador.dui.account.api.bean;

public class WeChatCorrelateRequest {
    public String headImgUrl;
    public String mobile;
    public String nickName;
    public String openId;
    public String smsCode;
    public String unionId;

    /**
     * These are field initializers, so both constructors leave remem true and client
     * "THIRD_PARTY".
     */
    public boolean remem = true;
    public String client = "THIRD_PARTY";

    public String channel;

    /**
     * Leaves every field except remem and client null, for callers that fill them through setters.
     */
    public WeChatCorrelateRequest() {
    }

    /**
     * Arguments come in a different order from the fields; mobileNumber lands in mobile and
     * verifyCode in smsCode, while channel stays null.
     */
    public WeChatCorrelateRequest(String unionId,
                                  String openId,
                                  String nickName,
                                  String headImgUrl,
                                  String mobileNumber,
                                  String verifyCode) {
        this.unionId = unionId;
        this.openId = openId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.mobile = mobileNumber;
        this.smsCode = verifyCode;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
