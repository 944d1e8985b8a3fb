/*
 * Login or registration response. The user's id, name, registration time and phone sit in the
 * nested Result.
 */
package com.draletro.bean;

/**
 * 登录/注册返回：用户信息在 result 中
 */
public class LoginRequest extends BaseBean {

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * Static, so it can be created without an enclosing LoginRequest instance.
	 */
	public static class Result {
		private String userid;
		private String username;
		/** 注册时间，毫秒数的十进制字符串 */
		private String installtime;
		private String phone;

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		public String getInstalltime() {
			return installtime;
		}

		public String getPhone() {
			return phone;
		}
	}
}
