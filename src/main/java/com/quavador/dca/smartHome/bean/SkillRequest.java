/*
 * Names a skill by its id and version strings. Fields are public, the accessors only read or write
 * them, and toString prints both, e.g. SkillRequest{skillId='5', skillVersion='null'} when no
 * version is set.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

public class SkillRequest implements Serializable {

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

    @Override
    public String toString() {
        return "SkillRequest{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                '}';
    }
}
