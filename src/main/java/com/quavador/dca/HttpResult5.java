package com.quavador.dca;

/**
 * Reply wrapper of the voice copy (TTS) service: code 0 means success, result holds the payload.
 */
public class HttpResult5<T> {
    public int code;
    public String message;
    public T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
