// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.LinkedHashMap;
import java.util.Map;

/** A time of day ("HH:mm") on the days of loops (one '1'/'0' per day, Sunday first) in a time zone. */
public class TimerRule extends Rule {
    public final String timeZoneId;
    public final String loops;
    public final String time;
    public final String date;

    TimerRule(String timeZoneId, String loops, String time, String date) {
        super("timer", "==", time);
        this.timeZoneId = timeZoneId;
        this.loops = loops;
        this.time = time;
        this.date = date;
    }

    public static TimerRule newInstance(String timeZoneId, String loops, String time, String date) {
        return new TimerRule(timeZoneId, loops, time, date);
    }

    /** The condition's expression: {timeZoneId, loops, time, date}. */
    public Map<String, Object> getTimer() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("timeZoneId", timeZoneId);
        map.put("loops", loops);
        map.put("time", time);
        map.put("date", date);
        return map;
    }
}
