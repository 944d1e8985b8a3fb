/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

import java.io.Serializable;

/**
 * Who a chat user is: id, name and avatar URL.
 */
public class BmobIMUserInfo implements Serializable {

	private String userId;
	private String name;
	private String avatar;

	public BmobIMUserInfo(String userId, String name, String avatar) {
		this.userId = userId;
		this.name = name;
		this.avatar = avatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}
}
