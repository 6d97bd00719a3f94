/*
 * Holds the parameters of an album's track query as five public fields with getters and setters;
 * values pass through unchanged.
 */
package com.quavador.dca.resource.bean.idaddy;

/**
 * Query of the tracks of an iDaddy album.
 */
public class IDaddyTrackRequest {
    public String productId;
    public String deviceId;
    public String albumId;
    /**
     * offset and limit are primitive ints and read 0 when a caller does not set them, while
     * albumId and the other strings default to null.
     */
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

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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
