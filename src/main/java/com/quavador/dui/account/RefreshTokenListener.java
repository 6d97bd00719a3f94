/*
 * Callback for a token refresh, with no success payload and an int code plus a message on error.
 */
package com.quavador.dui.account;

public interface RefreshTokenListener {

    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
