/*
 * Reports the device's connection type and whether the GPS location provider is on. Each static
 * call looks up the matching system service from the given context.
 */
package com.bradatro.eforp.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型和GPS状态
 */
public class WinJudgeUtil {

	/**
	 * 当前网络类型：-1无网络，1 WIFI，2移动网络
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network and an active network that is not connected both give -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected network type other than Wi-Fi counts as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static boolean isGpsEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
