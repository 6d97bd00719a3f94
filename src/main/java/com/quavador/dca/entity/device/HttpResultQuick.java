/*
 * Generic response envelope with an integer errId, an errMsg text and a payload of type T. It only
 * stores and returns these values; nothing here decides from errId whether a call succeeded.
 */
package com.quavador.dca.entity.device;

public class HttpResultQuick<T> {
    public int errId;
    public T result;
    public String errMsg;

    public int getErrId() {
        return this.errId;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public T getResult() {
        return this.result;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The payload prints through its own toString, so the output is only as readable as T's,
        // and a missing result prints as null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HttpResultQuick{errId=");
        stringBuilder.append(this.errId);
        stringBuilder.append(", result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", errMsg='");
        stringBuilder.append(this.errMsg);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
