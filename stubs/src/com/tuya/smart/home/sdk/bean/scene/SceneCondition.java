// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One condition of an automation. entityType 1 = a device data point (entityId = device id,
 * entitySubIds = dp id), 3 = the weather at a place (entityId = the weather field), 6 = a time
 * (entityId = "timer"). expr holds the rule as [key, operator, value], or a timer's map.
 */
public class SceneCondition implements Serializable {
    public int entityType;
    public String entityId;
    public String entityName;
    public String entitySubIds;
    public String iconUrl;
    public String exprDisplay;
    public List<Object> expr = new ArrayList<>();

    public static SceneCondition createDevCondition(DeviceBean device, String dpId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 1;
        condition.entityId = device.devId;
        condition.entityName = device.name;
        condition.entitySubIds = dpId;
        condition.expr.add(rule.getExpr());
        return condition;
    }

    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String type, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 3;
        condition.entityId = type;
        condition.entityName = place == null ? null : place.getCity();
        condition.expr.add(rule.getExpr());
        return condition;
    }

    public static SceneCondition createTimerCondition(String display, String name, String type, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 6;
        condition.entityId = type;
        condition.entityName = name;
        condition.exprDisplay = display;
        condition.expr.add(rule instanceof TimerRule ? ((TimerRule) rule).getTimer() : rule.getExpr());
        return condition;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public List<Object> getExpr() {
        return expr;
    }
}
