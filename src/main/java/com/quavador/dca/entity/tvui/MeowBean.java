/*
 * Carries one item's id, title, introduction, begin and end times, image, detail, state and
 * wechatId, and lets Android pass it between components as a Parcelable. The Parcel constructor
 * and writeToParcel together form the wire format: writeToParcel writes the fields, and the static
 * CREATOR calls the Parcel constructor to read them back in the same order. The other constructors
 * and the setters only fill fields for local use, and toString lists every field.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

public class MeowBean implements Parcelable {

    public int id;
    public String title;
    public String introduction;
    public long beginTime;
    public long endTime;
    public String img;
    public String detail;
    public int state;
    public String wechatId;

    /**
     * Reads in exactly the order writeToParcel writes: int, string, string, long, long, string,
     * string, int, string. Adding, removing or reordering a field on one side only shifts every
     * later read, so both methods must change together.
     */
    public MeowBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        introduction = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
        img = in.readString();
        detail = in.readString();
        state = in.readInt();
        wechatId = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an instance;
     * createFromParcel hands the parcel to the constructor above, and newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<MeowBean> CREATOR = new Creator<MeowBean>() {
        @Override
        public MeowBean createFromParcel(Parcel in) {
            return new MeowBean(in);
        }

        @Override
        public MeowBean[] newArray(int size) {
            return new MeowBean[size];
        }
    };

    /**
     * Leaves every string null and every number 0 until a setter runs.
     */
    public MeowBean() {
    }

    public MeowBean(String img) {
        this.img = img;
    }

    /**
     * Sets only title and img; the other fields keep their defaults, for example id 0 and
     * beginTime 0.
     */
    public MeowBean(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeString(img);
        dest.writeString(detail);
        dest.writeInt(state);
        dest.writeString(wechatId);
    }

    @Override
    public String toString() {
        return "MeowBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", img='" + img + '\'' +
                ", detail='" + detail + '\'' +
                ", state=" + state +
                ", wechatId='" + wechatId + '\'' +
                '}';
    }
}
