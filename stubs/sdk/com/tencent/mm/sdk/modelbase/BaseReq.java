/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the base of requests sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 请求的标识，由调用方填写 */
	public String transaction;
}
