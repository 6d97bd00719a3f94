/*
 * Records whether a skill, named by its id and version strings, is bound, as a plain holder with
 * public fields, accessors and a readable toString.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

public class BindStatus implements Serializable {

    public String skillId;
    public String skillVersion;
    /**
     * A primitive boolean, so an object never given a value reads false, and an unset state can't
     * be told apart from an explicit false.
     */
    public boolean bindStatus;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    @Override
    public String toString() {
        return "BindStatus{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                ", bindStatus=" + bindStatus +
                '}';
    }
}
