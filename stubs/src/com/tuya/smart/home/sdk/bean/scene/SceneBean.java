// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

/**
 * A scene: with no conditions it runs when tapped (one-key); with conditions it is an automation
 * that runs when they hold (matchType 1 = any, 2 = all) while enabled.
 */
public class SceneBean implements Serializable {
    public String id;
    public String name;
    public String background;
    public String displayColor;
    public boolean enabled = true;
    public boolean stickyOnTop;
    public int matchType = 1;
    public List<SceneCondition> conditions;
    public List<SceneTask> actions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }
}
