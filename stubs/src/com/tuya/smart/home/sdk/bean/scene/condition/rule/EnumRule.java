// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public class EnumRule extends Rule {
    EnumRule(String type, String value) {
        super(type, "==", value);
    }

    public static EnumRule newInstance(String type, String value) {
        return new EnumRule(type, value);
    }
}
