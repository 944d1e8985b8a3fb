/*
 * Fetches a URL's body as a UTF-8 string with a plain GET and turns any I/O failure into null.
 */
package com.draletro.utils.net;

import com.draletro.utils.LogUtil;
import com.draletro.utils.StringUtils;

import java.io.IOException;
import java.net.URL;

/**
 * 简单的 GET 请求（微信接口等 https 地址）。要在子线程调用。
 */
public class HttpUtil {

	/**
	 * 返回响应内容（UTF-8）；出错时返回 null。
	 */
	public static String httpsGet(String url) {
		try {
			// inputStreamToString closes the stream after reading it.
			return StringUtils.inputStreamToString(new URL(url).openStream());
		} catch (IOException e) {
			LogUtil.e("HttpUtil", "GET " + url + " failed: " + e);
			return null;
		}
	}
}
