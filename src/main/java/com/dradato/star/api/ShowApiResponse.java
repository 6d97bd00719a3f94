package com.dradato.star.api;

/**
 * Envelope of every reply of the app's own API: status 0 means success, msg tells the error and
 * data holds the payload.
 */
public class ShowApiResponse<T> implements IEntity {
    public int status;
    public String msg;
    public T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
