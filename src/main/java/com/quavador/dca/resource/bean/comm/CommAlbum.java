/*
 * Serializable record of one album's metadata: titles and credits, three cover image URLs by size,
 * a track count, release time, tags and language as text, plus a ResCommType value. Fields are
 * public with matching getters and setters and no checks, and toString renders every field as text
 * in declaration order.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;

/**
 * Because the class is Serializable, Java serialization writes every field, including resCommType,
 * so serializing succeeds only if that object is serializable as well.
 */
public class CommAlbum implements Serializable {
    public String coverUrlLarge;
    /**
     * The only numeric field; it defaults to 0, and nothing here ties it to an actual list of
     * tracks.
     */
    public int trackCount;
    /**
     * Release time and tags are kept as plain strings, so no date or list parsing happens in this
     * class.
     */
    public String releaseTime;
    public String artist;
    public String coverUrlSmall;
    public String coverUrlMiddle;
    public String author;
    public String intro;
    public String id;
    public String title;
    public String languageName;
    public String tags;
    public String type;
    public String source;
    /**
     * The only field that is neither a string nor an int; toString and serialization both depend
     * on how its own type behaves.
     */
    public ResCommType resCommType;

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

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public ResCommType getResCommType() {
        return resCommType;
    }

    public String getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public String getType() {
        return type;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setResCommType(ResCommType resCommType) {
        this.resCommType = resCommType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes and prints as 'null' when unset, while
        // trackCount and resCommType are unquoted and resCommType uses its own toString; for
        // example, title "Rain" and trackCount 12 appear as ", title='Rain'" and "trackCount=12".
        return "Album{" +
                "coverUrlLarge='" + coverUrlLarge + '\'' +
                ", trackCount=" + trackCount +
                ", releaseTime='" + releaseTime + '\'' +
                ", artist='" + artist + '\'' +
                ", coverUrlSmall='" + coverUrlSmall + '\'' +
                ", coverUrlMiddle='" + coverUrlMiddle + '\'' +
                ", author='" + author + '\'' +
                ", intro='" + intro + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", languageName='" + languageName + '\'' +
                ", tags='" + tags + '\'' +
                ", type='" + type + '\'' +
                ", source='" + source + '\'' +
                ", resCommType=" + resCommType +
                '}';
    }
}
