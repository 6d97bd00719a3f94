/*
 * Holds one page of device entries: page, pageSize and total as ints, plus a list of nested
 * entries. Each entry describes a device by brand, model, name, type, image, a link, an id, a
 * skill audit id and two time strings. Both classes are plain holders with public fields,
 * accessors that only read or write them, and toString methods. The outer toString prints the list
 * through its own toString, which calls each entry's. Nothing links total or pageSize to the size
 * of list.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;
import java.util.List;

public class SupportDeviceResult implements Serializable {


    public int page;
    public int pageSize;
    /**
     * All three counters are primitive ints, so a result built without them reads 0 for each.
     * Values aren't range-checked, so a negative page is stored as given.
     */
    public int total;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list. An unset
     * list stays null and prints as list=null.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "SupportDeviceResult{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    public static class ListBean implements Serializable {


        /**
         * Both times are kept as strings exactly as set, with no parsing or format check, so
         * comparing or ordering them is left to the caller.
         */
        public String createTime;
        public String deviceBrand;
        public String deviceImg;
        public String deviceModel;
        public String deviceName;
        public String deviceType;
        /**
         * id and skillAuditId are ints that default to 0 when never set.
         */
        public int id;
        public String purchaseLink;
        public int skillAuditId;
        public String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        public String getDeviceImg() {
            return deviceImg;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getId() {
            return id;
        }

        public String getPurchaseLink() {
            return purchaseLink;
        }

        public int getSkillAuditId() {
            return skillAuditId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDeviceImg(String deviceImg) {
            this.deviceImg = deviceImg;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPurchaseLink(String purchaseLink) {
            this.purchaseLink = purchaseLink;
        }

        public void setSkillAuditId(int skillAuditId) {
            this.skillAuditId = skillAuditId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            // For an entry with only id 3 and deviceName "lamp" set, the output is
            // ListBean{createTime='null', ..., deviceName='lamp', ..., id=3, ..., skillAuditId=0,
            // updateTime='null'}.
            return "ListBean{" +
                    "createTime='" + createTime + '\'' +
                    ", deviceBrand='" + deviceBrand + '\'' +
                    ", deviceImg='" + deviceImg + '\'' +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", id=" + id +
                    ", purchaseLink='" + purchaseLink + '\'' +
                    ", skillAuditId=" + skillAuditId +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
