/*
 * The two constructors fill different fields. The no-argument one leaves every field 0 until
 * setResult is called. The three-argument one sets total, remaining and fromWhatDay and leaves
 * result at 0.
 */
package com.melsavia.android_melsavia_ble.model;

/** the band's answer to a schedule write (result) or its schedule counts */
public class ScheduleResult extends Result {
    private static final long serialVersionUID = 1L;
    private int result;
    private int total;
    private int remaining;
    private int fromWhatDay;

    public ScheduleResult() {
    }

    public ScheduleResult(int total, int remaining, int fromWhatDay) {
        this.total = total;
        this.remaining = remaining;
        this.fromWhatDay = fromWhatDay;
    }

    /**
     * result is the only field with a setter; the three counts are fixed at construction.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getFromWhatDay() {
        return fromWhatDay;
    }
}
