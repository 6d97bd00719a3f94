/*
 * Describes a pack: an id, name, introduction, price, product number, reference and two image
 * links, plus a list of items. Each item is a full track record with its own list of audio files.
 * The shape below the pack matches AlbumDetail's track and audio types field for field, but the
 * types are declared anew here, so moving data between them means copying each field. All fields
 * are public, and the accessors read and write them with no checks.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class PackDetail {

    public long id;
    public String introduction;
    public String name;
    /**
     * A double, like each item's price, so a sum of item prices may differ in the last digits (0.1
     * + 0.2 gives 0.30000000000000004).
     */
    public double price;
    public String bigimg;
    /**
     * An int on the pack but a String on each item, so matching an item to the pack needs a
     * conversion.
     */
    public int productid;
    public String reference;
    public String smallimg;
    /**
     * Null until set. Nothing ties the pack's price to the item prices or limits the list's size.
     */
    public List<MusicListItemsBean> musicListItems;

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getBigimg() {
        return bigimg;
    }

    public int getProductid() {
        return productid;
    }

    public String getReference() {
        return reference;
    }

    public String getSmallimg() {
        return smallimg;
    }

    /**
     * Returns the stored list itself, so callers that add or remove items change this pack.
     */
    public List<MusicListItemsBean> getMusicListItems() {
        return musicListItems;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public void setMusicListItems(List<MusicListItemsBean> musicListItems) {
        this.musicListItems = musicListItems;
    }

    /**
     * Static nested, built as new PackDetail.MusicListItemsBean() with no pack instance; an item
     * holds no reference back to its pack.
     */
    public static class MusicListItemsBean {

        public String albumid;
        public String albumimg;
        public String albumname;
        public String artist;
        public String artistid;
        /**
         * id and trackno are primitives that read 0 when unset, while albumid and artistid are
         * Strings.
         */
        public long id;
        public String name;
        public double price;
        public String productid;
        /**
         * The class never parses totaltime, so its format is whatever the caller stores.
         */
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
         * Named PackDetail.MusicListItemsBean.AudioFileListBean from outside, and distinct from
         * the same-named types elsewhere in the package.
         */
        public static class AudioFileListBean {

            public int audioCategoryId;
            /**
             * Null until set, while audioCategoryId is a primitive and reads 0 when unset.
             */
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
