/*
 * Serializable holder for one playable track: ids and titles, artist and album names, duration,
 * two cover sizes, a play URL, favourite and playing flags, a sort position, a numeric source and
 * a from string. Fields are public, with getters and setters over the same values, and toString
 * prints all of them for logging.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;

/**
 * A playable track. Like AlbumBean, it is Serializable, but its source is an int, not a String.
 */
public class MusicBean implements Serializable {

    public String musicId;
    public String musicTitle;
    public String musicType;
    public String artistsName;
    public String albumName;
    /**
     * Plain int defaulting to 0; nothing here sets a unit or checks the range.
     */
    public int duration;
    public String cover_url_large;
    public String cover_url_middle;
    public String play_url;
    /**
     * Both flags start false; their getters are isIsfav and isIsplay from the field names.
     */
    public boolean isfav;
    public boolean isplay;
    /**
     * Defaults to 0, so a track that never had an order set sorts as 0.
     */
    public int sort;
    public int source;
    public String from;

    public MusicBean() {
    }

    /**
     * Sets only the album name; play_url, ids and the rest stay null or zero until their setters
     * run.
     */
    public MusicBean(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistsName() {
        return artistsName;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public int getDuration() {
        return duration;
    }

    public String getFrom() {
        return from;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns the int code as stored; 0 when the value was never set.
     */
    public int getSource() {
        return source;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Prints cover_url_middle before cover_url_large, the reverse of the declaration order; string
     * fields are quoted, numbers and booleans are not, and nulls print as 'null'.
     */
    @Override
    public String toString() {
        return new StringBuilder("MusicBean{")
                .append("musicId='").append(musicId)
                .append('\'')
                .append(", musicTitle='").append(musicTitle)
                .append('\'')
                .append(", musicType='").append(musicType)
                .append('\'')
                .append(", artistsName='").append(artistsName)
                .append('\'')
                .append(", albumName='").append(albumName)
                .append('\'')
                .append(", duration=").append(duration)
                .append(", cover_url_middle='").append(cover_url_middle)
                .append('\'')
                .append(", cover_url_large='").append(cover_url_large)
                .append('\'')
                .append(", play_url='").append(play_url)
                .append('\'')
                .append(", isfav=").append(isfav)
                .append(", isplay=").append(isplay)
                .append(", sort=").append(sort)
                .append(", source=").append(source)
                .append(", from='").append(from)
                .append('\'')
                .append('}')
                .toString();
    }
}
