/*
 * Captures the app's version name, the CHANNEL meta-data value and the data directory into static
 * fields during onCreate. Any code that runs after application start can then read them without a
 * Context.
 */
package com.dortefen.android.lib.commons;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 库的 Application 基类：启动时记下版本号、渠道号和数据目录，供请求头和日志路径使用。
 * 渠道号取自清单里 application 下名为 CHANNEL 的 meta-data。
 */
public class CommonApplication extends Application {
	/** 版本名 */
	public static String sVersion;
	/** 渠道号 */
	public static String sChannelId;
	/** 应用数据目录 */
	public static String sDatadir;

	@Override
	public void onCreate() {
		super.onCreate();
		PackageManager pm = getPackageManager();
		try {
			sVersion = pm.getPackageInfo(getPackageName(), 0).versionName;
			// If the package lookup throws, both sVersion and sChannelId stay unset.
			sChannelId = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CommonApplication", "package not found", e);
		}
		// This line sits outside the try, so the data directory is filled even when the lookup
		// above failed.
		sDatadir = getApplicationInfo().dataDir;
	}
}
