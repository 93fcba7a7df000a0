package com.melsavia.android_melsavia_ble.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base of every decoded band packet.
 */
public class Result implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the bean's properties (its getters) as a JSON object text */
    public String toJson() {
        // Only properties with getters end up in the JSON.
        return JSON.toJSONString(this);
    }

    /**
     * Date of a record from bytes 6..8 (year from 2000, month and day from 0) as {year, month, day}.
     * The all-0xFF date that ends a batch stays {255, 255, 255}.
     */
    static int[] recordDate(byte[] datas) {
        // & 0xff reads bytes as 0..255. Without it, 0xFF would be -1 and the end marker test would
        // never match.
        int year = datas[6] & 0xff;
        int month = datas[7] & 0xff;
        int day = datas[8] & 0xff;
        // Only all three at 0xFF count as the marker. A single 0xFF still gets the offset, so day
        // 0xFF alone gives 256.
        if (year == 0xff && month == 0xff && day == 0xff) {
            return new int[]{255, 255, 255};
        }
        return new int[]{year + 2000, month + 1, day + 1};
    }
}
