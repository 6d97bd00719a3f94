/*
 * Carries one device type's data as plain public fields with matching getters and setters, and has
 * no logic of its own. odmConfig and productConfig hold nested objects rather than raw strings. It
 * implements Serializable, so Java serialization of it also needs OdmConfigBean and ProductConfig
 * to be serializable; ProductConfig is.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * Device type as the binding request carries it: the parsed form of DeviceTypeBean.
 */
public class StandardDeviceTypeBean implements Serializable {
    public String appId;
    public String company;
    public String deviceName;
    public int hide;
    public String image;
    public OdmConfigBean odmConfig;
    public ProductConfig productConfig;
    public String productType;
    public String productTypeCode;
    /**
     * secret is a plain public field like the others, readable by any code holding the bean and
     * included when the bean is serialized.
     */
    public String secret;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public OdmConfigBean getOdmConfig() {
        return odmConfig;
    }

    public void setOdmConfig(OdmConfigBean odmConfig) {
        this.odmConfig = odmConfig;
    }

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
