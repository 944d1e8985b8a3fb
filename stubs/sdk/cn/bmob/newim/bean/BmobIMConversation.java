/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.newim.listener.MessagesQueryListener;

/**
 * A private conversation of one user (the owner) with another (the conversation id). The object is
 * a handle: messages, unread count and time are read from the IM store when asked.
 */
public class BmobIMConversation implements Serializable {

	private final String ownerId;
	private final String conversationId;
	private final String conversationTitle;
	private final String conversationIcon;
	private final boolean isTransient;

	/** ownerId null means whoever is connected when the conversation is used. */
	public BmobIMConversation(String ownerId, String conversationId, String title, String icon, boolean isTransient) {
		this.ownerId = ownerId;
		this.conversationId = conversationId;
		this.conversationTitle = title;
		this.conversationIcon = icon;
		this.isTransient = isTransient;
	}

	/** A conversation that sends through the given client (the one client here). */
	public static BmobIMConversation obtain(BmobIMClient client, BmobIMConversation c) {
		return c;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public String getConversationIcon() {
		return conversationIcon;
	}

	/** A list holding the latest message, or an empty list. */
	public List<BmobIMMessage> getMessages() {
		BmobIMClient.Conv c = stored();
		return c == null || c.messages.isEmpty() ? new ArrayList<BmobIMMessage>()
				: new ArrayList<BmobIMMessage>(Collections.singletonList(c.messages.get(c.messages.size() - 1)));
	}

	public long getUnreadCount() {
		BmobIMClient.Conv c = stored();
		return c == null ? 0 : c.unread;
	}

	public long getUpdateTime() {
		BmobIMClient.Conv c = stored();
		return c == null ? 0 : c.updateTime;
	}

	/** Marks every message of the conversation read. */
	public void updateLocalCache() {
		BmobIMClient.Conv c = stored();
		if (c != null) {
			c.unread = 0;
		}
	}

	/**
	 * Up to limit messages older than msg (the newest ones when msg is null), oldest first.
	 */
	public void queryMessages(BmobIMMessage msg, int limit, final MessagesQueryListener listener) {
		BmobIMClient.Conv c = stored();
		List<BmobIMMessage> all = c == null ? new ArrayList<BmobIMMessage>() : c.messages;
		int end = msg == null ? all.size() : all.indexOf(msg);
		final List<BmobIMMessage> page = new ArrayList<BmobIMMessage>(all.subList(Math.max(0, end - limit), end));
		BmobIMClient.post(new Runnable() {
			@Override
			public void run() {
				listener.done(page, null);
			}
		});
	}

	public void sendMessage(BmobIMMessage msg, MessageSendListener listener) {
		BmobIMClient.getInstance().send(owner(), conversationId, conversationTitle, conversationIcon, isTransient, msg, listener);
	}

	public void resendMessage(BmobIMMessage msg, MessageSendListener listener) {
		sendMessage(msg, listener);
	}

	private String owner() {
		return ownerId != null ? ownerId : BmobIMClient.getInstance().getCurrentUid();
	}

	private BmobIMClient.Conv stored() {
		return BmobIMClient.getInstance().stored(owner(), conversationId);
	}
}
