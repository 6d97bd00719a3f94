/*
 * Describes one page in a configuration: its name, selected and default icons, an integer page
 * number, and lists of categories, functions, personal-center entries and settings. The class is
 * Serializable, so serializing it also serializes these lists, which succeeds only if
 * CategoryBean, FunctionsBean and SettingsBean are Serializable. The lists are stored and returned
 * by reference without copies.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class PagesBean implements Serializable {
    public List<CategoryBean> category;
    public String defaultIcon;
    /**
     * Uses the same element type as personalCenter, so one FunctionsBean shape serves both lists.
     */
    public List<FunctionsBean> functions;
    public String name;
    /**
     * Stays 0 when it is not set, for example when Gson reads JSON that has no page key.
     */
    public int page;
    public List<FunctionsBean> personalCenter;
    public String selectIcon;
    public List<SettingsBean> settings;

    public List<CategoryBean> getCategory() {
        return this.category;
    }

    public String getDefaultIcon() {
        return this.defaultIcon;
    }

    public List<FunctionsBean> getFunctions() {
        return this.functions;
    }

    public String getName() {
        return this.name;
    }

    public int getPage() {
        return this.page;
    }

    public List<FunctionsBean> getPersonalCenter() {
        return this.personalCenter;
    }

    public String getSelectIcon() {
        return this.selectIcon;
    }

    public List<SettingsBean> getSettings() {
        return this.settings;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setFunctions(List<FunctionsBean> functions) {
        this.functions = functions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPersonalCenter(List<FunctionsBean> personalCenter) {
        this.personalCenter = personalCenter;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PagesBean{name='");
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append(", selectIcon='");
        stringBuilder.append(this.selectIcon);
        stringBuilder.append('\'');
        stringBuilder.append(", defaultIcon='");
        stringBuilder.append(this.defaultIcon);
        stringBuilder.append('\'');
        stringBuilder.append(", page=");
        stringBuilder.append(this.page);
        stringBuilder.append(", category=");
        stringBuilder.append(this.category);
        stringBuilder.append(", settings=");
        stringBuilder.append(this.settings);
        stringBuilder.append(", functions=");
        stringBuilder.append(this.functions);
        stringBuilder.append(", personalCenter=");
        stringBuilder.append(this.personalCenter);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
