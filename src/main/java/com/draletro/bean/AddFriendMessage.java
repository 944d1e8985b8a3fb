/*
 * Custom IM message typed "add" and marked transient, used to carry a friend request.
 */
package com.draletro.bean;

import cn.bmob.newim.bean.BmobIMExtraMessage;

/**
 * 添加好友请求，暂态消息：不存进任何会话，对方收到后存为新朋友
 */
public class AddFriendMessage extends BmobIMExtraMessage {

	@Override
	public String getMsgType() {
		return "add";
	}

	@Override
	public boolean isTransient() {
		return true;
	}
}
