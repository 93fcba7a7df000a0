/*
 * Sends debug and error messages to android.util.Log; String.valueOf turns a null message into the
 * text "null".
 */
package zuo.biao.library.util;

/**
 * Logging to android.util.Log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
