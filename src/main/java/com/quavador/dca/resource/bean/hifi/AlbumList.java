/*
 * Wraps a list of album summaries with two int counters, all as public mutable fields with plain
 * getters and setters; nothing ties either counter to the list's size.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class AlbumList {

    public int num;
    public int total;
    /**
     * Inside this class AlbumBean means the nested AlbumList.AlbumBean, which shadows the
     * package's top-level AlbumBean. The two types have different fields, so they are not
     * interchangeable.
     */
    public List<AlbumBean> album;

    public List<AlbumBean> getAlbum() {
        return album;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }

    public void setAlbum(List<AlbumBean> album) {
        this.album = album;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static, so it is built as new AlbumList.AlbumBean(); its long id reads 0 when unset.
     */
    public static class AlbumBean {

        public String artist;
        public String cn_name;
        public long id;
        public String name;
        public String smallimg;

        public String getArtist() {
            return artist;
        }

        public String getCn_name() {
            return cn_name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallimg() {
            return smallimg;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public void setId(long id) {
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
