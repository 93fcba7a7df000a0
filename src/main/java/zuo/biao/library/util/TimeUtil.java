package zuo.biao.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static String getTimeFormat(Date date, String pattern) {
		// A new formatter for each call, so no formatter is shared between threads. It uses the
		// device's time zone and locale.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** millis (milliseconds since 1970, as text) as "MM-dd HH:mm". */
	public static String getTimeMMddHHmm(String millis) {
		// A null or non-numeric millis throws NumberFormatException.
		return getTimeFormat(new Date(Long.parseLong(millis)), "MM-dd HH:mm");
	}

	/** date as "yyyy-MM-dd", or "MM-dd" without the year. */
	public static String getBirthday(Date date, boolean needYear) {
		return getTimeFormat(date, needYear ? "yyyy-MM-dd" : "MM-dd");
	}
}
