/*
 * Carries device records as AppsEntity values: name, image, MAC addresses, class and type codes,
 * and status. Equality and hashing use the mac field alone, so sets and maps keyed by these
 * entries treat two records with the same mac as one device whatever their other fields hold.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 设备信息
 */
public class DeviceInfoDto implements Serializable {

    public static class AppsEntity implements Serializable {
        public String name;
        public String image;
        public String mac;
        public String wfMac;
        public int classType;
        public int type;
        /**
         * Read-only from outside code except by direct field access, since only a getter is given;
         * wfMac is the same.
         */
        public String status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getWfMac() {
            return wfMac;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        /** One device per MAC address. */
        @Override
        public boolean equals(Object o) {
            // Every other field is ignored, wfMac included, and two entries whose mac is null are
            // also equal; a HashSet fed two records sharing a mac keeps only the first.
            return o instanceof AppsEntity && Objects.equals(mac, ((AppsEntity) o).mac);
        }

        @Override
        public int hashCode() {
            // Built from mac alone to match equals, so equal entries always share a hash code.
            return Objects.hashCode(mac);
        }
    }
}
