/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.listener;

import cn.bmob.newim.event.MessageEvent;
import cn.bmob.newim.event.OfflineMessageEvent;

/**
 * Receives the connected users' messages: at once when online, else at their next connect.
 */
public abstract class BmobIMMessageHandler {

	public abstract void onMessageReceive(MessageEvent event);

	public abstract void onOfflineReceive(OfflineMessageEvent event);
}
