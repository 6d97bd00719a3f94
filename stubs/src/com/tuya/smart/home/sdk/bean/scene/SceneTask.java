// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One action of a scene. actionExecutor: dpIssue (entityId = device id), deviceGroupDpIssue
 * (entityId = group id), delay, appPushTrigger, ruleTrigger/ruleEnable/ruleDisable (entityId =
 * scene id). executorProperty holds the dps to set, or minutes/seconds for a delay.
 */
public class SceneTask implements Serializable {
    public String entityId;
    public String entityName;
    public String actionExecutor;
    public String devIcon;
    public Map<String, Object> executorProperty;
    public Map<String, List<String>> actionDisplayNew;

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }
}
