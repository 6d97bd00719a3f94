/*
 * Lists the kinds of web page the fragments can load, each carrying a Chinese display name.
 */
package com.quavador.dca.web;

public enum WebType {

    SMARTHOME("智能家居"),
    SMARTHOME_DEVICE_LIST("智能家居设备列表"),
    DIALOG_MESSGAE("对话日志"),
    CUSTOM_QA_CREATE("创建自定义问答"),
    CUSTOM_QA("自定义问答"),
    SKILL_CENTER("技能中心"),
    SKILL_SEARCH("搜索技能结果页"),
    PRODUCT_SKILL("产品内置技能"),
    SKILL_STORE("技能商店"),
    SKILL_TEST("智能家居真机测试");

    public String displayName;

    WebType(String name) {
        this.displayName = name;
    }

    public String getName() {
        return displayName;
    }

    /**
     * Shows only the display name, not the constant name.
     */
    @Override
    public String toString() {
        return "WebType{" +
                "name='" + displayName + '\'' +
                '}';
    }
}
