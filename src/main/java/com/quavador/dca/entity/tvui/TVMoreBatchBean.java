/*
 * Holds one page of TVBatchDataBean results together with the counters page, count, total_count
 * and total_page. No code here computes or checks these numbers against each other or against the
 * size of data; each keeps whatever was last set.
 */
package com.quavador.dca.entity.tvui;

import java.util.ArrayList;

public class TVMoreBatchBean {

    public int page;
    public int count;
    public int total_count;
    public int total_page;
    public ArrayList<TVBatchDataBean> data;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<TVBatchDataBean> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<TVBatchDataBean> data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public String toString() {
        // Prints data first, then the four counters.
        return "TVMoreBatchBean{" +
                "data=" + data +
                ", page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                '}';
    }
}
