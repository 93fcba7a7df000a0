package com.melsavia.android_melsavia_ble.utils;

public class ByteUtil {

    /** unsigned big-endian value of 1..4 bytes */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // The mask stops a negative byte from sign-extending, so 0xFF adds 255, not -1. For
            // example, {0x01, 0x2C} gives 300. An empty array gives 0.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /** version bytes (major first) as one number, e.g. 1.2.0.5 -> 0x01020005 */
    public static int bytesToIntForVersion(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /** 6 address bytes as "AA:BB:CC:DD:EE:FF" */
    public static String byteArrayToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
