// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";
	private static volatile String result = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call; answers the result set for tests, else unpaid (6001). */
	public String pay(String orderInfo, boolean showPayLoading) {
		// Ignores orderInfo, while the real PayTask opens Alipay's checkout.
		return result;
	}

	/** For tests only: the answer of later pay calls; null restores unpaid. */
	public static void setResultForTest(String rawResult) {
		result = rawResult == null ? UNPAID : rawResult;
	}
}
