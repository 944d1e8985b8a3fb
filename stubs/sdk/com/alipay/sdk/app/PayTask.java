/* Stand-in for the Alipay payment SDK (com.alipay.sdk.app): there is no payment here, so every
 * payment comes back unpaid (6001, cancelled). A paid result would carry resultStatus={9000}. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** 用户取消：未付款 */
	private static final String UNPAID = "6001";

	public PayTask(Activity activity) {
		// 没有收银台界面可显示
	}

	/** 要在非主线程调用；返回形如 resultStatus={..};memo={..};result={..} 的结果 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		// isShowPayLoading is ignored, so no loading view is ever shown.
		return "resultStatus={" + UNPAID + "};memo={操作已经取消。};result={}";
	}
}
