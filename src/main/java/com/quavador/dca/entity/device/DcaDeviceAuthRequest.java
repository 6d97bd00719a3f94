/*
 * Holds an authorization code with its PKCE code verifier, an access token, a refresh token and a
 * user id. Each is set independently, and no method here checks which of them are present.
 */
package com.quavador.dca.entity.device;

public class DcaDeviceAuthRequest {

    public String authCode;
    /**
     * codeVerifier must be the value whose S256 hash was sent as code_challenge in
     * DcaAuthCodeRequest, or the PKCE code exchange fails.
     */
    public String codeVerifier;
    public String accessToken;
    public String refreshToken;
    public String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * toString includes four of the five fields; userId is not part of its output.
     */
    @Override
    public String toString() {
        return "DcaDeviceAuthRequest{" +
                "authCode='" + authCode + '\'' +
                ", codeVerifier='" + codeVerifier + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
