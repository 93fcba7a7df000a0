/*
 * Wraps the Umeng MobclickAgent analytics calls: string ids for click and screen-entry events,
 * manual page tracking on resume and pause, and event reporting. init turns off Umeng's automatic
 * activity duration tracking. After that, page spans come only from the onResume/onPause pair and
 * the fragment variants here, each keyed by the class's toString text. Events go through
 * trackNative, which drops empty ids and logs any exception instead of throwing it.
 */
package zuo.biao.library.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.util.Log;

/**友盟统计工具
 */
public class UmengHelper {

	/**
	 * Log tag used when trackNative catches an exception.
	 */
	public static final String TAG = "UmengHelper";

	//事件常量定义
	public final static String CLICK_SINGUP = "click_singup";

	/**
	 * The string value, not the constant name, is the id sent to Umeng, so editing a value changes
	 * the id reported from then on.
	 */
	public final static String CLICK_ABOUT_US = "click_about_us";
	public final static String CLICK_SERVICE_PHONE = "click_service_phone";
	public final static String CLICK_CLEAR_CACHE = "click_clear_cache";
	public final static String CLICK_VERSION_UPDATE = "click_version_update";
	public final static String CLICK_LOGOUT = "click_logout";
	public final static String CLICK_ONLINE_PERSON = "click_online_person";

	public final static String CLICK_BANNER_HOME = "click_banner_home";
	public final static String CLICK_BANNER_MEAL = "click_banner_meal";
	public final static String CLICK_BANNER_GROUPCLASS = "click_banner_groupclass";
	public final static String CLICK_BANNER_PERSONTEACH = "click_banner_personteach";
	public final static String CLICK_GROUPCLASS = "click_groupclass";
	public final static String CLICK_PERSONTEACH = "click_personteach";
	public final static String CLICK_BUY_VIPCARD = "click_buy_vipcard";
	public final static String CLICK_BUY_PERSONTEACH = "click_buy_personteach";

	public final static String CLICK_BRACELET_BIND = "click_bracelet_bind";
	public final static String CLICK_BRACELET_UNBIND = "click_bracelet_unbind";
	public final static String CLICK_BRACELET_SPORT = "click_bracelet_sport";
	public final static String CLICK_BRACELET_STEP = "click_bracelet_step";
	public final static String CLICK_BRACELET_HEART = "click_bracelet_heart";
	public final static String CLICK_BRACELET_SLEEP = "click_bracelet_sleep";

	public final static String ENTER_LOGIN = "enter_login";
	public final static String ENTER_HOME = "enter_home";
	public final static String ENTER_MEAl = "enter_meal";
	public final static String ENTER_MEAL_DETAIL= "enter_meal_detail";
	public final static String ENTER_VIPCARD= "enter_vipcard";
	public final static String ENTER_VIPCARD_DETAIL= "enter_vipcard_detail";
	public final static String ENTER_MY= "enter_my";
	public final static String ENTER_MY_VIPCARD= "enter_my_vipcard";
	public final static String ENTER_MY_GROUPCLASS= "enter_my_groupclass";
	public final static String ENTER_MY_PERSONTEACH= "enter_my_personteach";
	public final static String ENTER_MORE= "enter_more";

	/**
	 * These EVENT_ constants carry enter_ values like the ENTER_ group, so their reported ids
	 * begin with enter_.
	 */
	public final static String EVENT_GROUP_DETAIL= "enter_group_detail";
	public final static String EVENT_TEACH_COURSE_DETAIL= "enter_teach_course_detail";
	public final static String EVENT_TEACH_DETAIL= "enter_teach_detail";

	/**初始化umeng，关闭Activity自动页面统计
	 */
	public static void init() {
		// With automatic tracking off, a screen is recorded only if its code calls
		// onResume/onPause or the fragment variants below.
		MobclickAgent.openActivityDurationTrack(false);
	}

	public static void onDestroy(Context context) {
		//do nothing
	}
	public static void onResume(Context context) {
		// Class.toString yields "class " followed by the full class name. onPause builds the same
		// string, so onPageStart and onPageEnd match by name.
		MobclickAgent.onPageStart(context.getClass().toString());
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPageEnd(context.getClass().toString());
		MobclickAgent.onPause(context);
	}

	/**
	 * Fragment variants record only the page span; the session-level MobclickAgent.onResume and
	 * onPause calls stay with the activity methods above.
	 */
	public static void onResumeByFragment(Fragment context) {
		MobclickAgent.onPageStart(context.getClass().toString());
	}

	public static void onPauseByFragment(Fragment context) {
		MobclickAgent.onPageEnd(context.getClass().toString());
	}

	/**事件统计
	 * @param context
	 * @param eventId
	 * @param parameter
	 */
	public static void trackNative(Context context, String eventId, String... parameter) {
		try {
			// A null or empty eventId is skipped without any report or log.
			if (!TextUtils.isEmpty(eventId)) {
				if (parameter != null && parameter.length != 0) {
					Map<String, String> map = new HashMap<String, String>();
					MobclickAgent.onEvent(context, eventId, map);
				} else {
					// Reached when no parameters are passed, including when the varargs array is
					// null.
					MobclickAgent.onEvent(context, eventId);
				}
			}
		} catch (Exception e) {
			// Any exception from the Umeng calls is logged under TAG and not passed on to the
			// caller.
			Log.e(TAG, e.getMessage());
		}
	}

	public static void trackJS(String eventId, String... parameter) {
		//do nothing
	}



}
