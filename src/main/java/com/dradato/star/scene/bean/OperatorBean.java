package com.dradato.star.scene.bean;

import java.io.Serializable;

/**
 * One choice in a list of operators: the key that goes into the rule or task, the label shown,
 * and whether the row is checked.
 */
public class OperatorBean implements Serializable {
    public Object key;
    public String value;
    public boolean checked;

    public OperatorBean(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
