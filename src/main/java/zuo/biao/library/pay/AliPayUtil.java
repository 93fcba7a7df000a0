package zuo.biao.library.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays an order with Alipay. The result string (see PayResult) comes back to the handler as a
 * Message with what = SDK_PAY_FLAG and obj = the string.
 */
public class AliPayUtil {

	public static final int SDK_PAY_FLAG = 1;

	private final Activity activity;

	public AliPayUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param sign      the server's signature of orderInfo
	 * @param orderInfo the order string from the server
	 */
	public void pay(String sign, String orderInfo, final Handler handler) {
		String payInfo = orderInfo;
		// A null or empty sign sends orderInfo as it is.
		if (sign != null && !sign.isEmpty()) {
			try {
				// The signature is URL-encoded as UTF-8 and quoted, followed by the RSA sign type.
				payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available on the JVM, so this does not happen in practice.
				throw new IllegalStateException(e);
			}
		}
		final String info = payInfo;
		// PayTask.pay blocks until payment ends, so it runs on its own thread; the result reaches
		// the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(info, true);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
