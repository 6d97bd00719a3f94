/*
 * Carries the settings for WebViewFragment: product, device, version, alias key, ODM id, page
 * type, colors and whether to hide the title. It is assembled through the nested Builder and is
 * Serializable, so it can be stored in a Bundle, which is how WebViewFragment reads it from its
 * arguments under "webViewParam". Fields left unset stay null (hideTitle stays false), and the
 * fragment supplies its own fallbacks for version, alias, theme and ODM id.
 */
package com.quavador.dca.web;

import common.text.DcaLogger;

import java.io.Serializable;

public class WebViewParam implements Serializable {

    public String productId;
    public String deviceId;
    public String productVersion;
    public String aliasKey;
    public String odmId;

    public WebType webType;
    public String themeColor;
    public String titleTextColor;
    public boolean isHideTitle;

    /**
     * Copies every builder value once. Most are read through the builder's static accessors and
     * odmId and titleTextColor directly; later changes to the builder do not affect this instance.
     */
    private WebViewParam(Builder builder) {
        this.productId = Builder.getProductId2(builder);
        this.deviceId = Builder.getDeviceId2(builder);
        this.webType = Builder.getWebType2(builder);
        this.productVersion = Builder.getProductVersion2(builder);
        this.aliasKey = Builder.getAliasKey2(builder);
        this.isHideTitle = Builder.isHideTitle2(builder);
        this.themeColor = Builder.getThemeColor2(builder);
        this.odmId = builder.odmId;
        this.titleTextColor = builder.titleTextColor;
    }

    public String getAliasKey() {
        return aliasKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOdmId() {
        return odmId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public WebType getWebType() {
        return webType;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }

    @Override
    public String toString() {
        StringBuilder builder = DcaLogger.builder("WebViewParam{productId='");
        DcaLogger.appendAll(builder, productId, '\'', ", deviceId='");
        DcaLogger.appendAll(builder, deviceId, '\'', ", productVersion='");
        DcaLogger.appendAll(builder, productVersion, '\'', ", webType=");
        builder.append(webType);
        builder.append(", aliasKey='");
        DcaLogger.appendAll(builder, aliasKey, '\'', ", isHideTitle=");
        return DcaLogger.appendAll(builder.append(isHideTitle).append(", themeColor='"), themeColor, '\'', '}');
    }

    /**
     * Each setter stores its value and returns the same builder, so calls can be chained before
     * build.
     */
    public static class Builder {
        public String productId;
        public String deviceId;
        public String productVersion;
        public WebType webType;
        public String aliasKey;

        public String themeColor;
        public boolean hideTitle = false;
        public String odmId;
        public String titleTextColor;

        public Builder() {
        }


        public Builder aliasKey(String aliasKey) {
            this.aliasKey = aliasKey;
            return this;
        }

        public WebViewParam build() {
            return new WebViewParam(this);
        }

        @Deprecated
        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Stores the name in deviceId; after deviceId, whichever of the two setters runs last
         * wins.
         */
        public Builder deviceName(String deviceName) {
            this.deviceId = deviceName;
            return this;
        }

        public Builder hideTitle(boolean hide) {
            this.hideTitle = hide;
            return this;
        }

        public Builder odmId(String odmId) {
            this.odmId = odmId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder productVersion(String productVersion) {
            this.productVersion = productVersion;
            return this;
        }

        public Builder themeColor(String color) {
            this.themeColor = color;
            return this;
        }


        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder webType(WebType webType) {
            this.webType = webType;
            return this;
        }

        /**
         * Static accessors that WebViewParam's constructor uses to read the builder's fields.
         */
        public static String getProductId2(Builder b) {
            return b.productId;
        }

        public static String getDeviceId2(Builder b) {
            return b.deviceId;
        }

        public static WebType getWebType2(Builder b) {
            return b.webType;
        }

        public static String getProductVersion2(Builder b) {
            return b.productVersion;
        }

        public static String getAliasKey2(Builder b) {
            return b.aliasKey;
        }

        public static boolean isHideTitle2(Builder b) {
            return b.hideTitle;
        }

        public static String getThemeColor2(Builder b) {
            return b.themeColor;
        }
    }
}
