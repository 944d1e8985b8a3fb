/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the app-side handle on the WeChat client. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** 把请求交给微信客户端；没有客户端时返回 false */
	boolean sendReq(BaseReq req);
}
