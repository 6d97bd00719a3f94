/*
 * Describes one track in full: album and artist references, names, publisher, language, lyrics,
 * two link strings, a play time, a price and a product number. It also holds a list of audio
 * files, each pairing a category number with a link. Fields are public and mutable, and every
 * getter and setter reads or writes its field directly with no checks.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class MusicDetail {

    /**
     * A long here, while the track types inside AlbumDetail and PackDetail keep albumid as a
     * String, so joining a detail to those types needs a conversion.
     */
    public long albumid;
    public String albumimg;
    public String albumname;
    /**
     * artistid stays a String, unlike albumid and id, so artist ids are compared as text.
     */
    public String artistid;
    public String artistname;
    public String companyname;
    public long id;
    public String language;
    /**
     * listenurl and playurl are separate strings with no rule between them, so either may be null
     * while the other is set.
     */
    public String listenurl;
    public String lyrics;
    public String name;
    public String playtime;
    public String playurl;
    /**
     * A double, so 0.1 * 3 gives 0.30000000000000004; totals need rounding before they are shown.
     */
    public double price;
    /**
     * An int here but a String on the track types in AlbumDetail and PackDetail.
     */
    public int productid;
    public String publishtime;
    public String smallimg;
    public String technology;
    /**
     * Null until set. The getter returns this same list, so edits through it change the detail.
     */
    public List<AudioFileListBean> audioFileList;

    public long getAlbumid() {
        return albumid;
    }

    public String getAlbumimg() {
        return albumimg;
    }

    public String getAlbumname() {
        return albumname;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getListenurl() {
        return listenurl;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getName() {
        return name;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getPlayurl() {
        return playurl;
    }

    public double getPrice() {
        return price;
    }

    public int getProductid() {
        return productid;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public String getTechnology() {
        return technology;
    }

    public List<AudioFileListBean> getAudioFileList() {
        return audioFileList;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public void setAlbumimg(String albumimg) {
        this.albumimg = albumimg;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setListenurl(String listenurl) {
        this.listenurl = listenurl;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setAudioFileList(List<AudioFileListBean> audioFileList) {
        this.audioFileList = audioFileList;
    }

    /**
     * A separate type from the identically shaped AudioFileListBean classes nested in AlbumDetail
     * and PackDetail, so a list of one cannot be assigned to a field of another.
     */
    public static class AudioFileListBean {

        public int audioCategoryId;
        public String musicUrl;

        public int getAudioCategoryId() {
            return audioCategoryId;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setAudioCategoryId(int audioCategoryId) {
            this.audioCategoryId = audioCategoryId;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }
    }
}
