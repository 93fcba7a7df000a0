/*
 * Static helpers for dp and sp conversion, the device identifier, the app version name and a
 * process's name. The three lookup helpers catch their exceptions and return an empty string or
 * null instead of throwing.
 */
package com.weldara.fitness.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils {
	public static int dp2px(Resources resources,int dp){
		// applyDimension multiplies by the screen density, and the cast truncates, e.g. 3 dp at
		// density 2.625 gives 7.875, returned as 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	public static float sp2px(Resources resources,float sp){
		// scaledDensity includes the user's font-size setting, so the result changes with it; it
		// is not rounded.
		final float scale=resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}
	
	public static final String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the READ_PHONE_STATE permission; the
            // catch turns that into an empty string.
            String imei = telephonyManager.getDeviceId();
            if (imei == null) {
                imei = "";
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed lookup or an unset or empty versionName gives an empty string, never null.
		if (versionName == null || versionName.length() <= 0) {
			return "";
		}
		return versionName;
	}
	
	public static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			String cmdline = "/proc/" + pid + "/cmdline";
			reader = new BufferedReader(new FileReader(cmdline));
			// cmdline separates arguments with NUL bytes and has no newline, so readLine returns
			// the whole content; trim removes leading and trailing NULs because it strips every
			// character at or below space.
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
			}
		}
		// Reached only after a read failure; the finally block has already closed the reader.
		return null;
	}
}
