/*
 * String keys for stored user, login and bracelet data. The ones SharePUtil also declares have the
 * same values there, so both classes name the same entries. STORE_ID alone is not final.
 */
package com.weldara.fitness.util;

public class SPKey {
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
    public static final String KEY_USER_PHONE = "user_phone";

    public static String STORE_ID = "STORE_ID";
    /**
     * Key whose value equals its constant name, unlike the lowercase keys above.
     */
    public static final String hasNewVersion = "hasNewVersion";

}
