package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * A day's totals (type 0x29 packet): index 4..5, date 6..8, steps 9..11, distance in meters
 * 12..13, calories in kcal 14..15. The last packet of a reply carries today's running totals and
 * the date 0xFF 0xFF 0xFF (day 255).
 */
public class CurrData_0x29 extends Result {
    private static final long serialVersionUID = 1L;
    private int index;
    private int year;
    private int month;
    private int day;
    private int sportSteps;
    private int sportDistance;
    private int sportCalories;

    /**
     * The frame needs at least 9 bytes, because recordDate reads index 8. Steps bytes 00 27 10
     * read big-endian as 10000.
     */
    public static CurrData_0x29 parse(byte[] datas, Context context) {
        CurrData_0x29 data = new CurrData_0x29();
        data.index = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 6));
        // The end marker record has year, month and day all 255, which is how today's running
        // totals are told apart from past days.
        int[] date = recordDate(datas);
        data.year = date[0];
        data.month = date[1];
        data.day = date[2];
        data.sportSteps = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 12));
        data.sportDistance = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        data.sportCalories = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16));
        return data;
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

    public int getSportSteps() {
        return sportSteps;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public int getSportCalories() {
        return sportCalories;
    }
}
