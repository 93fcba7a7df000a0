package zuo.biao.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonUtil {

	/** Opens the dialer with phone filled in. */
	public static void call(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	/** Hides the middle four digits of a mobile number: 13812345678 -> 138****5678. */
	public static String getSecrectMobile(String mobile) {
		// Shorter than 7 characters comes back unchanged. Otherwise characters 3–6 are always
		// replaced, e.g. "1234567" becomes "123****".
		if (mobile == null || mobile.length() < 7) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}
