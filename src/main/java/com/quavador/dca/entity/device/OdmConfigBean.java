/*
 * Root of a configuration tree made of a list of PagesBean and one PersonalityBean. The class is
 * Serializable, and both child types are Serializable too. The getters return the stored list and
 * object themselves, so changes made by callers are seen by every holder of this instance.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class OdmConfigBean implements Serializable {
    public List<PagesBean> pages;
    public PersonalityBean personality;

    public List<PagesBean> getPages() {
        return this.pages;
    }

    public PersonalityBean getPersonality() {
        return this.personality;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    public void setPersonality(PersonalityBean personality) {
        this.personality = personality;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OdmConfigBean{personality=");
        stringBuilder.append(this.personality);
        stringBuilder.append(", pages=");
        stringBuilder.append(this.pages);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
