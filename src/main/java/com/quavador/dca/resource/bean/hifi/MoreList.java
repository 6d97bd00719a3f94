/*
 * Holds three int counters and a list of content entries, each with a long id, a name, an
 * introduction, a recording time string and an image link. All are public mutable fields with
 * plain accessors.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class MoreList {

    /**
     * gerentotal, num and total are independent ints that read 0 when unset; no code relates them
     * to each other or to contentlist.size().
     */
    public int gerentotal;
    public int num;
    public int total;
    public List<ContentlistBean> contentlist;

    public int getGerentotal() {
        return gerentotal;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }

    public List<ContentlistBean> getContentlist() {
        return contentlist;
    }

    public void setGerentotal(int gerentotal) {
        this.gerentotal = gerentotal;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setContentlist(List<ContentlistBean> contentlist) {
        this.contentlist = contentlist;
    }

    public static class ContentlistBean {

        public String introduce;
        /**
         * A long id that reads 0 when unset.
         */
        public long musicListId;
        public String name;
        /**
         * Kept as text, so comparing or sorting by recordingTime works on characters, not on time
         * values.
         */
        public String recordingTime;
        public String smallImg;

        public String getIntroduce() {
            return introduce;
        }

        public long getMusicListId() {
            return musicListId;
        }

        public String getName() {
            return name;
        }

        public String getRecordingTime() {
            return recordingTime;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setMusicListId(long musicListId) {
            this.musicListId = musicListId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecordingTime(String recordingTime) {
            this.recordingTime = recordingTime;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
