/*
 * Serializable description of one smart-home skill: its identity and version, engine, built-in,
 * fallback and protocol codes held as ints, OAuth endpoints, scope and client credentials, and an
 * account-binding flag. Every field is public and also has a getter and a setter that read or
 * write it unchanged, so using the field directly gives the same result. None of the methods
 * validate or convert anything.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;

/**
 * 技能列表
 */
public class SmartHomeSkill implements Serializable {
    // 技能标识
    public long skillId;
    // 技能名称
    public String skillName;
    // 版本
    public int skillVersion;
    // 图标
    public String img;

    /**
     * A numeric code rather than an enum; an unset value reads as 0.
     */
    public int skillType;
    // 执行引擎类型
    public int engineType;
    // 内置或者第三方
    public int isBuiltIn;

    /**
     * Held as an int rather than a boolean and written through setIsFallback(int), so values other
     * than 0 and 1 are accepted.
     */
    public int isFallback;
    // Homekit的协议
    public int homeKitProtocol;
    //授权地址
    public String authAddr;
    //token获取地址
    public String tokenAddr;
    //callback地址
    public String callbackAddr;
    //设备监控地址
    public String deviceMonitorAddr;
    //设备网关地址
    public String deviceGatewayAddr;
    /**
     * Kept as a raw String; no date format is checked or parsed here.
     */
    public String createTime;
    //oauth权限
    public String scope;
    //是否完成对接
    public int ready;
    //API请求方式
    public String httpMethod;
    //代理的地址
    public String proxyUrl;
    //Oauth的Client_ID
    public String clientId;
    //Oauth的Client_Secret
    public String clientSecret;
    //账号是否绑定
    public boolean isAccountBinded = false;

    public String getAuthAddr() {
        return authAddr;
    }

    public String getCallbackAddr() {
        return callbackAddr;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceGatewayAddr() {
        return deviceGatewayAddr;
    }

    public String getDeviceMonitorAddr() {
        return deviceMonitorAddr;
    }

    /**
     * Returns the int code as stored; any mapping to an engine is left to the caller.
     */
    public int getEngineType() {
        return engineType;
    }

    public int getHomeKitProtocol() {
        return homeKitProtocol;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns the int code; the getter keeps the field's own name, is included.
     */
    public int getIsBuiltIn() {
        return isBuiltIn;
    }

    public int getIsFallback() {
        return isFallback;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    /**
     * The ready code is an int, so a check for completion has to compare it with a number rather
     * than test a boolean.
     */
    public int getReady() {
        return ready;
    }

    public String getScope() {
        return scope;
    }

    /**
     * skillId is a long, unlike the other numeric fields here, so it must not be narrowed to int
     * when passed on.
     */
    public long getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getSkillType() {
        return skillType;
    }

    public int getSkillVersion() {
        return skillVersion;
    }

    public String getTokenAddr() {
        return tokenAddr;
    }

    /**
     * The field is explicitly initialized to false, which equals the default, so a newly created
     * or deserialized object without this value reports the account as unbound.
     */
    public boolean isAccountBinded() {
        return isAccountBinded;
    }

    public void setAccountBinded(boolean accountBinded) {
        isAccountBinded = accountBinded;
    }

    public void setAuthAddr(String authAddr) {
        this.authAddr = authAddr;
    }

    public void setCallbackAddr(String callbackAddr) {
        this.callbackAddr = callbackAddr;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceGatewayAddr(String deviceGatewayAddr) {
        this.deviceGatewayAddr = deviceGatewayAddr;
    }

    public void setDeviceMonitorAddr(String deviceMonitorAddr) {
        this.deviceMonitorAddr = deviceMonitorAddr;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setHomeKitProtocol(int homeKitProtocol) {
        this.homeKitProtocol = homeKitProtocol;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Takes an int so the field stays a numeric code; a boolean cannot be passed here.
     */
    public void setIsBuiltIn(int builtIn) {
        isBuiltIn = builtIn;
    }

    /**
     * Stores the value as is, with no limit to 0 or 1.
     */
    public void setIsFallback(int fallback) {
        isFallback = fallback;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    /**
     * Stores any int; no range is enforced.
     */
    public void setReady(int ready) {
        this.ready = ready;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSkillId(long skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public void setSkillVersion(int skillVersion) {
        this.skillVersion = skillVersion;
    }

    public void setTokenAddr(String tokenAddr) {
        this.tokenAddr = tokenAddr;
    }
}
