/*
 * Sends form-encoded POST requests with a new client on each call and returns the response body.
 */
package com.draletro.utils.net;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单 POST 请求。要在子线程调用。
 */
public class NetTool {

	/**
	 * 以 encoding 编码提交表单，返回 HTTP 200 的响应内容；其他状态码抛 IOException，
	 * 连接超时抛 ConnectTimeoutException。
	 */
	public static String sendHttpClientPost(String path, HashMap<?, ?> params, String encoding)
			throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Keys and non-null values become text through String.valueOf; a null value stays null in
		// its pair.
		for (Map.Entry<?, ?> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()),
					entry.getValue() == null ? null : String.valueOf(entry.getValue())));
		}
		HttpPost post = new HttpPost(path);
		// encoding sets the charset of the form body and, below, the charset used to decode the
		// response.
		post.setEntity(new UrlEncodedFormEntity(pairs, encoding));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code != 200) {
				throw new IOException("HTTP " + code + " from " + path);
			}
			// The body is read into a string before the finally block shuts the client down,
			// because the return value is computed first.
			return EntityUtils.toString(response.getEntity(), encoding);
		} finally {
			// Each call owns its client, so shutting it down here releases its connections even
			// when the status check throws.
			client.getConnectionManager().shutdown();
		}
	}
}
