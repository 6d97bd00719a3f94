/*
 * Models an album as a tree of plain mutable objects. The album holds descriptive text, image
 * links, counters and a list of disks; each disk holds a list of tracks, and each track holds a
 * list of audio files that pair a category number with a link. Every level exposes public fields
 * plus getters and setters that read and write them directly, with no validation and no reference
 * back to the parent. Callers therefore walk the tree from the top down and must check each list
 * for null.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class AlbumDetail {

    public String artists;
    public String bigimg;
    public String cn_name;
    public String companyname;
    public String introduction;
    public String language;
    public String name;
    public int productid;
    public String publishtime;
    public String reference;
    public String size;
    public String smallimg;
    public String technology;
    /**
     * id, productid, musiccount, prize and isfullflac are primitives that read as 0 when never
     * set, so 0 cannot be told apart from a missing value.
     */
    public long id;
    public int musiccount;
    public int prize;
    /**
     * isfullflac is an int rather than a boolean; the class gives its values no meaning and stores
     * whatever is set.
     */
    public int isfullflac;
    /**
     * Null until set, and nothing keeps it in step with musiccount, so a count of 3 may sit beside
     * a list of any length.
     */
    public List<DisksBean> disks;

    public String getArtists() {
        return artists;
    }

    public String getBigimg() {
        return bigimg;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getProductid() {
        return productid;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getReference() {
        return reference;
    }

    public String getSize() {
        return size;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public String getTechnology() {
        return technology;
    }

    public long getId() {
        return id;
    }

    public int getMusiccount() {
        return musiccount;
    }

    public int getPrize() {
        return prize;
    }

    public int getIsfullflac() {
        return isfullflac;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the returned list changes this
     * album.
     */
    public List<DisksBean> getDisks() {
        return disks;
    }

    public void setArtists(String artists) {
        this.artists = artists;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMusiccount(int musiccount) {
        this.musiccount = musiccount;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public void setIsfullflac(int isfullflac) {
        this.isfullflac = isfullflac;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setDisks(List<DisksBean> disks) {
        this.disks = disks;
    }

    /**
     * A static nested type, built with new AlbumDetail.DisksBean() and needing no enclosing album
     * instance; holding a disk gives no access to its album.
     */
    public static class DisksBean {

        /**
         * A String here while the album's own id is a long, so matching a disk to its album needs
         * a conversion such as Long.parseLong, which throws NumberFormatException on null or
         * non-numeric text.
         */
        public String albumId;
        public String name;
        public List<MusicsBean> musics;

        public String getAlbumId() {
            return albumId;
        }

        public String getName() {
            return name;
        }

        public List<MusicsBean> getMusics() {
            return musics;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMusics(List<MusicsBean> musics) {
            this.musics = musics;
        }

        /**
         * Nested two levels deep, so outside code names it AlbumDetail.DisksBean.MusicsBean. It
         * has the same fields as PackDetail.MusicListItemsBean but is a separate type, so data
         * moves between the two only by copying each field.
         */
        public static class MusicsBean {

            /**
             * albumid, artistid and productid are Strings here while AlbumDetail.productid is an
             * int, so comparing a track's product with its album's means converting one side
             * first.
             */
            public String albumid;
            public String albumimg;
            public String albumname;
            public String artist;
            public String artistid;
            public long id;
            public String name;
            /**
             * A double, so 0.1 + 0.2 gives 0.30000000000000004, and sums of prices need rounding
             * or a BigDecimal conversion before they are shown or compared.
             */
            public double price;
            public String productid;
            public String totaltime;
            public int trackno;
            public List<AudioFileListBean> audioFileList;

            public String getAlbumid() {
                return albumid;
            }

            public String getAlbumimg() {
                return albumimg;
            }

            public String getAlbumname() {
                return albumname;
            }

            public String getArtist() {
                return artist;
            }

            public String getArtistid() {
                return artistid;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getProductid() {
                return productid;
            }

            public String getTotaltime() {
                return totaltime;
            }

            public int getTrackno() {
                return trackno;
            }

            public List<AudioFileListBean> getAudioFileList() {
                return audioFileList;
            }

            public void setAlbumid(String albumid) {
                this.albumid = albumid;
            }

            public void setAlbumimg(String albumimg) {
                this.albumimg = albumimg;
            }

            public void setAlbumname(String albumname) {
                this.albumname = albumname;
            }

            public void setArtist(String artist) {
                this.artist = artist;
            }

            public void setArtistid(String artistid) {
                this.artistid = artistid;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public void setTotaltime(String totaltime) {
                this.totaltime = totaltime;
            }

            public void setTrackno(int trackno) {
                this.trackno = trackno;
            }

            public void setAudioFileList(List<AudioFileListBean> audioFileList) {
                this.audioFileList = audioFileList;
            }

            /**
             * Pairs a category number with a link. Three types in this package share this shape
             * (here, in MusicDetail and in PackDetail), yet none of them converts to another.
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
    }
}
