/*
 * Describes one device type: name, image, app id, product type and code, a secret, a hide value,
 * an ODM page configuration, and a product configuration kept as raw JSON text.
 * genStandardDeviceTypeBean copies these into a StandardDeviceTypeBean and parses the product
 * configuration on the way through getProductConfig. The company field is kept and exposed here
 * but is not passed to the standard bean. The class is Serializable, and its odmConfig field
 * points to the Serializable OdmConfigBean.
 */
package com.quavador.dca.entity.device;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceTypeBean implements Serializable {
    public String appId;
    public String company;
    public String deviceName;
    public int hide;
    public String image;
    public OdmConfigBean odmConfig;
    public String productType;
    public String productTypeCode;
    public String secret;
    /**
     * Stored as JSON text; getProductConfigStr returns it unchanged, while getProductConfig parses
     * it again on every call.
     */
    public String productConfig;

    /**
     * Each call returns a new StandardDeviceTypeBean and hands it the same odmConfig reference
     * this object holds. Product config arrives as a parsed ProductConfig rather than as text, and
     * company is not copied.
     */
    public StandardDeviceTypeBean genStandardDeviceTypeBean() {
        StandardDeviceTypeBean standardDeviceTypeBean = new StandardDeviceTypeBean();
        standardDeviceTypeBean.setImage(this.image);
        standardDeviceTypeBean.setDeviceName(this.deviceName);
        standardDeviceTypeBean.setAppId(this.appId);
        standardDeviceTypeBean.setProductType(this.productType);
        standardDeviceTypeBean.setProductTypeCode(this.productTypeCode);
        // Parsing happens here. If productConfig is null, Gson returns null and the standard bean
        // gets no config. If the text is malformed, Gson throws and no bean is returned.
        standardDeviceTypeBean.setProductConfig(getProductConfig());
        standardDeviceTypeBean.setSecret(this.secret);
        standardDeviceTypeBean.setOdmConfig(this.odmConfig);
        standardDeviceTypeBean.setHide(this.hide);
        return standardDeviceTypeBean;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCompany() {
        return this.company;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getHide() {
        return this.hide;
    }

    public String getImage() {
        return this.image;
    }

    public OdmConfigBean getOdmConfig() {
        return this.odmConfig;
    }

    /**
     * Creates a fresh Gson and parses on every call, so two calls give two separate objects.
     * Changes made to a returned object are not written back to the productConfig text.
     */
    public ProductConfig getProductConfig() {
        return new Gson().fromJson(this.productConfig, ProductConfig.class);
    }

    public String getProductConfigStr() {
        return this.productConfig;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getProductTypeCode() {
        return this.productTypeCode;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOdmConfig(OdmConfigBean odmConfig) {
        this.odmConfig = odmConfig;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceTypeBean{image='");
        stringBuilder.append(this.image);
        stringBuilder.append('\'');
        stringBuilder.append(", deviceName='");
        stringBuilder.append(this.deviceName);
        stringBuilder.append('\'');
        stringBuilder.append(", appId='");
        stringBuilder.append(this.appId);
        stringBuilder.append('\'');
        stringBuilder.append(", productType='");
        stringBuilder.append(this.productType);
        stringBuilder.append('\'');
        stringBuilder.append(", productTypeCode='");
        stringBuilder.append(this.productTypeCode);
        stringBuilder.append('\'');
        stringBuilder.append(", secret='");
        stringBuilder.append(this.secret);
        stringBuilder.append('\'');
        stringBuilder.append(", productConfig='");
        stringBuilder.append(this.productConfig);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
