/*
 * Holds one int per weekday, Monday to Sunday, as seven separate fields rather than an array, so
 * reading a whole week takes seven getter calls.
 */
package com.quavador.dca.entity.kidsistudy;

public class ReadTrendBean {

    /**
     * Field names begin with a capital letter, so direct access is written bean.Monday. Each
     * setter's parameter shares the field's name, which is why the assignments need this.
     */
    public int Monday;
    public int Tuesday;
    public int Wednesday;
    public int Thursday;
    public int Friday;
    public int Saturday;
    public int Sunday;

    public int getMonday() {
        return Monday;
    }

    public void setMonday(int Monday) {
        this.Monday = Monday;
    }

    public int getTuesday() {
        return Tuesday;
    }

    public void setTuesday(int Tuesday) {
        this.Tuesday = Tuesday;
    }

    public int getWednesday() {
        return Wednesday;
    }

    public void setWednesday(int Wednesday) {
        this.Wednesday = Wednesday;
    }

    public int getThursday() {
        return Thursday;
    }

    public void setThursday(int Thursday) {
        this.Thursday = Thursday;
    }

    public int getFriday() {
        return Friday;
    }

    public void setFriday(int Friday) {
        this.Friday = Friday;
    }

    public int getSaturday() {
        return Saturday;
    }

    public void setSaturday(int Saturday) {
        this.Saturday = Saturday;
    }

    public int getSunday() {
        return Sunday;
    }

    public void setSunday(int Sunday) {
        this.Sunday = Sunday;
    }

    /**
     * Lists the days Monday first and Sunday last; with nothing set, it prints 0 for all seven.
     */
    @Override
    public String toString() {
        return "ReadTrendBean{" +
                "Monday=" + Monday +
                ", Tuesday=" + Tuesday +
                ", Wednesday=" + Wednesday +
                ", Thursday=" + Thursday +
                ", Friday=" + Friday +
                ", Saturday=" + Saturday +
                ", Sunday=" + Sunday +
                '}';
    }
}
