/*
 * Carries a skill id and version for a skill detail request.
 */
package com.quavador.dca.entity.skill;

public class SkillDetailRequest {
    public String skillId;
    /**
     * The field is named version while its accessors and toString call it skillVersion, so code
     * that reads the field directly must use the name version.
     */
    public String version;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return version;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.version = skillVersion;
    }

    @Override
    public String toString() {
        return "SkillDetailRequest{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + version + '\'' +
                '}';
    }
}
