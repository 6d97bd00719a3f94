package com.quavador.dca;

/**
 * Reply wrapper of the skill store: code 0 means success, result holds the payload.
 */
public class HttpResult3<T> {
    public int code;
    public String msg;
    public T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
