package zuo.biao.library.base;

import android.app.Application;

/**
 * Application base: keeps the instance for code that has no Context at hand (toasts, images, preferences).
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		// null until this Application's onCreate has run; set once for the process.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
