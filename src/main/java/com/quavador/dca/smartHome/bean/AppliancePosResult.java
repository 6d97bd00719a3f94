/*
 * Carries a skill id and version together with a list of entries that each pair an appliance id
 * with a position string. The outer class and its entries are plain public-field holders. The
 * outer toString nests the list, because the list's own toString calls each entry's toString.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;
import java.util.List;

public class AppliancePosResult implements Serializable {

    public String skillId;
    public String skillVersion;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes. For skillId "7", skillVersion "1" and an
        // empty ArrayList, the result is AppliancePosResult{skillId='7', skillVersion='1',
        // data=[]}.
        return "AppliancePosResult{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {



        @Override
        public String toString() {
            return "HifiDataBean{" +
                    "applianceId='" + applianceId + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }

        public String applianceId;
        public String position;

        public String getApplianceId() {
            return applianceId;
        }

        public String getPosition() {
            return position;
        }

        public void setApplianceId(String applianceId) {
            this.applianceId = applianceId;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
