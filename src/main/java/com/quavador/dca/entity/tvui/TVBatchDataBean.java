/*
 * Moves one title record between Android components by flattening it into a Parcel and rebuilding
 * it from that Parcel. writeToParcel writes the top-level fields in a fixed order, and the CREATOR
 * calls the Parcel constructor, which reads them back in the same order. Each nested bean is
 * written with writeParcelable, so its class name goes first and its own writeToParcel follows;
 * readParcelable then uses that name to find the bean's CREATOR. The episode list inside the media
 * bean is sent as a typed list instead, with no class names. Nothing is shared between instances
 * except the static CREATOR objects.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holder for one title record: plain scalars, String lists and a set of small nested
 * beans. The fields are public, so they can be changed directly as well as through the setters.
 * Parcelling carries 3 ints, 8 Strings, 13 nested beans and 12 String lists. Example: the three
 * ints add 12 bytes, 4 each, before any String or bean data.
 */
public class TVBatchDataBean implements Parcelable {
    /**
     * Nested beans like this one are written with writeParcelable, so a null reference goes out as
     * a null marker and comes back as null rather than failing.
     */
    public IqiyiMediaBean iqiyi_media;
    public ScoresBean scores;
    public String year;
    /**
     * Starts at 0 on an instance made with the no-argument constructor, and keeps whatever int was
     * written when rebuilt from a Parcel.
     */
    public int hot;
    public String title;
    public VstMediaBean vst_media;
    public TagsBean tags;
    public String update_time;
    public String release_date;
    public int series;
    public int movie_length;
    public String title_fulltext;
    public String id;
    public String category;
    public UserAlsoLikeBean user_also_like;
    public WantPopulationBean want_population;
    public UrlsBean urls;
    public ScorePopulationBean score_population;
    /**
     * Declared as Object, so it can hold a value of any type, but neither the Parcel constructor
     * nor writeToParcel touches it. It is still printed by toString.
     */
    public Object seasons;
    public MovieIdsBean movie_ids;
    public CommentCntsBean comment_cnts;
    public WathedPopulationBean wathed_population;
    public StyleRanksBean style_ranks;
    public StylesBean styles;
    public String poster;
    /**
     * The position of a declaration has no effect on parcelling; only the read and write order
     * counts. screenwriter is declared first among the lists but goes out and comes back tenth.
     */
    public List<String> screenwriter;
    public List<String> artist_fulltext;
    public List<String> artist;
    public List<String> director;
    public List<String> participator;
    public List<String> union_styles;
    public List<String> director_fulltext;
    public List<String> region;
    public List<String> title_alias;
    public List<String> lan;
    public List<String> awards;
    public List<String> awards_fulltext;

    /**
     * Leaves every reference null and every int 0. The fields are then filled through the public
     * fields or the setters. This is the only way to build the outer bean without a Parcel.
     */
    public TVBatchDataBean() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * below writes them. Parcel stores no field names, so each read takes whatever the next write
     * put there. Swapping two readString lines silently swaps the values. Reading an int where a
     * String was written shifts every later read. Only 36 of the 37 fields are read, so seasons
     * is always null on an instance built here.
     */
    public TVBatchDataBean(Parcel in) {
        // The nested class's loader lets readParcelable resolve the class name that
        // writeParcelable put first. A null marker at this position yields null, and the bean's
        // CREATOR is never called.
        iqiyi_media = in.readParcelable(IqiyiMediaBean.class.getClassLoader());
        scores = in.readParcelable(ScoresBean.class.getClassLoader());
        // readString returns null when null was written, so year, title and the other String
        // fields can come back null.
        year = in.readString();
        hot = in.readInt();
        title = in.readString();
        vst_media = in.readParcelable(VstMediaBean.class.getClassLoader());
        tags = in.readParcelable(TagsBean.class.getClassLoader());
        update_time = in.readString();
        release_date = in.readString();
        series = in.readInt();
        movie_length = in.readInt();
        title_fulltext = in.readString();
        id = in.readString();
        category = in.readString();
        user_also_like = in.readParcelable(UserAlsoLikeBean.class.getClassLoader());
        want_population = in.readParcelable(WantPopulationBean.class.getClassLoader());
        urls = in.readParcelable(UrlsBean.class.getClassLoader());
        score_population = in.readParcelable(ScorePopulationBean.class.getClassLoader());
        movie_ids = in.readParcelable(MovieIdsBean.class.getClassLoader());
        comment_cnts = in.readParcelable(CommentCntsBean.class.getClassLoader());
        wathed_population = in.readParcelable(WathedPopulationBean.class.getClassLoader());
        style_ranks = in.readParcelable(StyleRanksBean.class.getClassLoader());
        styles = in.readParcelable(StylesBean.class.getClassLoader());
        // poster is the last single value read, so the next twelve reads must all be string lists.
        poster = in.readString();

        // createStringArrayList returns null when the writer passed a null list, and an empty
        // ArrayList when the list was empty. Callers must handle both cases on each of the twelve
        // lists.
        artist_fulltext = in.createStringArrayList();
        artist = in.createStringArrayList();
        director = in.createStringArrayList();
        participator = in.createStringArrayList();
        union_styles = in.createStringArrayList();
        director_fulltext = in.createStringArrayList();
        region = in.createStringArrayList();
        title_alias = in.createStringArrayList();
        lan = in.createStringArrayList();
        // Read tenth, to match the position of writeStringList(screenwriter) in writeToParcel, not
        // the position of its field declaration.
        screenwriter = in.createStringArrayList();
        awards = in.createStringArrayList();
        awards_fulltext = in.createStringArrayList();
    }

