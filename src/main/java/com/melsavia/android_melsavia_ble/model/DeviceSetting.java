/*
 * Holds a snapshot of the band's settings as immutable ints: only the constructors set fields and
 * only the getters read them. The six constructors form a chain. Each one takes the previous one's
 * arguments plus one or two more and passes them on with this(...), so each field is assigned in
 * exactly one place. Fields past a constructor's parameter list stay at the int default 0. A
 * getter that returns 0 can therefore mean either a reported 0 or a field that was never passed
 * in.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * The band's settings. Older bands report fewer fields; the shorter constructors leave the rest 0.
 */
public class DeviceSetting extends Result {
    private static final long serialVersionUID = 1L;
    private int isBrighten;
    private int isTurnWrist;
    private int meters;
    private int hour;
    private int autoSleep;
    private int backLightSt;
    private int backLightEt;
    private int isScreenModle;
    private int isUseEN;
    private int isYY_MMormat;
    private int reverse_st;
    private int reverse_et;
    private int setHrWave;
    private int isFindPhoneOpen;

    /**
     * Base of the chain: every other constructor ends up here, so the first seven fields are set
     * on every instance.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt) {
        this.isBrighten = isBrighten;
        this.isTurnWrist = isTurnWrist;
        this.meters = meters;
        this.hour = hour;
        this.autoSleep = autoSleep;
        this.backLightSt = backLightSt;
        this.backLightEt = backLightEt;
    }

    /**
     * Adds isScreenModle and isUseEN; isYY_MMormat and everything after it stay 0.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt, int isScreenModle, int isUseEN) {
        this(isBrighten, isTurnWrist, meters, hour, autoSleep, backLightSt, backLightEt);
        this.isScreenModle = isScreenModle;
        this.isUseEN = isUseEN;
    }

    /**
     * Adds isYY_MMormat; reverse_st, reverse_et, setHrWave and isFindPhoneOpen stay 0.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt, int isScreenModle, int isUseEN, int isYY_MMormat) {
        this(isBrighten, isTurnWrist, meters, hour, autoSleep, backLightSt, backLightEt, isScreenModle, isUseEN);
        this.isYY_MMormat = isYY_MMormat;
    }

    /**
     * Adds reverse_st and reverse_et together; setHrWave and isFindPhoneOpen stay 0.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt, int isScreenModle, int isUseEN, int isYY_MMormat,
                         int reverse_st, int reverse_et) {
        // Arguments keep the same order all down the chain. Swapping two of these ints would still
        // compile but would silently move values between fields.
        this(isBrighten, isTurnWrist, meters, hour, autoSleep, backLightSt, backLightEt, isScreenModle, isUseEN,
                isYY_MMormat);
        this.reverse_st = reverse_st;
        this.reverse_et = reverse_et;
    }

    /**
     * Adds setHrWave, so only isFindPhoneOpen stays 0.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt, int isScreenModle, int isUseEN, int isYY_MMormat,
                         int reverse_st, int reverse_et, int setHrWave) {
        this(isBrighten, isTurnWrist, meters, hour, autoSleep, backLightSt, backLightEt, isScreenModle, isUseEN,
                isYY_MMormat, reverse_st, reverse_et);
        this.setHrWave = setHrWave;
    }

    /**
     * The only constructor that sets all fourteen fields.
     */
    public DeviceSetting(int isBrighten, int isTurnWrist, int meters, int hour, int autoSleep,
                         int backLightSt, int backLightEt, int isScreenModle, int isUseEN, int isYY_MMormat,
                         int reverse_st, int reverse_et, int setHrWave, int isFindPhoneOpen) {
        this(isBrighten, isTurnWrist, meters, hour, autoSleep, backLightSt, backLightEt, isScreenModle, isUseEN,
                isYY_MMormat, reverse_st, reverse_et, setHrWave);
        this.isFindPhoneOpen = isFindPhoneOpen;
    }

    /**
     * There are no setters, so changing any setting means building a new instance through one of
     * the constructors.
     */
    public int getIsBrighten() {
        return isBrighten;
    }

    public int getIsTurnWrist() {
        return isTurnWrist;
    }

    public int getMeters() {
        return meters;
    }

    public int getHour() {
        return hour;
    }

    public int getAutoSleep() {
        return autoSleep;
    }

    public int getBackLightSt() {
        return backLightSt;
    }

    public int getBackLightEt() {
        return backLightEt;
    }

    public int getIsScreenModle() {
        return isScreenModle;
    }

    public int getIsUseEN() {
        return isUseEN;
    }

    public int getIsYY_MMormat() {
        return isYY_MMormat;
    }

    public int getReverse_st() {
        return reverse_st;
    }

    public int getReverse_et() {
        return reverse_et;
    }

    public int getSetHrWave() {
        return setHrWave;
    }

    public int getIsFindPhoneOpen() {
        return isFindPhoneOpen;
    }
}
