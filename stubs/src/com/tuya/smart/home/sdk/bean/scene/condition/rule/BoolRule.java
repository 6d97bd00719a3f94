// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public class BoolRule extends Rule {
    BoolRule(String type, boolean value) {
        super(type, "==", value);
    }

    public static BoolRule newInstance(String type, boolean value) {
        return new BoolRule(type, value);
    }
}
