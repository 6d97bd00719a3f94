/*
 * A generic envelope that pairs a payload of type T with a code, a message and three source
 * fields, for example HifiResult<AlbumDetail>. All fields are public and are set and read
 * directly.
 */
package com.quavador.dca.resource.bean.hifi;

public class HifiResult<T> {
    public String source;
    public String sourceHan;
    public int sourceId;
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSource() {
        return source;
    }

    public String getSourceHan() {
        return sourceHan;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceHan(String sourceHan) {
        this.sourceHan = sourceHan;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Leaves out data, so a logged result never prints its payload. Unset strings print as null: a
     * new object gives source='null', sourceId=0 and code=0.
     */
    @Override
    public String toString() {
        return "HifiResult{" + "source='" + source + '\'' + ", sourceHan='" + sourceHan + '\'' + ", sourceId=" + sourceId + ", code=" + code + ", msg='" + msg + '\'' + '}';
    }

}
