/*
 * Holds a quiet period as an opened value plus a start and end hour and minute, each a separate
 * mutable int. Nothing checks ranges or that the end comes after the start, so a period such as
 * 22:00 to 07:00 is kept exactly as given.
 */
package com.melsavia.android_melsavia_ble.model;

public class QuietModeInfo extends Result {
    private static final long serialVersionUID = 1L;
    private int opened;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public int getOpened() {
        return opened;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }
}
