/*
 * Holds one page of MusicBean entries with the same page, count, total_count and total_page fields
 * as CollectionResponse; the values are stored as given, with no check that they agree with data.
 */
package com.quavador.dca.entity.music;

import com.quavador.dca.entity.child.MusicBean;

import java.util.List;

public class PlayerListResponse {
    public int page;
    public int count;
    public int total_count;
    public int total_page;
    public List<MusicBean> data;

    public int getCount() {
        return count;
    }

    public List<MusicBean> getData() {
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

    public void setData(List<MusicBean> data) {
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

    /**
     * The output lists the counters first and ends with data, whose entries print through
     * MusicBean's toString; an unset list shows data=null.
     */
    @Override
    public String toString() {
        return "PlayerListResponse{" +
                "page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", data=" + data +
                '}';
    }
}
