/*
 * Carries one reading session for a book: begin and end times as strings, the book id, and a list
 * of per-page entries that pair a page number with a long total time.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class PicBookRecordRequest {

    public String beginTimeStr;
    public String endTimeStr;
    public String picBookId;
    /**
     * The list is stored by reference and may hold several entries with the same pageNum; nothing
     * merges them.
     */
    public List<PageTimeListBean> pageTimeList;

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public List<PageTimeListBean> getPageTimeList() {
        return pageTimeList;
    }

    public void setPageTimeList(List<PageTimeListBean> pageTimeList) {
        this.pageTimeList = pageTimeList;
    }

    /**
     * Neither this class nor its outer one declares toString, so printing either gives Object's
     * class-name-and-hash form rather than the field values.
     */
    public static class PageTimeListBean {

        public int pageNum;
        public long totalTime;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }
}
