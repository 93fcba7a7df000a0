/*
 * Decodes a packet that lists sport type codes into maxSuport and an int array, or restores a
 * SportType from JSON through Gson.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.google.gson.Gson;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

public class SportType extends Result {
    private static final long serialVersionUID = 1L;
    private int maxSuport;
    private int[] types;

    public int getMaxSuport() {
        return maxSuport;
    }

    public void setMaxSuport(int maxSuport) {
        this.maxSuport = maxSuport;
    }

    public int[] getTypes() {
        return types;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }

    public static SportType parse(byte[] datas, Context context){
        SportType sportType = new SportType();
        // Byte 3 minus one is the claimed code count, capped by the number of bytes after offset 5
        // so that every read stays in range. For example, 8 bytes with datas[3]=4 give min(3,3)=3
        // codes, read from bytes 5, 6 and 7. A negative count, which is possible because Java
        // bytes are signed, is clamped to an empty array below.
        int count = datas.length > 4 ? Math.min(datas[3] - 1, datas.length - 5) : 0;
        int[] types = new int[Math.max(count, 0)];
        for (int i = 0; i < types.length; i++) {
            types[i] = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, (1+1*i)+4, (2+1*i)+4));
        }
        // Byte 4 holds maxSuport; an array of 4 or fewer bytes gives 0 and no types.
        int max = datas.length > 4 ? ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)) : 0;
        sportType.setMaxSuport(max);
        sportType.setTypes(types);
        return sportType;
    }

    public static SportType toParse(String json){
        return new Gson().fromJson(json, SportType.class);
    }

}
