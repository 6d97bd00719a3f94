/*
 * Callback that receives an OAuth code string on success or an error string on failure.
 */
package com.quavador.dui.account;

public interface OAuthCodeListener {

    void onSuccess(String code);

    void onError(String error);
}
