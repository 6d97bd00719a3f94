/*
 * Models a reading-overview result: a status code and one ContentBean with three int totals for
 * books read, read count and read duration, each 0 until set.
 */
package com.quavador.dca.entity.kidsistudy;

/**
 * 阅读概览
 */
public class ReadStatistics {

    /**
     * Declared above the fields it prints, which Java allows because fields are in scope across
     * the whole class body; a null content prints as content=null.
     */
    @Override
    public String toString() {
        return "ReadStatistics{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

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

    /**
     * Named ReadStatistics.ContentBean to tell it apart from the other nested ContentBean classes
     * in this package. Its three totals are independent, and nothing checks one against another.
     */
    public static class ContentBean {

        public int readBookCount;
        public int readFrequency;
        public int readDuration;

        public int getReadBookCount() {
            return readBookCount;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public int getReadFrequency() {
            return readFrequency;
        }

        public void setReadFrequency(int readFrequency) {
            this.readFrequency = readFrequency;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "readBookCount=" + readBookCount +
                    ", readFrequency=" + readFrequency +
                    ", readDuration=" + readDuration +
                    '}';
        }
    }
}
