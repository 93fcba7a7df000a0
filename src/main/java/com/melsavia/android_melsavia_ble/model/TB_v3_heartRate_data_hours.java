/*
 * A plain holder for one hour of heart rate readings: date parts, hour, record index, time stamp
 * and a per-minute array. Every field is read through a getter, and every field except uid is
 * written through a setter. No value is checked or derived here.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * Heart rate of one hour, one value a minute (type 0x53 packet, decoded by BluetoothDataParseBiz).
 */
public class TB_v3_heartRate_data_hours extends Result {
    private static final long serialVersionUID = 1L;
    private int index;
    private int year;
    private int month;
    private int day;
    private int week;
    private int hours;
    private int _uploaded;
    private int time_stamp;
    /** id of the user the record belongs to; 0 until one is set */
    private int uid;
    /**
     * Holds the per-minute values for the hour and stays null until set. The setter keeps the
     * caller's array itself, so later writes to that array show through getDetail_data.
     */
    private Integer[] detail_data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getUid() {
        return uid;
    }

    public Integer[] getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(Integer[] detail_data) {
        this.detail_data = detail_data;
    }
}
