// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition;

import java.io.Serializable;
import java.util.List;

/** A weather field an automation can watch: its type key, names, operators and value range. */
public class ConditionListBean implements Serializable {
    public String type;
    public String name;
    public String entityName;
    public String newIcon;
    public List<String> operators;
    public Serializable property;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public List<String> getOperators() {
        return operators;
    }

    public Object getProperty() {
        return property;
    }
}
