/*
 * Decodes one sport segment from a raw packet. parse reads fixed byte ranges as unsigned
 * big-endian numbers through ByteUtil and takes the date from recordDate, inherited from Result.
 * It also stores the goal passed by the caller unchanged. Fields have getters only, so parse fills
 * an instance once and callers read it afterwards.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * One sport segment (type 0x28 packet with byte 9 = sport type, not 0 or 0xFF): index 4..5,
 * date 6..8, sport type 9, start hour 10, start minute 11, steps 12..13, distance in meters 14..15,
 * calories in kcal 16..17.
 */
public class TB_v3_sport_data extends Result {
    private static final long serialVersionUID = 1L;
    private int index;
    private int year;
    private int month;
    private int day;
    private int sportType;
    private int startHour;
    private int startMin;
    private int steps;
    private int distance;
    private int calories;
    private int goal;

    /** goal: the day's step goal the segment counts towards */
    public static TB_v3_sport_data parse(byte[] datas, Context context, int goal) {
        TB_v3_sport_data sport = new TB_v3_sport_data();
        sport.index = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 6));
        int[] date = recordDate(datas);
        sport.year = date[0];
        sport.month = date[1];
        sport.day = date[2];
        sport.sportType = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
        sport.startHour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
        sport.startMin = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
        // Two bytes cap steps at 65535: 0x27 0x10 gives 10000.
        sport.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        sport.distance = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16));
        sport.calories = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18));
        // goal comes from the argument, never from the packet bytes.
        sport.goal = goal;
        return sport;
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

    public int getSportType() {
        return sportType;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getGoal() {
        return goal;
    }
}
