// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A comparison [key, operator, value]; the key is the data point ("dp1") or weather field. */
public class Rule implements Serializable {
    public final String type;
    public final String operator;
    public final Object value;

    Rule(String type, String operator, Object value) {
        this.type = type;
        this.operator = operator;
        this.value = value;
    }

    public List<Object> getExpr() {
        return new ArrayList<>(Arrays.asList("$" + type, operator, value));
    }
}
