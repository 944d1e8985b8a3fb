/*
 * Describes the active network through ConnectivityManager. Both public methods share
 * getActiveNetwork and treat a null active network as offline.
 */
package com.dortefen.android.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 当前网络类型
 */
public class NetUtils {

	/**
	 * "wifi"；移动网络时为接入点名（如 cmnet、3gwap），没有时为网络类型名；没有网络时为 null。
	 */
	public static String getNetType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Falls back to the type name when the extra info is null or empty. For example, extra
		// info "CMNET" yields "cmnet", while empty extra info on a mobile network yields "mobile".
		String name = TextUtils.isEmpty(info.getExtraInfo()) ? info.getTypeName() : info.getExtraInfo();
		// Locale.US keeps the lowercase mapping independent of the device locale.
		return name.toLowerCase(Locale.US);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
