/*
 * Holds an int total and a list of entries, each with an id, a name and an image link, all as
 * public mutable fields with plain accessors.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class ArtistGroupDetail {

    public int total;
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {

        /**
         * An int, unlike the long ids on the album and track types, so ids above 2147483647 cannot
         * be stored here.
         */
        public int id;
        public String name;
        public String smallimg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallimg() {
            return smallimg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallimg(String smallimg) {
            this.smallimg = smallimg;
        }
    }
}
