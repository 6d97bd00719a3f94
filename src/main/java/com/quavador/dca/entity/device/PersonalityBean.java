/*
 * Visual and text settings for a product: icon, secondary colour, title, second title, and a list
 * of network strings. The class is Serializable, and the values are plain stored data with no
 * checks. The network list is returned by reference, so changes made through the getter change
 * this object's list.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class PersonalityBean implements Serializable {
    public String icon;
    /**
     * Holds plain strings; what each entry means is not defined in this class.
     */
    public List<String> network;
    public String subColor;
    public String title;
    public String viceTitle;

    public String getIcon() {
        return this.icon;
    }

    public List<String> getNetwork() {
        return this.network;
    }

    public String getSubColor() {
        return this.subColor;
    }

    public String getTitle() {
        return this.title;
    }

    public String getViceTitle() {
        return this.viceTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNetwork(List<String> network) {
        this.network = network;
    }

    public void setSubColor(String subColor) {
        this.subColor = subColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PersonalityBean{icon='");
        stringBuilder.append(this.icon);
        stringBuilder.append('\'');
        stringBuilder.append(", subColor='");
        stringBuilder.append(this.subColor);
        stringBuilder.append('\'');
        stringBuilder.append(", title='");
        stringBuilder.append(this.title);
        stringBuilder.append('\'');
        stringBuilder.append(", viceTitle='");
        stringBuilder.append(this.viceTitle);
        stringBuilder.append('\'');
        stringBuilder.append(", network=");
        stringBuilder.append(this.network);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
