/*
 * Builds date strings in the device's default locale for querying data by day, week, month or
 * year; each call reads the current time afresh.
 */
package com.weldara.fitness.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具（我的数据按日/周/月/年查询时的取值）
 */
public class TimeUtils {

    private static String format(String pattern, Calendar calendar) {
        // A new SimpleDateFormat is made for each call, because that class is not thread-safe and
        // must not be shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String formatYYMMDD() {
        return format("yyyy-MM-dd", Calendar.getInstance());
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String formatYYMMDDHHMMSS() {
        return format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
    }

    /**
     * 本周第一天（周一），yyyy-MM-dd
     */
    public static String getTypeWeek() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 is the number of days since
        // Monday: Monday 2 gives 0, Sunday 1 gives 6, Saturday 7 gives 5.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return format("yyyy-MM-dd", calendar);
    }

    /**
     * 本月，yyyy-MM
     */
    public static String getTypeMonth() {
        return format("yyyy-MM", Calendar.getInstance());
    }

    /**
     * 今年
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
