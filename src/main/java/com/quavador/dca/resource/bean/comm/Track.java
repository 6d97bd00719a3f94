/*
 * Serializable record of one audio track: its titles, credits, cover URLs in three sizes, an album
 * id and title, two playback variants labelled 32 and 64 each with a URL and a size, a duration
 * and text tags. Fields are public with plain accessors and no logic, and toString prints all of
 * them with id first.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization can write the whole object without
 * extra setup.
 */
public class Track implements Serializable {
    public String coverUrlLarge;
    public String artist;
    public String coverUrlSmall;
    public String author;
    /**
     * The album link is only a string id and title copied alongside the track, not a reference to
     * a CommAlbum, so nothing keeps them in step with the album record.
     */
    public String albumId;
    public String trackIntro;
    public String coverUrlMiddle;
    public String type;
    public String languageName;
    public String trackTitle;
    public String playUrl64;
    /**
     * The duration and both play sizes are ints that default to 0 when not set, so a zero cannot
     * be told apart from a missing value.
     */
    public int duration;
    /**
     * The 32 and 64 fields come in pairs, a size and a URL each, and each is set on its own;
     * nothing here requires both pairs to be filled.
     */
    public int playSize32;
    public String playUrl32;
    public int playSize64;
    public String albumTitle;
    public String trackTags;
    public String source;
    /**
     * Declared last but printed first by toString, so its output starts with the identifier.
     */
    public String id;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getArtist() {
        return artist;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getPlaySize32() {
        return playSize32;
    }

    public int getPlaySize64() {
        return playSize64;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public String getSource() {
        return source;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getType() {
        return type;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setPlaySize32(int playSize32) {
        this.playSize32 = playSize32;
    }

    public void setPlaySize64(int playSize64) {
        this.playSize64 = playSize64;
    }

    public void setPlayUrl32(String playUrl32) {
        this.playUrl32 = playUrl32;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrackIntro(String trackIntro) {
        this.trackIntro = trackIntro;
    }

    public void setTrackTags(String trackTags) {
        this.trackTags = trackTags;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are single-quoted and print 'null' when unset, while the three int fields
        // are unquoted; for example, id "t1" and duration 180 render as "Track{id='t1'" followed
        // later by ", duration=180".
        return "Track{" +
                "id='" + id + '\'' +
                ", coverUrlLarge='" + coverUrlLarge + '\'' +
                ", artist='" + artist + '\'' +
                ", coverUrlSmall='" + coverUrlSmall + '\'' +
                ", author='" + author + '\'' +
                ", albumId='" + albumId + '\'' +
                ", trackIntro='" + trackIntro + '\'' +
                ", coverUrlMiddle='" + coverUrlMiddle + '\'' +
                ", type='" + type + '\'' +
                ", languageName='" + languageName + '\'' +
                ", trackTitle='" + trackTitle + '\'' +
                ", playUrl64='" + playUrl64 + '\'' +
                ", duration=" + duration +
                ", playSize32=" + playSize32 +
                ", playUrl32='" + playUrl32 + '\'' +
                ", playSize64=" + playSize64 +
                ", albumTitle='" + albumTitle + '\'' +
                ", trackTags='" + trackTags + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
