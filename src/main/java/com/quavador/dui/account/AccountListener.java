/*
 * Callback for an account operation: onSuccess carries no data, and onError carries an int code
 * and a message.
 */
package com.quavador.dui.account;

public interface AccountListener {

    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
