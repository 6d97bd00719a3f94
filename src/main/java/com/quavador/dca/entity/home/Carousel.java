/*
 * Holds one carousel record as a plain mutable object. Every field is public and also has a
 * matching getter and setter, so reads and writes may come either way and both see the same value.
 * No method checks or converts a value: times stay as strings, int fields start at 0 and String
 * fields start at null until set. Implementing Serializable lets instances go through Java
 * serialization, which all fields allow since each is a String or an int.
 */
package com.quavador.dca.entity.home;

import java.io.Serializable;

public class Carousel implements Serializable {

    /**
     * Both timestamp fields, updatedTime and createdTime, are stored as raw strings; nothing here
     * parses them, so their format is whatever the producer supplied.
     */
    public String updatedTime;
    public String updatedBy;
    /**
     * offset, limit, listorder and position are ints with no tie between them in this class, and
     * each setter stores any value, negative included.
     */
    public int offset;
    public String sort;
    public String title;
    public String type;
    public String imgUrl;
    public String createdBy;
    public int limit;
    public String createdTime;
    public String wechatId;
    public int listorder;
    /**
     * id defaults to 0 like the other ints, so by value alone an unset id cannot be told apart
     * from an id of 0.
     */
    public int id;
    public int position;
    public String redirection;
    public String order;
    public int status;
    public String stype;
    public String source;
    /**
     * albumId, stype and source are read and written like the rest, but toString leaves them out,
     * so a logged Carousel does not show them.
     */
    public String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public int getListorder() {
        return listorder;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRedirection() {
        return redirection;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds the text by concatenation in declaration order from updatedTime to status; String
     * fields are wrapped in single quotes, and a null one prints as 'null' inside them, for
     * example title='null'.
     */
    @Override
    public String toString() {
        return "Carousel{" +
                "updatedTime='" + updatedTime + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", offset=" + offset +
                ", sort='" + sort + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", limit=" + limit +
                ", createdTime='" + createdTime + '\'' +
                ", wechatId='" + wechatId + '\'' +
                ", listorder=" + listorder +
                ", id=" + id +
                ", position=" + position +
                ", redirection='" + redirection + '\'' +
                ", order='" + order + '\'' +
                ", status=" + status +
                '}';
    }
}
