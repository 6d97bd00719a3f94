/*
 * Named group of albums: id, mould name and type, album type, and its AlbumBean list. The
 * one-argument constructor sets only the name and leaves every other field null, including data.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

public class ChildBatch  implements Serializable{

    public String id;
    public String mouldName;
    public String mouldType;
    public String albumType;
    /**
     * Null until set; nothing here makes an empty list.
     */
    public List<AlbumBean> data;

    public ChildBatch() {
    }

    public ChildBatch(String mouldName) {
        this.mouldName = mouldName;
    }

    public String getAlbumType() {
        return albumType;
    }

    public List<AlbumBean> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getMouldName() {
        return mouldName;
    }

    public String getMouldType() {
        return mouldType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMouldName(String mouldName) {
        this.mouldName = mouldName;
    }

    public void setMouldType(String mouldType) {
        this.mouldType = mouldType;
    }

    /**
     * Prints each album's full toString through the list, or "data=null" when unset.
     */
    @Override
    public String toString() {
        return new StringBuilder("ChildBatch{")
                .append("id='").append(id)
                .append('\'')
                .append(", mouldName='").append(mouldName)
                .append('\'')
                .append(", mouldType='").append(mouldType)
                .append('\'')
                .append(", albumType='").append(albumType)
                .append('\'')
                .append(", data=").append(data)
                .append('}')
                .toString();
    }
}
