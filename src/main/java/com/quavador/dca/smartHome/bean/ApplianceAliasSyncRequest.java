/*
 * Holds a request made of three string identifiers and a list of skill id and version pairs, each
 * pair kept in the nested bean. Every field is public and each accessor only reads or writes it,
 * so values can be set either way and nothing is checked or defaulted.
 */
package com.quavador.dca.smartHome.bean;

import java.util.List;

public class ApplianceAliasSyncRequest {


    public String group;
    public String iotSkillId;
    public String productId;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so edits
     * made to the list after setting show up here. A null list stays null.
     */
    public List<SkillListBean> skillList;

    public String getGroup() {
        return group;
    }

    public String getIotSkillId() {
        return iotSkillId;
    }

    public String getProductId() {
        return productId;
    }

    public List<SkillListBean> getSkillList() {
        return skillList;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIotSkillId(String iotSkillId) {
        this.iotSkillId = iotSkillId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillList(List<SkillListBean> skillList) {
        this.skillList = skillList;
    }




    public static class SkillListBean {

        public String skillId;
        public String skillVersion;

        public String getSkillId() {
            return skillId;
        }

        public String getSkillVersion() {
            return skillVersion;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setSkillVersion(String skillVersion) {
            this.skillVersion = skillVersion;
        }
    }
}
