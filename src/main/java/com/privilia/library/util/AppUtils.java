/*
 * Static readers of app and device information. Each one returns null instead of throwing when the
 * value cannot be read.
 */
package com.privilia.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 应用信息: 渠道号, 版本名, 设备号
 */
public class AppUtils {

	/** 渠道号: manifest 中 meta-data UMENG_CHANNEL 的值 */
	public static String getChannelID(Context context) {
		try {
			// Any failure gives null, including missing meta-data, where metaData is null.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			// Flags of 0 are enough, because only the basic package info is needed.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 设备 IMEI, 读不到(无权限等)时返回 null */
	public static String getDeviceIMEI(Context context) {
		try {
			// getDeviceId needs the phone-state permission; a SecurityException or any other error
			// ends in the catch.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}
}
