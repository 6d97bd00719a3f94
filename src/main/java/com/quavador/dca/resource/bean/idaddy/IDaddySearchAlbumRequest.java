/*
 * Mutable holder for a keyword search of iDaddy albums: like IDaddyAlbumRequest it carries
 * productId, deviceId, offset and limit, but has keyword and matching strings in place of
 * categoryId. Fields are public and also wrapped by getters and setters; the ints default to 0 and
 * the strings to null until set.
 */
package com.quavador.dca.resource.bean.idaddy;

/**
 * Search of iDaddy albums.
 */
public class IDaddySearchAlbumRequest {
    public String productId;
    public String deviceId;
    public String keyword;
    public int offset;
    public int limit;
    public String matching;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }
}
