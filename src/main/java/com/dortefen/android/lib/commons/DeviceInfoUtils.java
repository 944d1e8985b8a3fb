/*
 * Static helpers that read device identity and display facts from system services, Build and the
 * resource display metrics. Nothing is cached, so every call queries again.
 */
package com.dortefen.android.lib.commons;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceInfoUtils {

	/** 需要 READ_PHONE_STATE 权限，否则抛 SecurityException */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Goes straight to the telephony service, so it fails without the permission noted above.
		return tm.getDeviceId();
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	/** 屏幕分辨率，如 "720*1280" */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first, so the string swaps its halves after a rotation because display
		// metrics follow the current orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** 硬件（CPU 平台）名 */
	public static String getCpuName() {
		return Build.HARDWARE;
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Activity activity) {
		// This is the same metric as the first half of getDisplay, but returned as an int from an
		// activity's resources.
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
