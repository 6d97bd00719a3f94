/*
 * Models a reading-record report as a status code plus one ContentBean. That ContentBean gathers a
 * weekly ReadTrendBean, scalar totals, two strings named qrCode and poster, a text string, and a
 * list of DetailedListBean days, each of which holds its own BookListBean list. toString on the
 * top object walks that whole tree, printing the trend, every day and every book through their own
 * toString methods.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class ReadingRecordDetail {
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

    @Override
    public String toString() {
        return "ReadingRecordDetail{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * This is another nested ContentBean, distinct from the ones in sibling classes; write
     * ReadingRecordDetail.ContentBean where they meet.
     */
    public static class ContentBean {

        public ReadTrendBean readTrend;
        public String qrCode;
        /**
         * exceedRatio, days, readBookCount and readDuration are plain ints with no range checks;
         * readBookCount here is not computed from the readBookCount values inside detailedList.
         */
        public int exceedRatio;
        public int days;
        public int readBookCount;
        public String poster;
        public int readDuration;
        /**
         * Held by reference; a null list or a null readTrend prints as null in toString rather
         * than failing.
         */
        public List<DetailedListBean> detailedList;
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ReadTrendBean getReadTrend() {
            return readTrend;
        }

        public void setReadTrend(ReadTrendBean readTrend) {
            this.readTrend = readTrend;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getExceedRatio() {
            return exceedRatio;
        }

        public void setExceedRatio(int exceedRatio) {
            this.exceedRatio = exceedRatio;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getReadBookCount() {
            return readBookCount;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

        public List<DetailedListBean> getDetailedList() {
            return detailedList;
        }

        public void setDetailedList(List<DetailedListBean> detailedList) {
            this.detailedList = detailedList;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "readTrend=" + readTrend +
                    ", qrCode='" + qrCode + '\'' +
                    ", exceedRatio=" + exceedRatio +
                    ", days=" + days +
                    ", readBookCount=" + readBookCount +
                    ", poster='" + poster + '\'' +
                    ", readDuration=" + readDuration +
                    ", detailedList=" + detailedList +
                    '}';
        }
    }
}
