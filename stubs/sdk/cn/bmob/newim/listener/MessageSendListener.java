/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.listener;

import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.v3.exception.BmobException;

public abstract class MessageSendListener {

	/** Called before the message goes out; the default does nothing. */
	public void onStart(BmobIMMessage msg) {
	}

	public abstract void done(BmobIMMessage msg, BmobException e);
}
