/*
 * Holds productId, appId and imageUrl as plain strings with getters, setters and a toString; it
 * nests inside QueryDeviceByUserIdRequest as its deviceInfo field.
 */
package com.quavador.dca.entity.user;

public class DeviceInfoBean {

    public String productId;
    public String appId;
    public String imageUrl;

    public String getAppId() {
        return appId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "productId='" + productId + '\'' +
                ", appId='" + appId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
