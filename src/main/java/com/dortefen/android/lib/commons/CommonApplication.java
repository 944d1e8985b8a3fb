package com.dortefen.android.lib.commons;

/**
 * 库的全局信息：版本号、渠道号和数据目录，供请求头和日志路径使用。
 */
public class CommonApplication {
	/** 版本名 */
	public static String sVersion;
	/** 渠道号 */
	public static String sChannelId;
	/** 应用数据目录 */
	public static String sDatadir;
}
