/*
 * Holds three strings, authcode, codeVerifier and userId, with plain accessors; nothing here
 * checks, encodes or links them.
 */
package com.quavador.dca.entity.device;

public class OAuthRequest {
    public String authcode;
    public String codeVerifier;
    public String userId;


    public String getAuthcode() {
        return this.authcode;
    }

    public String getCodeVerifier() {
        return this.codeVerifier;
    }

    public String getUserId() {
        return this.userId;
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
}
