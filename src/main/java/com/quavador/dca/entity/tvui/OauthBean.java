/*
 * Holds authcode, codeVerifier and userId as plain strings with getters and setters; nothing is
 * checked, and each field stays null until set.
 */
package com.quavador.dca.entity.tvui;

public class OauthBean {

    public String authcode;
    public String codeVerifier;
    public String userId;

    public String getAuthcode() {
        return authcode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints all three values as they are, so a null field shows as null inside the quotes.
        return "OauthBean{" +
                "authcode='" + authcode + '\'' +
                ", codeVerifier='" + codeVerifier + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
