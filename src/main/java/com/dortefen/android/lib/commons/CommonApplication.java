package com.dortefen.android.lib.commons;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 库的 Application：启动时记下版本号、渠道号和数据目录，供请求头和日志路径使用。
 */
public class CommonApplication extends Application {
	/** 版本名 */
	public static String sVersion;
	/** 渠道号：清单 meta-data UMENG_CHANNEL */
	public static String sChannelId;
	/** 应用数据目录 */
	public static String sDatadir;

	@Override
	public void onCreate() {
		super.onCreate();
		sDatadir = getApplicationInfo().dataDir;
		try {
			sVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				sChannelId = info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 自己的包总能找到
		}
	}
}
