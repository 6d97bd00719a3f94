/*
 * One page of tracks: page number, items on this page, overall totals and the MusicBean list. Its
 * toString nests each track's own toString through the list's toString.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

public class AlbumResult implements Serializable{

    /**
     * These four counters are plain ints defaulting to 0; nothing here checks that page is within
     * total_page or that count matches data's size.
     */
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
     * A null data list prints as "data=null"; otherwise every MusicBean is printed in full, so
     * long pages give long strings.
     */
    @Override
    public String toString() {
        return new StringBuilder("AlbumResult{")
                .append("page=").append(page)
                .append(", count=").append(count)
                .append(", total_count=").append(total_count)
                .append(", total_page=").append(total_page)
                .append(", data=").append(data)
                .append('}')
                .toString();
    }
}
