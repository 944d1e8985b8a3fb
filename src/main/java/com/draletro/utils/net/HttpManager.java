/*
 * Runs one HTTP request on a new background thread and reports the outcome as a RequestListener
 * event code. postRequest or getRequeest sets requestStatus and starts a Thread on this object.
 * run checks connectivity through CommonUtil, then calls sendGetRequest or sendHttpClientPost,
 * which read the URL and parameter map from requestVo. Results and exceptions are reported through
 * listener.action on that worker thread, with the decoded body on success and null otherwise. Only
 * the GET path keeps its connection and stream in fields, so cancelHttpRequest can close them from
 * another thread.
 */
package com.draletro.utils.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.utils.CommonUtil;
import com.draletro.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问网络公用部分分装
 *
 */
public class HttpManager implements Runnable {
	
	/**
	 * Connect and read timeout in milliseconds (40 s); only the GET connection applies it, and the
	 * POST client sets no timeout here.
	 */
	private final static int TIME = 40000;
	/**
	 * Worker thread of the latest postRequest or getRequeest call; isRunning and cancelHttpRequest
	 * test it, and cancelHttpRequest clears it.
	 */
	private Thread currentRequest;
	/**
	 * The GET connection sendGetRequest opens, so cancelHttpRequest can close it.
	 */
	HttpURLConnection conn;
	/**
	 * Response stream of a GET request, kept in a field so cancelHttpRequest can close it.
	 */
	InputStream input;
	private Context context;
	private RequestListener listener;
	private HttpRequestVo requestVo;
	private static final String ENCODING = "UTF-8";
	/**
	 * get方式访问网络标识
	 */
	public static final int GET_MOTHOD = 1;
	/**
	 * post方式访问方式
	 */
	public static final int POST_MOTHOD = 2;
	/**
	 * request请求方式 默认为get请求
	 */
	private int requestStatus = GET_MOTHOD;

	/**
	 * Leaves requestStatus at GET_MOTHOD; nothing is sent until postRequest or getRequeest starts
	 * the thread.
	 */
	public HttpManager(Context context, RequestListener listener,
					   HttpRequestVo vo) {
		super();
		this.currentRequest = null;
		this.conn = null;
		this.input = null;
		this.context = context;
		this.listener = listener;
		this.requestVo = vo;
	}

	/**
	 * The requestStatus given here only matters if run is called directly, because postRequest and
	 * getRequeest overwrite it.
	 */
	public HttpManager(Context context, RequestListener listener,
					   HttpRequestVo vo, int requestStatus) {
		super();
		this.currentRequest = null;
		this.conn = null;
		this.input = null;
		this.context = context;
		this.listener = listener;
		this.requestVo = vo;
		this.requestStatus = requestStatus;
	}

	/**
	 * 以post请求方式访问网络接口
	 */
	public void postRequest() {
		requestStatus = POST_MOTHOD;
		// Each call starts a new Thread and replaces currentRequest; an earlier thread keeps
		// running, but isRunning and cancelHttpRequest then see only the new one.
		currentRequest = new Thread(this);
		currentRequest.start();
	}

	/**
	 * 以get请求方式访问网络接口
	 */
	public void getRequeest() {
		requestStatus = GET_MOTHOD;
		currentRequest = new Thread(this);
		currentRequest.start();
	}

