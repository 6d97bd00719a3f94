/*
 * Mutable holder for a request for one slice of iDaddy albums in a category, identified by
 * productId, deviceId and categoryId, with offset and limit choosing the slice. Fields are public
 * as well as wrapped by getters and setters; offset and limit stay 0 until set, and no version is
 * kept although the endpoint takes one.
 */
package com.quavador.dca.resource.bean.idaddy;

/**
 * Query of iDaddy albums of a category.
 */
public class IDaddyAlbumRequest {
    public String productId;
    public String deviceId;
    public String categoryId;
    public int offset;
    public int limit;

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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
}
