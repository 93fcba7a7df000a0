/*
 * Shows short toasts with the application context. A call from a background thread posts itself
 * again to the main looper, so each toast is made on the main thread.
 */
package zuo.biao.library.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import zuo.biao.library.base.BaseApplication;

/**
 * Short toasts through the application context; may be called from any thread.
 */
public class ToastUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void showShortToast(final String message) {
		// On the main thread the toast shows at once; any other thread comes back here through
		// MAIN.post.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
		} else {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					showShortToast(message);
				}
			});
		}
	}
}
