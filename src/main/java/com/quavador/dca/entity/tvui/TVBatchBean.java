/*
 * Carries a named, typed group of TVBatchDataBean items and makes it Parcelable. writeToParcel
 * writes name, type and the list, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order. The list items go through TVBatchDataBean's own CREATOR.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TVBatchBean implements Parcelable {

    public String name;
    public String type;
    public List<TVBatchDataBean> data;

    public TVBatchBean() {
    }

    public TVBatchBean(String name) {
        this.name = name;
    }

    /**
     * The read order must match writeToParcel: name, type, then the typed list.
     */
    public TVBatchBean(Parcel in) {
        name = in.readString();
        type = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        data = in.createTypedArrayList(TVBatchDataBean.CREATOR);
    }

    public static final Creator<TVBatchBean> CREATOR = new Creator<TVBatchBean>() {
        @Override
        public TVBatchBean createFromParcel(Parcel in) {
            return new TVBatchBean(in);
        }

        @Override
        public TVBatchBean[] newArray(int size) {
            return new TVBatchBean[size];
        }
    };

    public List<TVBatchDataBean> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setData(List<TVBatchDataBean> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TVBatchBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(type);
        // Each element is written through its own writeToParcel, so every entry must be a
        // TVBatchDataBean.
        parcel.writeTypedList(data);
    }
}
