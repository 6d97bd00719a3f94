package com.quavador.dca.resource.bean.comm;

/**
 * Kinds of common audio resources; getType is the value the resource server takes.
 */
public enum ResCommType {
    STORY("story"),
    CHILD_SONG("childSong"),
    XIANG_SHENG("xiangsheng"),
    XIAO_PIN("xiaopin"),
    PING_SHU("pingshu");

    public final String type;

    ResCommType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
