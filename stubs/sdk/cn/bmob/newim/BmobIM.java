/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim;

import java.util.List;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.listener.BmobIMMessageHandler;
import cn.bmob.newim.listener.ConnectListener;
import cn.bmob.newim.listener.ConversationListener;

/**
 * Entry point of the IM stand-in; the work is done by BmobIMClient.
 */
public class BmobIM {

	private static final BmobIM sInstance = new BmobIM();

	public static BmobIM getInstance() {
		return sInstance;
	}

	public static void connect(String uid, ConnectListener listener) {
		BmobIMClient.getInstance().connect(uid, listener);
	}

	public static void registerDefaultMessageHandler(BmobIMMessageHandler handler) {
		BmobIMClient.getInstance().setMessageHandler(handler);
	}

	/** Tells receivers this user's name and avatar. */
	public void updateUserInfo(BmobIMUserInfo info) {
		BmobIMClient.getInstance().updateUserInfo(info);
	}

	public void disConnect() {
		BmobIMClient.getInstance().disConnect();
	}

	public List<BmobIMConversation> loadAllConversation() {
		return BmobIMClient.getInstance().loadAllConversation();
	}

	public BmobIMConversation startPrivateConversation(BmobIMUserInfo info, ConversationListener listener) {
		return startPrivateConversation(info, false, listener);
	}

	/** A transient conversation is not stored, so it never shows in loadAllConversation. */
	public BmobIMConversation startPrivateConversation(BmobIMUserInfo info, boolean isTransient, ConversationListener listener) {
		return BmobIMClient.getInstance().startPrivateConversation(info, isTransient);
	}
}
