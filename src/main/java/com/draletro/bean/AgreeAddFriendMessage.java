/*
 * Custom IM message typed "agree". It is not transient, so unlike the add request it is kept.
 */
package com.draletro.bean;

import cn.bmob.newim.bean.BmobIMExtraMessage;

/**
 * 同意添加好友的消息，会存进对方的会话（聊天里显示为同意消息）
 */
public class AgreeAddFriendMessage extends BmobIMExtraMessage {

	@Override
	public String getMsgType() {
		return "agree";
	}

	@Override
	public boolean isTransient() {
		return false;
	}
}
