/*
 * Decodes one sleep segment from a raw packet into fields that have getters only. parse cuts fixed
 * byte ranges and turns each into an unsigned big-endian number with ByteUtil.bytesToInt. The
 * year, month and day come from recordDate, inherited from Result, at positions 0, 1 and 2 of the
 * array it returns.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * One sleep segment (type 0x28 packet with byte 9 == 0): index 4..5, date 6..8, start hour 10,
 * start minute 11, deep, light and awake minutes at 12..13, 14..15, 16..17.
 * A date of 0xFF 0xFF 0xFF (day 255) ends the segment batch.
 */
public class TB_v3_sleep_data extends Result {
    private static final long serialVersionUID = 1L;
    private int index;
    private int year;
    private int month;
    private int day;
    private int startHour;
    private int startMin;
    private int deepMinutes;
    private int lightMinutes;
    private int awakeMinutes;

    /**
     * Needs at least 18 bytes, since the last slice ends at 18. copyOfRange pads past the end with
     * zeros, so a 17-byte packet reads awake minutes from byte 16 and a zero. An array shorter
     * than 16 bytes throws.
     */
    public static TB_v3_sleep_data parse(byte[] datas, Context context) {
        TB_v3_sleep_data sleep = new TB_v3_sleep_data();
        // Two bytes, high byte first: 0x01 0x02 gives index 258.
        sleep.index = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 6));
        int[] date = recordDate(datas);
        sleep.year = date[0];
        sleep.month = date[1];
        sleep.day = date[2];
        // A one-byte slice always yields 0..255, because bytesToInt masks the sign.
        sleep.startHour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
        sleep.startMin = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
        sleep.deepMinutes = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        sleep.lightMinutes = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16));
        sleep.awakeMinutes = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18));
        return sleep;
    }

    public int getIndex() {
        return index;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    /** minutes asleep: deep + light */
    public int getSleepMinutes() {
        // Awake minutes are left out: 90 deep and 210 light give 300, whatever the awake count.
        return deepMinutes + lightMinutes;
    }
}
