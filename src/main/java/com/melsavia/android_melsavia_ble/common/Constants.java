package com.melsavia.android_melsavia_ble.common;

import java.util.UUID;

public class Constants {

    /**
     * DEBUG is a mutable static, not a constant, so it can be switched at run time.
     */
    public static class Debug {
        /** true writes parse errors to the log file (see BluetoothDataParseBiz) */
        public static boolean DEBUG = false;
    }

    /** GATT layout of the band: one service, a characteristic the app writes, one the band notifies on */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * 16-bit UUIDs 0xFFF1 and 0xFFF2 on the Bluetooth base UUID.
     */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on.
     */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** first byte of every frame */
    public static final byte HEAD = (byte) 0xAB;

    /** command bytes; a reply carries the command byte of its request */
    public static final int CMD_DEVICE_POWER = 0x01;
    public static final int CMD_SET_DATE = 0x02;
    public static final int CMD_SET_SPORT_GOAL = 0x0A;
    public static final int CMD_UPDATE_DEVICE = 0x0C;
    public static final int CMD_SEGMENT_DATA = 0x28;
    public static final int CMD_DIALY_CURR_DATA = 0x29;
    public static final int CMD_HEARTRATE_DATA_HOUR = 0x53;
}
