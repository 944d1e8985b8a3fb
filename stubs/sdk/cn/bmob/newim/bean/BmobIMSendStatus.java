/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

public enum BmobIMSendStatus {
	SENDING(1), SENDSUCCESS(2), SENDFAILED(3);

	private final int mStatus;

	BmobIMSendStatus(int status) {
		mStatus = status;
	}

	public int getStatus() {
		return mStatus;
	}
}
