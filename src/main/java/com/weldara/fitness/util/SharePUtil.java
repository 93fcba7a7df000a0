/*
 * Static typed get, put, remove and clear helpers over one private SharedPreferences file, opened
 * from the BaseApplication instance when the class is first loaded. Every write uses commit, which
 * blocks until the data is saved, and its boolean result is discarded.
 */
package com.weldara.fitness.util;

import android.content.Context;
import android.content.SharedPreferences;

import zuo.biao.library.base.BaseApplication;

public class SharePUtil {
    /**
     * Same file name as CommonKeyUtil.SHARE_PREF_NAME, so both refer to one store.
     */
    public static final String SHARE_PREF_NAME = "YOUQUJIANSHEN";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_HEADURL = "headurl";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PETNAME = "petname";
    public static final String KEY_USERID = "userid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TEACHID = "teach_id";
    public static final String KEY_SERVICE_400 = "service_400";
    public static final String KEY_USER_JSON = "user_json";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_BRACELET_MAC = "bracelet_mac";
    public static final String KEY_BRACELET_NAME = "bracelet_name";
    public static final String KEY_BRACELET_SYNC_TIME = "bracelet_sync_time";
    public static final String KEY_BRACELET_SLEEP = "bracelet_sleep";
    public static final String KEY_BRACELET_HEART = "bracelet_heart";
    public static final String KEY_BRACELET_SPORT = "bracelet_sport";
    public static final String KEY_BRACELET_DIALY_CURR = "bracelet_dialy_curr";
    public static final String KEY_IS_FIRST_IN_APP = "is_first_in_app";
    public static final String KEY_USER_PHONE = "user_phone";
    /**
     * Runs in the static initializer, so the class must not be touched before
     * BaseApplication.getInstance() returns an instance, or class initialization fails.
     */
    private static SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(
            SHARE_PREF_NAME, Context.MODE_PRIVATE);
    /**
     * The overload is chosen by the value's static type; reading a key back with a different type
     * than it was written with makes SharedPreferences throw ClassCastException.
     */
    public static void put(String key, boolean value){
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void put(String key, int value){
        preferences.edit().putInt(key, value).commit();
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static boolean get(String key, boolean def_value) {
        return preferences.getBoolean(key, def_value);
    }

    public static int get(String key, int def_value) {
        return preferences.getInt(key, def_value);
    }

    public static String get(String key, String def_value) {
        return preferences.getString(key, def_value);
    }

    public static void remove(String key){
        preferences.edit().remove(key).commit();
    }

    /**
     * Removes every key in the file, including login and bracelet entries.
     */
    public static void clear(){
        preferences.edit().clear().commit();
    }
}
