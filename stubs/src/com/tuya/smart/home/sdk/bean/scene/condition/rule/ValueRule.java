// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/** operator is one of "<", "==", ">". */
public class ValueRule extends Rule {
    ValueRule(String type, String operator, int value) {
        super(type, operator, value);
    }

    public static ValueRule newInstance(String type, String operator, int value) {
        return new ValueRule(type, operator, value);
    }
}
