/*
 * Holds album and video ids, an episode order, a type, a picture url and an isVip flag, with
 * getters and setters only. It has no constructor of its own, no toString and no Parcelable
 * support.
 */
package com.quavador.dca.entity.tvui;

public class TVPlayBean {

    public long albumId;
    public String type;
    public int epOrder;
    public long videoId;
    public String picUrl;
    /**
     * An int rather than a boolean; this class gives no meaning to any value and starts it at 0.
     */
    public int isVip;

    public long getAlbumId() {
        return albumId;
    }

    public int getEpOrder() {
        return epOrder;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setEpOrder(int epOrder) {
        this.epOrder = epOrder;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
