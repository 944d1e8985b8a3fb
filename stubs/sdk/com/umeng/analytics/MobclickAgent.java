/* Stand-in for the Umeng analytics SDK: calls are accepted and dropped (nothing is counted or sent). */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String pageName) {
		// 不统计
	}

	public static void onPageEnd(String pageName) {
		// 不统计
	}

	public static void onResume(Context context) {
		// 不统计
	}

	public static void onPause(Context context) {
		// 不统计
	}

	public static void onEvent(Context context, String eventId, String label) {
		// 不统计
	}

	public static void onKillProcess(Context context) {
		// 没有要保存的统计数据
	}
}
