// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

/** A timer to add or update (the timer id names the one to update): task, device, actions JSON ({"time":"HH:mm", <key>:{dps}}), loops, name, status, push. */
public class TuyaTimerBuilder {
    public String timerId;
    public String taskName;
    public String devId;
    public TimerDeviceTypeEnum deviceType;
    public String actions;
    public String loops;
    public String aliasName;
    public int status;
    public boolean appPush;

    public static class Builder {
        private final TuyaTimerBuilder b = new TuyaTimerBuilder();

        public Builder timerId(String timerId) {
            b.timerId = timerId;
            return this;
        }

        public Builder taskName(String taskName) {
            b.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            b.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            b.deviceType = deviceType;
            return this;
        }

        public Builder actions(String actions) {
            b.actions = actions;
            return this;
        }

        public Builder loops(String loops) {
            b.loops = loops;
            return this;
        }

        public Builder aliasName(String aliasName) {
            b.aliasName = aliasName;
            return this;
        }

        public Builder status(int status) {
            b.status = status;
            return this;
        }

        public Builder appPush(boolean appPush) {
            b.appPush = appPush;
            return this;
        }

        public TuyaTimerBuilder build() {
            return b;
        }
    }
}