	/**
	 * URL-encodes a value as UTF-8 in form style, so "a b" becomes "a+b".
	 */
	public static String requestEncodeStr(String requestStr)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(requestStr, ENCODING);
	}

	/**
	 * get方式请求
	 */
	private void sendGetRequest() {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append(requestVo.requestUrl);

			Iterator iter;
			// A null map sends the bare URL; a non-null map appends '?', even when it is empty.
			if (requestVo.requestDataMap != null) {
				buf.append("?");
				HashMap<String, String> map = requestVo.requestDataMap;
				int i = 1;
				int size = map.size();
				Entry<String, String> entry;
				// i counts entries from 1, so the entry with i == size gets no trailing '&'. For
				// example {a="x y", b=""} gives url?a=x+y&b= in HashMap iteration order, which is
				// unspecified.
				for (iter = map.entrySet().iterator(); iter.hasNext(); i++) {
					entry = (Entry<String, String>) iter.next();
					if (i == size) {
						// Null or empty values are written as "key=" without calling the encoder;
						// keys are never encoded.
						if (TextUtils.isEmpty(entry.getValue()))
							buf.append(entry.getKey() + "=");
						else {
							buf.append(entry.getKey() + "="
									+ requestEncodeStr(entry.getValue()));
						}
					} else {
						if (TextUtils.isEmpty(entry.getValue()))
							buf.append(entry.getKey() + "=" + "&");
						else
							buf.append(entry.getKey() + "="
									+ requestEncodeStr(entry.getValue()) + "&");
					}
				}
			}

			URL url = new URL(buf.toString());
			Log.e("URL", buf.toString());
			// Stored in the field so cancelHttpRequest can disconnect it from another thread.
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIME);
			conn.setReadTimeout(TIME);
			// getResponseCode performs the request. Only 200 reads the body; any other code
			// disconnects and reports EVENT_NETWORD_EEEOR.
			if (conn.getResponseCode() == 200) {
				input = conn.getInputStream();
				// A null stream produces no listener call.
				if (input != null)
					listener.action(listener.EVENT_GET_DATA_SUCCESS,
							readStream(input));
			} else {
				conn.disconnect();
				listener.action(listener.EVENT_NETWORD_EEEOR, null);
			}

		} catch (SocketException e) {
			// SocketException and SocketTimeoutException are caught before their common superclass
			// IOException. This maps them to EVENT_CLOSE_SOCKET and EVENT_NETWORD_EEEOR instead of
			// EVENT_GET_DATA_EEEOR.
			e.printStackTrace();
			listener.action(listener.EVENT_CLOSE_SOCKET, null);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			listener.action(listener.EVENT_NETWORD_EEEOR, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.action(listener.EVENT_GET_DATA_EEEOR, null);
		} catch (Exception e) {
			// Non-IO failures are reported as EVENT_NETWORD_EEEOR. This includes a runtime
			// exception thrown by the listener during the success call, so action can then run a
			// second time.
			e.printStackTrace();
			listener.action(listener.EVENT_NETWORD_EEEOR, null);
		}
	}

	/**
	 * 使用HttpClient进行post请求
	 */
	private void sendHttpClientPost() {
		try {
			// Each map entry becomes one form field; a null or empty map yields an empty form
			// body.
			List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
			if (requestVo.requestDataMap != null
					&& !requestVo.requestDataMap.isEmpty()) {
				Iterator<Entry<String, String>> it = requestVo.requestDataMap
						.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, String> entry = it.next();
					paramPairs.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
			}
			// Builds an application/x-www-form-urlencoded body in UTF-8.
			UrlEncodedFormEntity entitydata = new UrlEncodedFormEntity(
					paramPairs, "utf-8");
			HttpPost post = new HttpPost(requestVo.requestUrl);
			post.setEntity(entitydata);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);

			LogUtil.e("post:code",
					response.getStatusLine().getStatusCode() + "");
			// Bodies of 200, 201 and 422 responses all arrive as EVENT_GET_DATA_SUCCESS, so
			// callers must inspect the body to tell a 422 from a real success.
			if (response.getStatusLine().getStatusCode() == 200
					|| response.getStatusLine().getStatusCode() == 201
					|| response.getStatusLine().getStatusCode() == 422) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				if (inputStream != null)
					listener.action(listener.EVENT_GET_DATA_SUCCESS,
							readStream(inputStream));
			} else {
				// A 404 body is also reported as success; only a 404 without a content stream
				// counts as a network error.
				if (response.getStatusLine().getStatusCode() == 404) {
					HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();
					if (inputStream != null)
						listener.action(listener.EVENT_GET_DATA_SUCCESS,
								readStream(inputStream));
					else {
						listener.action(listener.EVENT_NETWORD_EEEOR, null);
					}
				} else {
					listener.action(listener.EVENT_NETWORD_EEEOR, null);
				}
			}
			// Releases the client's connections after the listener has been called.
			client.getConnectionManager().shutdown();
		} catch (SocketException e) {
			e.printStackTrace();
			listener.action(listener.EVENT_CLOSE_SOCKET, null);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			listener.action(listener.EVENT_NETWORD_EEEOR, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.action(listener.EVENT_GET_DATA_EEEOR, null);
		} catch (Exception e) {
			e.printStackTrace();
			listener.action(listener.EVENT_NETWORD_EEEOR, null);
		}
	}

	/**
	 * False before any request and right after cancelHttpRequest; otherwise true while the latest
	 * worker thread is alive.
	 */
	public boolean isRunning() {
		return this.currentRequest != null && this.currentRequest.isAlive();
	}

	/**
	 * Reads the whole body into memory and decodes it as UTF-8; closes the input stream either
	 * way.
	 */
	private String readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		// Decoding happens only after the whole body is buffered, so a multi-byte character split
		// across 1024-byte reads stays intact.
		String result = new String(outStream.toByteArray(), ENCODING);
		Log.e("response", result);
		outStream.close();
		return result;
	}

	public void cancelHttpRequest() {
		// Does nothing unless the worker is alive; a finished request leaves conn and input as
		// they were.
		if ((this.currentRequest != null) && (this.currentRequest.isAlive())) {
			// Only the GET path stores input and conn, so for a POST this only forgets the thread
			// while the HttpClient call continues. Errors while closing are only printed.
			if (this.input != null) {
				try {
					this.input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.input = null;
			if (this.conn != null) {
				try {
					this.conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.conn = null;
			// With the reference dropped, isRunning returns false at once, even if the worker is
			// still unwinding.
			this.currentRequest = null;
			System.gc();
		}
	}

	@Override
	public void run() {
		// A zero result from CommonUtil.isNetworkAvailable is reported as EVENT_NOT_NETWORD, and
		// no request is made.
		int netType = CommonUtil.isNetworkAvailable(context);
		if (netType != 0) {
			// A requestStatus other than GET_MOTHOD or POST_MOTHOD runs nothing and notifies no
			// one.
			if (requestStatus == GET_MOTHOD) {
				sendGetRequest();
			} else if (requestStatus == POST_MOTHOD) {
				sendHttpClientPost();
			}
		} else {
			listener.action(listener.EVENT_NOT_NETWORD, null);
		}
	}
}
