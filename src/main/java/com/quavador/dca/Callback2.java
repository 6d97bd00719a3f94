package com.quavador.dca;

/**
 * SDK result callback for requests whose success carries no payload.
 */
public interface Callback2 {

    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
