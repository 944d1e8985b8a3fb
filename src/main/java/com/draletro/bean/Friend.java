/*
 * Stored Bmob row linking a user to a friend user. Only the friend side has a getter.
 */
package com.draletro.bean;

import cn.bmob.v3.BmobObject;

/**
 * 好友关系：user 的好友是 friendUser
 */
public class Friend extends BmobObject {

	private User user;
	private User friendUser;

	public void setUser(User user) {
		this.user = user;
	}

	public User getFriendUser() {
		return friendUser;
	}

	public void setFriendUser(User friendUser) {
		this.friendUser = friendUser;
	}
}
