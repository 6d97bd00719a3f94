/*
 * Wraps a status code and a content object whose only field is a text string; no toString is
 * declared, so printing shows only the class name and hash.
 */
package com.quavador.dca.entity.kidsistudy;

public class PicBookRecordResponse {

    public int statusCode;
    public ContentBean content;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
