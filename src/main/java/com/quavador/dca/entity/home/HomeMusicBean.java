/*
 * Pairs a title string with a list of HomeMusicItemBean entries; the list reference is stored and
 * returned as is, and both fields start as null.
 */
package com.quavador.dca.entity.home;

import java.util.List;

public class HomeMusicBean {
    public List<HomeMusicItemBean> data;
    public String title;

    public List<HomeMusicItemBean> getData() {
        return data;
    }

    public void setData(List<HomeMusicItemBean> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