    /**
     * The Android Parcel machinery finds this object through the public static field named
     * CREATOR. Renaming the field or making it non-public would stop readParcelable and typed-list
     * reads of this class from working.
     */
    public static final Creator<TVBatchDataBean> CREATOR = new Creator<TVBatchDataBean>() {
        @Override
        public TVBatchDataBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor. The Parcel must be positioned at the start of
            // this bean's data, just after any class name that writeParcelable wrote.
            return new TVBatchDataBean(in);
        }

        @Override
        public TVBatchDataBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The Parcel machinery then
            // fills it slot by slot when it reads arrays of this type.
            return new TVBatchDataBean[size];
        }
    };

    public IqiyiMediaBean getIqiyi_media() {
        return iqiyi_media;
    }

    public void setIqiyi_media(IqiyiMediaBean iqiyi_media) {
        this.iqiyi_media = iqiyi_media;
    }

    public ScoresBean getScores() {
        return scores;
    }

    public void setScores(ScoresBean scores) {
        this.scores = scores;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VstMediaBean getVst_media() {
        return vst_media;
    }

    public void setVst_media(VstMediaBean vst_media) {
        this.vst_media = vst_media;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public int getMovie_length() {
        return movie_length;
    }

    public void setMovie_length(int movie_length) {
        this.movie_length = movie_length;
    }

    public String getTitle_fulltext() {
        return title_fulltext;
    }

    public void setTitle_fulltext(String title_fulltext) {
        this.title_fulltext = title_fulltext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public UserAlsoLikeBean getUser_also_like() {
        return user_also_like;
    }

    public void setUser_also_like(UserAlsoLikeBean user_also_like) {
        this.user_also_like = user_also_like;
    }

    public WantPopulationBean getWant_population() {
        return want_population;
    }

    public void setWant_population(WantPopulationBean want_population) {
        this.want_population = want_population;
    }

    public UrlsBean getUrls() {
        return urls;
    }

    public void setUrls(UrlsBean urls) {
        this.urls = urls;
    }

    public ScorePopulationBean getScore_population() {
        return score_population;
    }

    public void setScore_population(ScorePopulationBean score_population) {
        this.score_population = score_population;
    }

    public Object getSeasons() {
        return seasons;
    }

    public void setSeasons(Object seasons) {
        this.seasons = seasons;
    }

    public MovieIdsBean getMovie_ids() {
        return movie_ids;
    }

    public void setMovie_ids(MovieIdsBean movie_ids) {
        this.movie_ids = movie_ids;
    }

    public CommentCntsBean getComment_cnts() {
        return comment_cnts;
    }

    public void setComment_cnts(CommentCntsBean comment_cnts) {
        this.comment_cnts = comment_cnts;
    }

    public WathedPopulationBean getWathed_population() {
        return wathed_population;
    }

    public void setWathed_population(WathedPopulationBean wathed_population) {
        this.wathed_population = wathed_population;
    }

    public StyleRanksBean getStyle_ranks() {
        return style_ranks;
    }

    public void setStyle_ranks(StyleRanksBean style_ranks) {
        this.style_ranks = style_ranks;
    }

    public StylesBean getStyles() {
        return styles;
    }

    public void setStyles(StylesBean styles) {
        this.styles = styles;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Returns the stored list reference itself, so a caller who changes the list also changes this
     * bean. The same holds for the other list getters.
     */
    public List<String> getScreenwriter() {
        return screenwriter;
    }

    public void setScreenwriter(List<String> screenwriter) {
        this.screenwriter = screenwriter;
    }

    public List<String> getArtist_fulltext() {
        return artist_fulltext;
    }

    public void setArtist_fulltext(List<String> artist_fulltext) {
        this.artist_fulltext = artist_fulltext;
    }

    public List<String> getArtist() {
        return artist;
    }

    public void setArtist(List<String> artist) {
        this.artist = artist;
    }

    public List<String> getDirector() {
        return director;
    }

    public void setDirector(List<String> director) {
        this.director = director;
    }

    public List<String> getParticipator() {
        return participator;
    }

    public void setParticipator(List<String> participator) {
        this.participator = participator;
    }

    public List<String> getUnion_styles() {
        return union_styles;
    }

    public void setUnion_styles(List<String> union_styles) {
        this.union_styles = union_styles;
    }

    public List<String> getDirector_fulltext() {
        return director_fulltext;
    }

    public void setDirector_fulltext(List<String> director_fulltext) {
        this.director_fulltext = director_fulltext;
    }

    public List<String> getRegion() {
        return region;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public List<String> getTitle_alias() {
        return title_alias;
    }

    public void setTitle_alias(List<String> title_alias) {
        this.title_alias = title_alias;
    }

    public List<String> getLan() {
        return lan;
    }

    public void setLan(List<String> lan) {
        this.lan = lan;
    }

    public List<String> getAwards() {
        return awards;
    }

    public void setAwards(List<String> awards) {
        this.awards = awards;
    }

    public List<String> getAwards_fulltext() {
        return awards_fulltext;
    }

    public void setAwards_fulltext(List<String> awards_fulltext) {
        this.awards_fulltext = awards_fulltext;
    }


    /**
     * Its only constructor takes a Parcel, so instances come from a Parcel or from code that
     * already holds a Parcel. The outer bean writes it with writeParcelable, which puts the class
     * name ahead of the fields.
     */
    public static class IqiyiMediaBean implements Parcelable {
        /**
         * Read and written as a long, 8 bytes, as is videoId. Together they fill the first 16
         * bytes of this bean's data, before hot.
         */
        public long albumId;
        public long videoId;
        public int hot;
        public String type;
        public int isVip;
        public int effective;
        public String picUrl;
        public int playCount;
        public int sourceCode;
        public String focusName;
        public String posterUrl;
        public int epProbation;
        public int series;
        public int channelId;
        public String desc;
        /**
         * Carried as a typed list of EpInfoBean. Each element is written by
         * EpInfoBean.writeToParcel and read back by EpInfoBean.CREATOR, not through
         * writeParcelable.
         */
        public List<EpInfoBean> epInfo;

        /**
         * Reads the sixteen fields in exactly the order writeToParcel below writes them. Example:
         * albumId and videoId take 8 bytes each, then hot takes 4. Reading hot before videoId
         * would mix the halves of two longs.
         */
        public IqiyiMediaBean(Parcel in) {
            albumId = in.readLong();
            videoId = in.readLong();
            hot = in.readInt();
            type = in.readString();
            isVip = in.readInt();
            effective = in.readInt();
            picUrl = in.readString();
            playCount = in.readInt();
            sourceCode = in.readInt();
            focusName = in.readString();
            posterUrl = in.readString();
            epProbation = in.readInt();
            series = in.readInt();
            channelId = in.readInt();
            desc = in.readString();
            // createTypedArrayList reads an element count, then builds each present element with
            // EpInfoBean.CREATOR. A count of -1, written for a null list, gives null, and a null
            // element gives a null entry in the list.
            epInfo = in.createTypedArrayList(EpInfoBean.CREATOR);
        }

        public static final Creator<IqiyiMediaBean> CREATOR = new Creator<IqiyiMediaBean>() {
            @Override
            public IqiyiMediaBean createFromParcel(Parcel in) {
                return new IqiyiMediaBean(in);
            }

            @Override
            public IqiyiMediaBean[] newArray(int size) {
                return new IqiyiMediaBean[size];
            }
        };

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(int sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getFocusName() {
            return focusName;
        }

        public void setFocusName(String focusName) {
            this.focusName = focusName;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public int getEpProbation() {
            return epProbation;
        }

        public void setEpProbation(int epProbation) {
            this.epProbation = epProbation;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<EpInfoBean> getEpInfo() {
            return epInfo;
        }

        public void setEpInfo(List<EpInfoBean> epInfo) {
            this.epInfo = epInfo;
        }


        /**
         * Returns 0 because none of the fields is a file descriptor. Every describeContents in
         * this class returns 0 for the same reason.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract with the constructor above. Adding a field means
            // adding a write here and a matching read at the same position there.
            dest.writeLong(albumId);
            dest.writeLong(videoId);
            dest.writeInt(hot);
            dest.writeString(type);
            dest.writeInt(isVip);
            dest.writeInt(effective);
            dest.writeString(picUrl);
            dest.writeInt(playCount);
            dest.writeInt(sourceCode);
            dest.writeString(focusName);
            dest.writeString(posterUrl);
            dest.writeInt(epProbation);
            dest.writeInt(series);
            dest.writeInt(channelId);
            dest.writeString(desc);
            // writeTypedList writes the size, then a presence marker and each element's own
            // fields, with no class name. That is why the reader must supply EpInfoBean.CREATOR
            // explicitly.
            dest.writeTypedList(epInfo);
        }


        /**
         * Travels only inside the epInfo typed list of IqiyiMediaBean, so its bytes are never
         * preceded by a class name.
         */
        public static class EpInfoBean implements Parcelable {

            public int epOrder;
            public String year;
            public int epIsVip;
            public int epLen;
            public String epPicUrl;
            public long videoId;
            public String type;
            public String epName;
            public int epType;
            public String epFocus;

            /**
             * Mirrors EpInfoBean.writeToParcel field for field. Example: epOrder takes 4 bytes,
             * then year as a String, then epIsVip and epLen at 4 bytes each, before epPicUrl.
             */
            public EpInfoBean(Parcel in) {
                epOrder = in.readInt();
                year = in.readString();
                epIsVip = in.readInt();
                epLen = in.readInt();
                epPicUrl = in.readString();
                // videoId here is a long read with readLong, 8 bytes. Replacing it with readInt or
                // readString without changing the writer would shift epName, epType and epFocus.
                videoId = in.readLong();
                type = in.readString();
                epName = in.readString();
                epType = in.readInt();
                epFocus = in.readString();
            }

            public static final Creator<EpInfoBean> CREATOR = new Creator<EpInfoBean>() {
                @Override
                public EpInfoBean createFromParcel(Parcel in) {
                    return new EpInfoBean(in);
                }

                @Override
                public EpInfoBean[] newArray(int size) {
                    return new EpInfoBean[size];
                }
            };

            public int getEpOrder() {
                return epOrder;
            }

            public void setEpOrder(int epOrder) {
                this.epOrder = epOrder;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public int getEpIsVip() {
                return epIsVip;
            }

            public void setEpIsVip(int epIsVip) {
                this.epIsVip = epIsVip;
            }

            public int getEpLen() {
                return epLen;
            }

            public void setEpLen(int epLen) {
                this.epLen = epLen;
            }

            public String getEpPicUrl() {
                return epPicUrl;
            }

            public void setEpPicUrl(String epPicUrl) {
                this.epPicUrl = epPicUrl;
            }

            public long getVideoId() {
                return videoId;
            }

            public void setVideoId(long videoId) {
                this.videoId = videoId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEpName() {
                return epName;
            }

            public void setEpName(String epName) {
                this.epName = epName;
            }

            public int getEpType() {
                return epType;
            }

            public void setEpType(int epType) {
                this.epType = epType;
            }

            public String getEpFocus() {
                return epFocus;
            }

            public void setEpFocus(String epFocus) {
                this.epFocus = epFocus;
            }

            @Override
            public String toString() {
                // Each String field is wrapped in single quotes even when null. Example: a null
                // year prints as year='null', which looks the same as the text null.
                return "EpInfoBean{" +
                        "epOrder=" + epOrder +
                        ", year='" + year + '\'' +
                        ", epIsVip=" + epIsVip +
                        ", epLen=" + epLen +
                        ", epPicUrl='" + epPicUrl + '\'' +
                        ", videoId=" + videoId +
                        ", type='" + type + '\'' +
                        ", epName='" + epName + '\'' +
                        ", epType=" + epType +
                        ", epFocus='" + epFocus + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in step with the EpInfoBean constructor, since the typed list hands
                // the raw bytes straight to that constructor.
                dest.writeInt(epOrder);
                dest.writeString(year);
                dest.writeInt(epIsVip);
                dest.writeInt(epLen);
                dest.writeString(epPicUrl);
                dest.writeLong(videoId);
                dest.writeString(type);
                dest.writeString(epName);
                dest.writeInt(epType);
                dest.writeString(epFocus);
            }
        }

        @Override
        public String toString() {
            // epInfo prints through List.toString, which calls EpInfoBean.toString on each
            // element. A null list prints as null without brackets.
            return "IqiyiMediaBean{" +
                    "albumId=" + albumId +
                    ", videoId=" + videoId +
                    ", hot=" + hot +
                    ", type='" + type + '\'' +
                    ", isVip=" + isVip +
                    ", effective=" + effective +
                    ", picUrl='" + picUrl + '\'' +
                    ", playCount=" + playCount +
                    ", sourceCode=" + sourceCode +
                    ", focusName='" + focusName + '\'' +
                    ", posterUrl='" + posterUrl + '\'' +
                    ", epProbation=" + epProbation +
                    ", series=" + series +
                    ", channelId=" + channelId +
                    ", desc='" + desc + '\'' +
                    ", epInfo=" + epInfo +
                    '}';
        }
    }


    /**
     * Holds two doubles that travel as 16 bytes, 8 each, with no class names or markers of their
     * own beyond the one writeParcelable adds.
     */
    public static class ScoresBean implements Parcelable {
        public double iqiyi_score;
        public double douban_score;

        /**
         * Reads iqiyi_score first and douban_score second. Both are doubles, so if this order and
         * the writer's order ever differ, the two scores swap with no error.
         */
        public ScoresBean(Parcel in) {
            iqiyi_score = in.readDouble();
            douban_score = in.readDouble();
        }

        public static final Creator<ScoresBean> CREATOR = new Creator<ScoresBean>() {
            @Override
            public ScoresBean createFromParcel(Parcel in) {
                return new ScoresBean(in);
            }

            @Override
            public ScoresBean[] newArray(int size) {
                return new ScoresBean[size];
            }
        };

        public double getIqiyi_score() {
            return iqiyi_score;
        }

        public void setIqiyi_score(double iqiyi_score) {
            this.iqiyi_score = iqiyi_score;
        }

        public double getDouban_score() {
            return douban_score;
        }

        public void setDouban_score(double douban_score) {
            this.douban_score = douban_score;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: scores of 8.5 and 7.9 go out as two 8-byte doubles in this order and come
            // back the same way only because the constructor reads them in the same order.
            dest.writeDouble(iqiyi_score);
            dest.writeDouble(douban_score);
        }
    }


    /**
     * Here videoId is a String, unlike the long videoId in the media beans, so it is written and
     * read with the String calls.
     */
    public static class VstMediaBean implements Parcelable {
        public int playCount;
        public String posterUrl;
        public String videoId;

        /**
         * playCount is read first as a 4-byte int, then the two Strings. This must match the three
         * writes in writeToParcel.
         */
        public VstMediaBean(Parcel in) {
            playCount = in.readInt();
            posterUrl = in.readString();
            videoId = in.readString();
        }

        public static final Creator<VstMediaBean> CREATOR = new Creator<VstMediaBean>() {
            @Override
            public VstMediaBean createFromParcel(Parcel in) {
                return new VstMediaBean(in);
            }

            @Override
            public VstMediaBean[] newArray(int size) {
                return new VstMediaBean[size];
            }
        };

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(playCount);
            dest.writeString(posterUrl);
            dest.writeString(videoId);
        }
    }

    /**
     * Wraps a single string list. A null list is written with length -1 and comes back null from
     * createStringArrayList.
     */
    public static class TagsBean implements Parcelable {
        public List<String> iqiyi_tags;

        public TagsBean(Parcel in) {
            iqiyi_tags = in.createStringArrayList();
        }

        public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
            @Override
            public TagsBean createFromParcel(Parcel in) {
                return new TagsBean(in);
            }

            @Override
            public TagsBean[] newArray(int size) {
                return new TagsBean[size];
            }
        };

        public List<String> getIqiyi_tags() {
            return iqiyi_tags;
        }

        public void setIqiyi_tags(List<String> iqiyi_tags) {
            this.iqiyi_tags = iqiyi_tags;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeStringList handles a null list by writing length -1. An empty list writes 0 and
            // comes back as an empty ArrayList, not null.
            dest.writeStringList(iqiyi_tags);
        }
    }

    /**
     * Same single-list layout as TagsBean. Its data sits between the String category and the
     * WantPopulationBean in the outer parcel order.
     */
    public static class UserAlsoLikeBean implements Parcelable {
        public List<String> douban_also_like;

        public UserAlsoLikeBean(Parcel in) {
            douban_also_like = in.createStringArrayList();
        }

        public static final Creator<UserAlsoLikeBean> CREATOR = new Creator<UserAlsoLikeBean>() {
            @Override
            public UserAlsoLikeBean createFromParcel(Parcel in) {
                return new UserAlsoLikeBean(in);
            }

            @Override
            public UserAlsoLikeBean[] newArray(int size) {
                return new UserAlsoLikeBean[size];
            }
        };

        public List<String> getDouban_also_like() {
            return douban_also_like;
        }

        public void setDouban_also_like(List<String> douban_also_like) {
            this.douban_also_like = douban_also_like;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(douban_also_like);
        }
    }

    /**
     * Carries one int, 4 bytes after the class name. Its default is 0 when the outer bean holds an
     * instance built from a Parcel that wrote 0.
     */
    public static class WantPopulationBean implements Parcelable {
        public int douban_want_population;

        public WantPopulationBean(Parcel in) {
            douban_want_population = in.readInt();
        }

        public static final Creator<WantPopulationBean> CREATOR = new Creator<WantPopulationBean>() {
            @Override
            public WantPopulationBean createFromParcel(Parcel in) {
                return new WantPopulationBean(in);
            }

            @Override
            public WantPopulationBean[] newArray(int size) {
                return new WantPopulationBean[size];
            }
        };

        public int getDouban_want_population() {
            return douban_want_population;
        }

        public void setDouban_want_population(int douban_want_population) {
            this.douban_want_population = douban_want_population;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(douban_want_population);
        }
    }

    /**
     * One String, which may be null; readString gives null back for a written null.
     */
    public static class UrlsBean implements Parcelable {
        public String douban_url;

        public UrlsBean(Parcel in) {
            douban_url = in.readString();
        }

        public static final Creator<UrlsBean> CREATOR = new Creator<UrlsBean>() {
            @Override
            public UrlsBean createFromParcel(Parcel in) {
                return new UrlsBean(in);
            }

            @Override
            public UrlsBean[] newArray(int size) {
                return new UrlsBean[size];
            }
        };

        public String getDouban_url() {
            return douban_url;
        }

        public void setDouban_url(String douban_url) {
            this.douban_url = douban_url;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(douban_url);
        }
    }

    /**
     * One int, parcelled the same way as WantPopulationBean. The two differ only in field name and
     * in their position in the outer order.
     */
    public static class ScorePopulationBean implements Parcelable {
        public int douban_score_population;

        public ScorePopulationBean(Parcel in) {
            douban_score_population = in.readInt();
        }

        public static final Creator<ScorePopulationBean> CREATOR = new Creator<ScorePopulationBean>() {
            @Override
            public ScorePopulationBean createFromParcel(Parcel in) {
                return new ScorePopulationBean(in);
            }

            @Override
            public ScorePopulationBean[] newArray(int size) {
                return new ScorePopulationBean[size];
            }
        };

        public int getDouban_score_population() {
            return douban_score_population;
        }

        public void setDouban_score_population(int douban_score_population) {
            this.douban_score_population = douban_score_population;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(douban_score_population);
        }
    }

    /**
     * One String, written and read with the String calls, so its value is kept as text rather than
     * parsed as a number.
     */
    public static class MovieIdsBean implements Parcelable {
        public String douban_movie_id;

        public MovieIdsBean(Parcel in) {
            douban_movie_id = in.readString();
        }

        public static final Creator<MovieIdsBean> CREATOR = new Creator<MovieIdsBean>() {
            @Override
            public MovieIdsBean createFromParcel(Parcel in) {
                return new MovieIdsBean(in);
            }

            @Override
            public MovieIdsBean[] newArray(int size) {
                return new MovieIdsBean[size];
            }
        };

        public String getDouban_movie_id() {
            return douban_movie_id;
        }

        public void setDouban_movie_id(String douban_movie_id) {
            this.douban_movie_id = douban_movie_id;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(douban_movie_id);
        }
    }

    /**
     * Two ints, 8 bytes in total after the class name.
     */
    public static class CommentCntsBean implements Parcelable {
        public int douban_short_comment_cnt;
        public int douban_long_comment_cnt;

        public CommentCntsBean(Parcel in) {
            // Short count first, long count second. Both are ints, so a mismatch with the writer
            // would swap the two counts with no error.
            douban_short_comment_cnt = in.readInt();
            douban_long_comment_cnt = in.readInt();
        }

        public static final Creator<CommentCntsBean> CREATOR = new Creator<CommentCntsBean>() {
            @Override
            public CommentCntsBean createFromParcel(Parcel in) {
                return new CommentCntsBean(in);
            }

            @Override
            public CommentCntsBean[] newArray(int size) {
                return new CommentCntsBean[size];
            }
        };

        public int getDouban_short_comment_cnt() {
            return douban_short_comment_cnt;
        }

        public void setDouban_short_comment_cnt(int douban_short_comment_cnt) {
            this.douban_short_comment_cnt = douban_short_comment_cnt;
        }

        public int getDouban_long_comment_cnt() {
            return douban_long_comment_cnt;
        }

        public void setDouban_long_comment_cnt(int douban_long_comment_cnt) {
            this.douban_long_comment_cnt = douban_long_comment_cnt;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(douban_short_comment_cnt);
            dest.writeInt(douban_long_comment_cnt);
        }
    }

    /**
     * One int field; its name is used exactly as spelled across the field, getter, setter and
     * parcel calls.
     */
    public static class WathedPopulationBean implements Parcelable {
        public int douban_wathed_population;

        public WathedPopulationBean(Parcel in) {
            douban_wathed_population = in.readInt();
        }

        public static final Creator<WathedPopulationBean> CREATOR = new Creator<WathedPopulationBean>() {
            @Override
            public WathedPopulationBean createFromParcel(Parcel in) {
                return new WathedPopulationBean(in);
            }

            @Override
            public WathedPopulationBean[] newArray(int size) {
                return new WathedPopulationBean[size];
            }
        };

        public int getDouban_wathed_population() {
            return douban_wathed_population;
        }

        public void setDouban_wathed_population(int douban_wathed_population) {
            this.douban_wathed_population = douban_wathed_population;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(douban_wathed_population);
        }
    }

    /**
     * Its parcel constructor reads nothing and writeToParcel writes nothing, so douban_style_ranks
     * is null on every instance rebuilt from a Parcel, whatever it held before writing.
     */
    public static class StyleRanksBean implements Parcelable {
        public DoubanStyleRanksBean douban_style_ranks;

        /**
         * The empty body takes zero bytes, matching the empty writeToParcel. That keeps the outer
         * constructor aligned for the StylesBean read that follows.
         */
        public StyleRanksBean(Parcel in) {
        }

        public static final Creator<StyleRanksBean> CREATOR = new Creator<StyleRanksBean>() {
            @Override
            public StyleRanksBean createFromParcel(Parcel in) {
                return new StyleRanksBean(in);
            }

            @Override
            public StyleRanksBean[] newArray(int size) {
                return new StyleRanksBean[size];
            }
        };

        public DoubanStyleRanksBean getDouban_style_ranks() {
            return douban_style_ranks;
        }

        public void setDouban_style_ranks(DoubanStyleRanksBean douban_style_ranks) {
            this.douban_style_ranks = douban_style_ranks;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing. The outer writeParcelable still writes this class's name, so
         * readParcelable still builds a StyleRanksBean through its CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Declares no members and does not implement Parcelable, so it cannot be written to a
         * Parcel directly.
         */
        public static class DoubanStyleRanksBean {
        }
    }

    /**
     * Last nested bean in the outer order. Its single string list is read just before poster.
     */
    public static class StylesBean implements Parcelable {
        public List<String> douban_styles;

        public StylesBean(Parcel in) {
            douban_styles = in.createStringArrayList();
        }

        public static final Creator<StylesBean> CREATOR = new Creator<StylesBean>() {
            @Override
            public StylesBean createFromParcel(Parcel in) {
                return new StylesBean(in);
            }

            @Override
            public StylesBean[] newArray(int size) {
                return new StylesBean[size];
            }
        };

        public List<String> getDouban_styles() {
            return douban_styles;
        }

        public void setDouban_styles(List<String> douban_styles) {
            this.douban_styles = douban_styles;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(douban_styles);
        }
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString. Only IqiyiMediaBean and EpInfoBean
        // override it, so the other beans print in Object's default class-name-and-hash form.
        // Lists print in square brackets, and null references print as null.
        return "TVBatchDataBean{" +
                "iqiyi_media=" + iqiyi_media +
                ", scores=" + scores +
                ", year='" + year + '\'' +
                ", hot=" + hot +
                ", title='" + title + '\'' +
                ", vst_media=" + vst_media +
                ", tags=" + tags +
                ", update_time='" + update_time + '\'' +
                ", release_date='" + release_date + '\'' +
                ", series=" + series +
                ", movie_length=" + movie_length +
                ", title_fulltext='" + title_fulltext + '\'' +
                ", id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", user_also_like=" + user_also_like +
                ", want_population=" + want_population +
                ", urls=" + urls +
                ", score_population=" + score_population +
                ", seasons=" + seasons +
                ", movie_ids=" + movie_ids +
                ", comment_cnts=" + comment_cnts +
                ", wathed_population=" + wathed_population +
                ", style_ranks=" + style_ranks +
                ", styles=" + styles +
                ", poster='" + poster + '\'' +
                ", screenwriter=" + screenwriter +
                ", artist_fulltext=" + artist_fulltext +
                ", artist=" + artist +
                ", director=" + director +
                ", participator=" + participator +
                ", union_styles=" + union_styles +
                ", director_fulltext=" + director_fulltext +
                ", region=" + region +
                ", title_alias=" + title_alias +
                ", lan=" + lan +
                ", awards=" + awards +
                ", awards_fulltext=" + awards_fulltext +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    // seasons is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name and then calls the bean's own writeToParcel with
        // the same flags. A null bean writes only a null marker, which readParcelable turns back
        // into null.
        dest.writeParcelable(iqiyi_media, flags);
        dest.writeParcelable(scores, flags);
        dest.writeString(year);
        // hot, series and movie_length are the only int writes at this level, 4 bytes each.
        // Example: hot of 120, series of 1 and movie_length of 95 add 12 bytes between the
        // surrounding String writes.
        dest.writeInt(hot);
        dest.writeString(title);
        dest.writeParcelable(vst_media, flags);
        dest.writeParcelable(tags, flags);
        dest.writeString(update_time);
        dest.writeString(release_date);
        dest.writeInt(series);
        dest.writeInt(movie_length);
        dest.writeString(title_fulltext);
        // id is written as a String, so an empty id and a null id stay distinct after the round
        // trip.
        dest.writeString(id);
        dest.writeString(category);
        dest.writeParcelable(user_also_like, flags);
        dest.writeParcelable(want_population, flags);
        dest.writeParcelable(urls, flags);
        dest.writeParcelable(score_population, flags);
        dest.writeParcelable(movie_ids, flags);
        dest.writeParcelable(comment_cnts, flags);
        dest.writeParcelable(wathed_population, flags);
        // This bean's data is empty, so only its class name or a null marker takes up space here.
        dest.writeParcelable(style_ranks, flags);
        dest.writeParcelable(styles, flags);
        // poster is the last scalar written; every write after it is a string list, in the order
        // the constructor reads them.
        dest.writeString(poster);
        // These twelve writeStringList calls follow the same list order as the createStringArrayList
        // calls in the constructor.
        dest.writeStringList(artist_fulltext);
        dest.writeStringList(artist);
        dest.writeStringList(director);
        dest.writeStringList(participator);
        dest.writeStringList(union_styles);
        dest.writeStringList(director_fulltext);
        dest.writeStringList(region);
        dest.writeStringList(title_alias);
        dest.writeStringList(lan);
        // Written tenth, even though the screenwriter field is declared before the other lists.
        // Moving this line without moving the matching read would shift it onto another list.
        dest.writeStringList(screenwriter);
        dest.writeStringList(awards);
        // The final write. Any field added after it must also be read after awards_fulltext in the
        // constructor, and older writers that lack it would leave the new read past the end of
        // their data.
        dest.writeStringList(awards_fulltext);
    }
}
