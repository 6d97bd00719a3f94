// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/** The timers of one task (the app names a task after its device). */
public class TimerTask {
    public List<Timer> timerList = new ArrayList<>();

    public List<Timer> getTimerList() {
        return timerList;
    }
}
