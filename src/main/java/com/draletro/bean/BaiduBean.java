/*
 * Holds a parsed translation response; only the list of translation results can be read back.
 */
package com.draletro.bean;

import java.util.List;

/**
 * 百度翻译返回
 */
public class BaiduBean {

	private String from;
	private String to;
	private List<TranResult> trans_result;
	private String error_code;
	private String error_msg;

	public List<TranResult> getTrans_result() {
		return trans_result;
	}
}
