/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): there is no WeChat client on this device,
 * so registration is accepted and every request is refused. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// 请求只能交给微信客户端；本机没有，请求被拒
				return false;
			}
		};
	}
}
