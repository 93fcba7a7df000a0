/*
 * SharedPreferences names; SHARE_PREF_NAME matches the file SharePUtil opens.
 */
package com.weldara.fitness.util;

public class CommonKeyUtil {
	//SharedPreference 
	public static final String SHARE_PHONE="YOUQUJIANSHENNJS";
	public static final String SHARE_PREF_NAME="YOUQUJIANSHEN";
	

}
