/*
 * Detail record for one album: titles, two cover sizes, track count and favourite or playing
 * flags, with getters and setters over public fields. Unlike the other album and track beans it is
 * not Serializable and has no toString of its own.
 */
package com.quavador.dca.entity.child;

public class ChildAlbumDetail {
    public String album_intro;
    public String album_title;
    public String cover_url_large;
    public String cover_url_middle;
    public String id;
    /**
     * Defaults to 0 when unset, so 0 cannot tell an empty album apart from a missing value.
     */
    public int include_track_count;
    /**
     * Both flags default to false; their getters are named isIsfav and isIsplay from the field
     * names.
     */
    public boolean isfav;
    public boolean isplay;
    public String source;
    public String type;


    public String getAlbum_intro() {
        return album_intro;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public String getId() {
        return id;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setAlbum_intro(String album_intro) {
        this.album_intro = album_intro;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInclude_track_count(int include_track_count) {
        this.include_track_count = include_track_count;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }
}
