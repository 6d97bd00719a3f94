/*
 * Bundles a product id, a skill id and version, an access token with its expiry value, and a
 * refresh token into one serializable holder. Fields are public and the accessors only read or
 * write them.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

/**
 * No toString is declared, so printing an instance gives Object's class-name-and-hash form, and
 * the token strings are not included.
 */
public class SmartHomeTokenRequest implements Serializable {

    /**
     * An int, so an unset request carries 0. Its unit is not set by this class.
     */
    public int accessTokenExpiresIn;
    public String productId;
    public String skillId;
    public String skillVersion;
    public String smartHomeAccessToken;
    public String smartHomeRefreshToken;

    public int getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public String getSmartHomeAccessToken() {
        return smartHomeAccessToken;
    }

    public String getSmartHomeRefreshToken() {
        return smartHomeRefreshToken;
    }

    public void setAccessTokenExpiresIn(int accessTokenExpiresIn) {
        this.accessTokenExpiresIn = accessTokenExpiresIn;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    public void setSmartHomeAccessToken(String smartHomeAccessToken) {
        this.smartHomeAccessToken = smartHomeAccessToken;
    }

    public void setSmartHomeRefreshToken(String smartHomeRefreshToken) {
        this.smartHomeRefreshToken = smartHomeRefreshToken;
    }
}
