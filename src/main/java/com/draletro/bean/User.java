/*
 * Bmob user extended with an avatar URL, used for chat rows and friend search.
 */
package com.draletro.bean;

import cn.bmob.v3.BmobUser;

/**
 * 聊天用户（Bmob 用户表），带头像地址
 */
public class User extends BmobUser {

	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
