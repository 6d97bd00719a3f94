package com.dradato.star.api;

/**
 * Reply of the file upload: status 0 means success, url is where the stored file is served.
 */
public class UploadResponse implements IEntity {
    public int status;
    public String msg;
    public String url;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
