/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

public class BmobIMTextMessage extends BmobIMMessage {

	public BmobIMTextMessage() {
		setMsgType(BmobIMMessageType.TEXT.getType());
	}
}
