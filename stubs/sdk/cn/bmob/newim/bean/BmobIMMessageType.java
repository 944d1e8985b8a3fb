/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

public enum BmobIMMessageType {
	TEXT("txt"), VOICE("voice");

	private final String mType;

	BmobIMMessageType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}
}
