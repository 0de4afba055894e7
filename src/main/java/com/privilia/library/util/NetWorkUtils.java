/*
 * Checks network access through the system ConnectivityManager.
 */
package com.privilia.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

	/** 当前是否有可用网络 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// When there is no active network the info is null, and that counts as offline.
		return info != null && info.isConnected();
	}
}
