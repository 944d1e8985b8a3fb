/*
 * Carries a URL and an optional string parameter map to HttpManager, which sends the map as a GET
 * query string or as POST form fields.
 */
package com.draletro.utils.net;

import android.content.Context;

import java.util.HashMap;

/**
 *网络请求参数vo
 */
public class HttpRequestVo{

	/**
	 * 请求url
	 */
	public String requestUrl;

	/**
	 * 请求参数
	 */
	public HashMap<String, String> requestDataMap;

	public Context context;

	public HttpRequestVo(String url, Context c,
						 HashMap<String, String> map) {
		super();
		this.requestUrl = url;
		this.context = c;
		this.requestDataMap = map;
	}

}
