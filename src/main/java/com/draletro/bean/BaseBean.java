/*
 * Common response fields that the server beans inherit. Only the token can be changed after
 * parsing.
 */
package com.draletro.bean;

/**
 * 服务器返回的公共字段：status "0" 为成功
 */
public class BaseBean {

	private String status;
	private String statumsg;
	private String token;

	public String getStatus() {
		return status;
	}

	public String getStatumsg() {
		return statumsg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
