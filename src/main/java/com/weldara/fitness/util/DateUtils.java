/*
 * Formats and reads yyyy-MM-dd dates with the device calendar and locale.
 */
package com.weldara.fitness.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天之后第 day 天的日期，格式 yyyy-MM-dd（界面显示 "-" 之后的 MM-dd）
     */
    public static String getMMdd(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls over month and year ends, so adding 1 on a month's last day gives the
        // next month's first; negative counts go back.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd 日期是星期几，如 "周一"；无法解析时返回 ""
     */
    public static String getCurrentWeekOfMonth(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEK_DAYS from 0 to 6.
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
