/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth): there is no QQ client on this device,
 * so a share ends in onError ("not installed"), posted to the main looper. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** 分享要由 QQ 客户端完成；本机没有，回调 onError */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError("未安装QQ"));
			}
		});
	}
}
