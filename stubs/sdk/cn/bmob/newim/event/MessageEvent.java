/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.event;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;

/**
 * One received message, the receiver's conversation with the sender, and the sender.
 */
public class MessageEvent {

	private final BmobIMMessage mMessage;
	private final BmobIMConversation mConversation;
	private final BmobIMUserInfo mFromUserInfo;

	public MessageEvent(BmobIMMessage message, BmobIMConversation conversation, BmobIMUserInfo fromUserInfo) {
		mMessage = message;
		mConversation = conversation;
		mFromUserInfo = fromUserInfo;
	}

	public BmobIMMessage getMessage() {
		return mMessage;
	}

	public BmobIMConversation getConversation() {
		return mConversation;
	}

	public BmobIMUserInfo getFromUserInfo() {
		return mFromUserInfo;
	}
}
