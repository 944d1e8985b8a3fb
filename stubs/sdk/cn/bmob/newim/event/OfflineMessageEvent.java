/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.event;

import java.util.List;
import java.util.Map;

/**
 * The messages that waited for a user while offline, by conversation id (the sender's id).
 */
public class OfflineMessageEvent {

	private final Map<String, List<MessageEvent>> mNewMessages;

	public OfflineMessageEvent(Map<String, List<MessageEvent>> newMessages) {
		mNewMessages = newMessages;
	}

	public Map<String, List<MessageEvent>> getNewMessages() {
		return mNewMessages;
	}
}
