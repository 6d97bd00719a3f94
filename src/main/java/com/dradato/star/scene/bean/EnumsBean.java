package com.dradato.star.scene.bean;

import java.io.Serializable;

/**
 * One entry of an enum property: the key that goes into the rule and the label shown.
 */
public class EnumsBean implements Serializable {
    public Object key;
    public String value;

    public EnumsBean(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
