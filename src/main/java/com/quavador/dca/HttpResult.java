package com.quavador.dca;

/**
 * Reply wrapper of the DCA app server: errcode 0 means success, data holds the payload.
 */
public class HttpResult<T> {
    public int errcode;
    public String errmsg;
    public T data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{errcode=" + errcode + ", errmsg='" + errmsg + '\'' + ", data=" + data + '}';
    }
}
