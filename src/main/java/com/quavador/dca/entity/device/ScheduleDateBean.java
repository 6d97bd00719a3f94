package com.quavador.dca.entity.device;

/**
 * One schedule entry. It is stored like an alarm entry, under its own label.
 */
public class ScheduleDateBean extends AlarmDateBean {

    public ScheduleDateBean() {
        object = "日程";
    }
}
