/*
 * Holds one album's id, artist name, two name strings and an image link as public mutable fields.
 * Each getter and setter returns or stores its value as given, with no checks.
 */
package com.quavador.dca.resource.bean.hifi;

public class AlbumBean {

    /**
     * A primitive long, so an unset id reads as 0 rather than null, while the string fields stay
     * null until assigned.
     */
    public long albumId;
    public String artistname;
    public String cn_name;
    public String imgurl;
    public String name;

    public long getAlbumId() {
        return albumId;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
