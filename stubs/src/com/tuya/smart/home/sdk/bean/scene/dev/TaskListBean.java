// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.dev;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One data point a scene can test or set: type bool/enum (tasks = value to label) or value
 * (valueSchemaBean = range; operators = comparisons for conditions).
 */
public class TaskListBean implements Serializable {
    public long dpId;
    public String name;
    public String type;
    public List<String> operators;
    public HashMap<Object, String> tasks = new HashMap<>();
    public ValueSchemaBean valueSchemaBean;

    public long getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public HashMap<Object, String> getTasks() {
        return tasks;
    }

    public ValueSchemaBean getValueSchemaBean() {
        return valueSchemaBean;
    }
}
