/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

/**
 * One chat message. fromId/toId are user ids; conversationId is the other user's id as seen by the
 * user holding this copy; extra is a JSON text for message kinds that carry more.
 */
public class BmobIMMessage {

	private String content;
	private String msgType;
	private String fromId;
	private String toId;
	private String conversationId;
	private long createTime;
	private int sendStatus;
	private String extra;
	private BmobIMUserInfo bmobIMUserInfo;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public BmobIMUserInfo getBmobIMUserInfo() {
		return bmobIMUserInfo;
	}

	public void setBmobIMUserInfo(BmobIMUserInfo bmobIMUserInfo) {
		this.bmobIMUserInfo = bmobIMUserInfo;
	}

	/** Copies every field into another message object. */
	public void copyTo(BmobIMMessage m) {
		m.content = content;
		m.msgType = getMsgType();
		m.fromId = fromId;
		m.toId = toId;
		m.conversationId = conversationId;
		m.createTime = createTime;
		m.sendStatus = sendStatus;
		m.extra = extra;
		m.bmobIMUserInfo = bmobIMUserInfo;
	}
}
