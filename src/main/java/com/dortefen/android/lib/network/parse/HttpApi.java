package com.dortefen.android.lib.network.parse;

import com.dortefen.android.lib.network.BaseType;
import com.dortefen.android.lib.network.CommHttpException;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * HTTP操作的接口类
 * 
 */
public interface HttpApi{
	
	/**
	 * @return 实例化一个HttpGet的对象
	 */
	HttpGet createHttpGet(String path, NameValuePair... nameValuePairs);
	
	/**
	 * @return 实例化一个HttpPost的对象
	 */
	HttpPost createHttpPost(String path, NameValuePair... nameValuePairs);
	
	/**
     * 
     * @param httpRequest 请求
     * @param parser 解析器
     * @throws IOException
     * @throws com.dortefen.android.lib.network.parse.CommParseException
     */
	BaseType doHttpRequest(HttpRequestBase httpRequest, Parser<? extends BaseType> parser)
			throws CommParseException, CommHttpException, IOException;
}
