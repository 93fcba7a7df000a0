/*
 * Tests BluetoothDataParseBiz by overriding its getData callback so that each reported type and
 * result is recorded, then feeding hand-built frames through dataFromWristband. Each test checks
 * the reported types in order, then casts the recorded results to the expected models and checks
 * their fields. frame assembles the header and payload; heartFrame assembles a 66-byte heart
 * payload with one value for every minute.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parser's rules for the frames the app uploads: 0x28 segments, 0x29 day totals, 0x53 heart per hour. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDataParseBizTest {

    /**
     * Filled in call order by the override; an entry in types and the entry at the same index in
     * results come from the same report.
     */
    private final List<Integer> types = new ArrayList<Integer>();
    private final List<Result> results = new ArrayList<Result>();
    private BluetoothDataParseBiz parser;

    @Before
    public void setUp() {
        // The anonymous subclass only records, so the tests see exactly what the parser hands on.
        parser = new BluetoothDataParseBiz(RuntimeEnvironment.getApplication()) {
            @Override
            public void getData(int type, Result result) {
                types.add(type);
                results.add(result);
            }
        };
    }

    @Test
    public void segmentFrameIsSleepSportOrNothingByItsByte9() {
        // index 1, 2024-03-10 (sent as 24, 2, 9), byte 9 = 0: sleep from 23:30, deep 150, light 240, awake 20
        parser.dataFromWristband(40, frame(40, 0, 1, 24, 2, 9, 0, 23, 30, 0, 150, 0, 240, 0, 20));
        // byte 9 = sport type 1: from 8:05, 3200 steps, 2400 m, 120 kcal
        parser.dataFromWristband(40, frame(40, 0, 2, 24, 2, 9, 1, 8, 5, 0x0C, 0x80, 0x09, 0x60, 0, 120));
        // byte 9 = 0xFF: nothing is handed on
        parser.dataFromWristband(40, frame(40, 0, 3, 24, 2, 9, 0xFF, 0, 0, 0, 0, 0, 0, 0, 0));

        // Two entries: the third frame, with 0xFF at byte 9 (payload index 5 after the 4-byte
        // header), is expected to report nothing.
        assertEquals(Arrays.asList(40, 40), types);
        TB_v3_sleep_data sleep = (TB_v3_sleep_data) results.get(0);
        assertEquals(2024, sleep.getYear());
        // Month and day are sent one lower than the calendar values: 2 becomes 3 and 9 becomes 10.
        assertEquals(3, sleep.getMonth());
        assertEquals(10, sleep.getDay());
        assertEquals(23, sleep.getStartHour());
        // Deep plus light, 150 + 240 = 390; the 20 awake minutes are not counted.
        assertEquals(390, sleep.getSleepMinutes());
        TB_v3_sport_data sport = (TB_v3_sport_data) results.get(1);
        assertEquals(2, sport.getIndex());
        assertEquals(10, sport.getDay());
        // Two bytes, high byte first: 0x0C, 0x80 gives 12 * 256 + 128 = 3200; 0x09, 0x60 gives
        // 2304 + 96 = 2400.
        assertEquals(3200, sport.getSteps());
        assertEquals(2400, sport.getDistance());
        assertEquals(120, sport.getCalories());
        // The frame carries no goal, so 10000 is the value the parser is expected to fill in.
        assertEquals(10000, sport.getGoal());
    }

    @Test
    public void dayTotalsEndFrameCarriesTodaysTotalsAndTheEndDay() {
        // the band's last 0x29 record: today's totals under the all-0xFF date
        parser.dataFromWristband(41, frame(41, 0, 0, 0xFF, 0xFF, 0xFF, 0, 0x13, 0x88, 0x0E, 0xA6, 0, 190));

        assertEquals(Arrays.asList(41), types);
        CurrData_0x29 totals = (CurrData_0x29) results.get(0);
        // The 0xFF end day stays 255 rather than being raised by one like ordinary days, and
        // toJson carries it too.
        assertEquals(255, totals.getDay());
        assertEquals(5000, totals.getSportSteps());
        assertEquals(3750, totals.getSportDistance());
        assertEquals(190, totals.getSportCalories());
        assertTrue(totals.toJson().contains("\"day\":255"));
    }

    @Test
    public void heartHourFrameGivesSixtyMinuteValuesAndTheEndMarkerKeeps255() {
        parser.dataFromWristband(83, heartFrame(24, 2, 9, 85));
        parser.dataFromWristband(83, heartFrame(0xFF, 0xFF, 0xFF, 0));

        assertEquals(Arrays.asList(83, 83), types);
        TB_v3_heartRate_data_hours hour = (TB_v3_heartRate_data_hours) results.get(0);
        assertEquals(2024, hour.getYear());
        assertEquals(3, hour.getMonth());
        assertEquals(10, hour.getDay());
        assertEquals(9, hour.getHours());
        assertEquals(60, hour.getDetail_data().length);
        // Checking minutes 0 and 59 covers both ends of the 60 values at payload indices 6 to 65.
        assertEquals(85, (int) hour.getDetail_data()[0]);
        assertEquals(85, (int) hour.getDetail_data()[59]);
        TB_v3_heartRate_data_hours end = (TB_v3_heartRate_data_hours) results.get(1);
        // The end marker's year stays 255 instead of being turned into a calendar year.
        assertEquals(255, end.getYear());
        assertEquals(255, end.getDay());
    }

    @Test
    public void malformedFrameIsReportedAsTypeFFWithoutResult() {
        // a heart frame cut off after 20 bytes: the minute values run past its end
        parser.dataFromWristband(83, Arrays.copyOf(heartFrame(24, 2, 9, 85), 20));

        assertEquals(Arrays.asList(0xFF), types);
        assertNull(results.get(0));
    }

    /** index 0, date, hour 9, then the same value for each of the 60 minutes */
    private static byte[] heartFrame(int year, int month, int day, int bpm) {
        // Index at 0 and 1, date at 2 to 4, hour at 5, then 60 minute values: 6 + 60 = 66.
        int[] payload = new int[66];
        payload[2] = year;
        payload[3] = month;
        payload[4] = day;
        payload[5] = 9;
        Arrays.fill(payload, 6, 66, bpm);
        return frame(83, payload);
    }

    /** 0xAB, command, payload length (2 bytes), payload */
    private static byte[] frame(int command, int... payload) {
        // The 4 header bytes come before the payload.
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) command;
        // Length split into high and low byte; 66 becomes 0x00, 0x42.
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            // The cast keeps the low 8 bits, so 0xFF is stored as the byte -1, which has the same
            // bits.
            frame[4 + i] = (byte) payload[i];
        }
        return frame;
    }
}
