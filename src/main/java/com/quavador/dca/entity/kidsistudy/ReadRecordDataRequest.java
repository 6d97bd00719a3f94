/*
 * Carries one date string for a reading-record query; the string stays null until set.
 */
package com.quavador.dca.entity.kidsistudy;

public class ReadRecordDataRequest {
    public String dateStr;

    public ReadRecordDataRequest() {
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
