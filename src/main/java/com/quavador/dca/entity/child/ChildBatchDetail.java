/*
 * Paged list of albums, with the same four counters as AlbumResult but holding AlbumBean items
 * instead of MusicBean. toString nests each album's own toString.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

public class ChildBatchDetail implements Serializable{

    /**
     * All counters default to 0 and are not checked against each other or against data's size.
     */
    public int page;
    public int count;
    public int total_count;
    public int total_page;
    public List<AlbumBean> data;

    public int getCount() {
        return count;
    }

    public List<AlbumBean> getData() {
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

    public void setData(List<AlbumBean> data) {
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
     * A null list prints as "data=null".
     */
    @Override
    public String toString() {
        return new StringBuilder("ChildBatchDetail{")
                .append("page=").append(page)
                .append(", count=").append(count)
                .append(", total_count=").append(total_count)
                .append(", total_page=").append(total_page)
                .append(", data=").append(data)
                .append('}')
                .toString();
    }
}
