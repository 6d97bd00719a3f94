/*
 * Holds the parameters of an OAuth 2.0 authorization-code request with PKCE. response_type,
 * redirect_uri, state and code_challenge_method start with fixed values and have no setters, while
 * the caller sets client_id, scope and code_challenge.
 */
package com.quavador.dca.entity.device;

public class DcaAuthCodeRequest {

    public String response_type = "code";
    public String client_id;
    public String redirect_uri = "http://dui.callback";
    public String scope;
    public String state = "quavador_oauth_demo";
    public String code_challenge;
    /**
     * With method S256, code_challenge must be the base64url-encoded SHA-256 hash of a code
     * verifier, so that verifier has to be kept for the token exchange.
     */
    public String code_challenge_method = "S256";

    public String getClient_id() {
        return client_id;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getScope() {
        return scope;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "DcaAuthCodeRequest{" +
                "response_type='" + response_type + '\'' +
                ", client_id='" + client_id + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", scope='" + scope + '\'' +
                ", state='" + state + '\'' +
                ", code_challenge='" + code_challenge + '\'' +
                ", code_challenge_method='" + code_challenge_method + '\'' +
                '}';
    }
}
