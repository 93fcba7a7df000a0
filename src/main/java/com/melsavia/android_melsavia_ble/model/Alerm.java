/*
 * Holds one alarm as five mutable ints with no range checks, so hour and min keep whatever a
 * caller sets. toJson from Result writes each getter as a JSON property.
 */
package com.melsavia.android_melsavia_ble.model;

/** one alarm of the band */
public class Alerm extends Result {
    /**
     * Kept fixed so that instances serialized earlier stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int flag;
    private int repeat;
    private int hour;
    private int min;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
