/*
 * Serializable tree for a device query response: errId plus a result holding devices. Each device
 * has an alias, name, type and a deviceInfo that carries an app id, two image strings and a
 * product id. Getters exist only at the device and device-info levels, so the top-level and result
 * fields are read directly.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.List;

public class VoiceQueryEntity implements Serializable {

    public ResultBean result;
    public Integer errId;

    public static class ResultBean implements Serializable{
        public List<DevicesBean> devices;

        public static class DevicesBean implements Serializable{
            public DeviceInfoBean deviceInfo;
            public String deviceAlias;
            public String deviceName;
            public String deviceType;

            public static class DeviceInfoBean implements Serializable{
                public String appId;
                public String imageUrl;
                /**
                 * Both imageUrl and image are kept with separate getters; nothing here prefers one
                 * over the other.
                 */
                public String image;
                public String productId;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getImage() {
                    return image;
                }

                public String getProductId() {
                    return productId;
                }
            }

            /**
             * Returns the nested object unchanged; it is null unless it was set, so callers should
             * check it before calling getImageUrl or getProductId.
             */
            public DeviceInfoBean getDeviceInfo() {
                return deviceInfo;
            }

            public String getDeviceAlias() {
                return deviceAlias;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }
        }
    }
}
