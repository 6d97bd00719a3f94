/*
 * Groups a date string with the BookListBean entries for that date and a separately held
 * readBookCount.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class DetailedListBean {
    /**
     * Stores the list reference it is given, not a copy, so later changes made through the
     * caller's list show here. readBookCount stays 0 until set, and nothing derives it from the
     * list size.
     */
    public DetailedListBean(String dataStr, List<BookListBean> bookCountList) {
        this.dataStr = dataStr;
        this.bookCountList = bookCountList;
    }

    public String dataStr;
    public int readBookCount;
    public List<BookListBean> bookCountList;

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public int getReadBookCount() {
        return readBookCount;
    }

    public void setReadBookCount(int readBookCount) {
        this.readBookCount = readBookCount;
    }

    public List<BookListBean> getBookCountList() {
        return bookCountList;
    }

    public void setBookCountList(List<BookListBean> bookCountList) {
        this.bookCountList = bookCountList;
    }

    /**
     * A null list prints as bookCountList=null.
     */
    @Override
    public String toString() {
        return "DetailedListBean{" +
                "dataStr='" + dataStr + '\'' +
                ", readBookCount=" + readBookCount +
                ", bookCountList=" + bookCountList +
                '}';
    }
}
