package zuo.biao.library.util;

import java.util.Locale;

public class StringUtil {

	/** Price format: number only, e.g. "12.50". */
	public static final int PRICE_FORMAT_NUMBER = 0;
	/** Price format: with the yuan mark, e.g. "￥12.50". */
	public static final int PRICE_FORMAT_MARK = 1;

	public static String getPrice(String price) {
		return getPrice(price, PRICE_FORMAT_MARK);
	}

	/** price as a number string; an empty or unreadable one counts as 0. */
	public static String getPrice(String price, int format) {
		// An unreadable price gives "0.00" or "￥0.00" instead of throwing.
		float value = 0;
		if (price != null && !price.trim().isEmpty()) {
			try {
				// Trimmed first, so " 12.5 " reads as 12.5.
				value = Float.parseFloat(price.trim());
			} catch (NumberFormatException e) {
				value = 0;
			}
		}
		return getPrice(value, format);
	}

	public static String getPrice(float price, int format) {
		// Locale.US keeps '.' as the decimal mark whatever the device locale, e.g. 12.5 gives
		// "12.50".
		String number = String.format(Locale.US, "%.2f", price);
		// Any format other than PRICE_FORMAT_MARK gives the bare number.
		return format == PRICE_FORMAT_MARK ? "￥" + number : number;
	}
}
