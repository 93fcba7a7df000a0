package com.melsavia.android_melsavia_ble.utils;

import java.nio.charset.Charset;

public class Util {

    /** ASCII text, without the zero bytes that pad it */
    public static String ascii2String(byte[] bytes) {
        return new String(bytes, Charset.forName("US-ASCII")).replace("\u0000", "").trim();
    }

    /** hex dump for logs, e.g. "AB 06 00 06" */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
