/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.listener;

/** The callback startPrivateConversation takes; the app passes none. */
public abstract class ConversationListener {
}
