/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the message carried by a share request. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** 消息内容（文本、图片等）的共同类型 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
}
