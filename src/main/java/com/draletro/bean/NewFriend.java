/*
 * Mutable record of one received friend request, stored as JSON by NewFriendManager.
 */
package com.draletro.bean;

/**
 * 收到的好友请求。status 见 Constant.STATUS_VERIFY_*（0 未读，1 已同意，2 已读）
 */
public class NewFriend {

	private String uid;
	private String msg;
	private String name;
	private String avatar;
	/**
	 * Boxed, so it is null when it is absent from the stored JSON.
	 */
	private Integer status;
	/**
	 * Together with uid this identifies a request for updates, and it orders the list newest
	 * first.
	 */
	private Long time;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
