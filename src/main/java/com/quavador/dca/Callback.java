package com.quavador.dca;

/**
 * SDK result callback that carries a payload. errCode is the SDK's or the server's error code.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
