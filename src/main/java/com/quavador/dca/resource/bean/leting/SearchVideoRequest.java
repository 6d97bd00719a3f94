/*
 * Holds the parameters of a video search as nine public fields with getters and setters. It adds a
 * date string and names its catalog field catalog rather than GetVideoRequest's catalogId.
 */
package com.quavador.dca.resource.bean.leting;

/**
 * Search of Leting videos.
 */
public class SearchVideoRequest {
    public String uid;
    public String productId;
    public String catalog;
    public String province;
    public String city;
    public String keyword;
    /**
     * date is a plain String; no format is imposed or checked here, so callers must supply the
     * form the receiving side expects.
     */
    public String date;
    /**
     * size and distinct are primitive ints and default to 0, unlike the String fields, which
     * default to null.
     */
    public int size;
    public int distinct;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDistinct() {
        return distinct;
    }

    public void setDistinct(int distinct) {
        this.distinct = distinct;
    }
}
