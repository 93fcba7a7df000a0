/*
 * Holds five heart-rate values as plain mutable ints, with no validation and no default other than
 * 0. It only carries values from whatever fills it to its readers. toJson from Result writes each
 * getter as a JSON property.
 */
package com.melsavia.android_melsavia_ble.model;

public class HeartRateParams extends Result {
    private static final long serialVersionUID = 1L;
    private int heartrateExist;
    private int strong;
    private int time;
    private int statue;
    private int version;

    public int getHeartrateExist() {
        return heartrateExist;
    }

    public void setHeartrateExist(int heartrateExist) {
        this.heartrateExist = heartrateExist;
    }

    public int getStrong() {
        return strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
