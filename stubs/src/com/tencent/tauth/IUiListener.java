/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth), which is not served: the answer
 * of a QQ sign-in or API call.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
