/*
 * Read-only holder for a WeChat user's profile: open id, nickname, avatar URL, city and country.
 */
package com.draletro.bean;

/**
 * 微信用户信息
 */
public class WeiXinInfo {

	private String openid;
	private String nickname;
	private String headimgurl;
	private String city;
	private String country;

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}
}
