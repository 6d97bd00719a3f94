package com.quavador.dca.qa.bean;

/**
 * Reply wrapper of the custom Q&A service: code "200" means success, result holds the payload.
 */
public class HttpResult<T> {
    public String code;
    public String msg;
    public T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
