package com.quavador.dca.tts.bean;

/**
 * Voice copy training task that was started.
 */
public class TrainResult {
    public String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
