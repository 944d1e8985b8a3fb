package com.dortefen.android.lib.network.parse;

import com.dortefen.android.lib.network.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析器,主要用来解析服务端数据
 */
public interface Parser<T extends BaseType> {
	/**
	 * 解析返回字符串数据
	 * 
	 * @throws JSONException
	 */
	T parse(String jsonStr) throws JSONException;

	/**
	 * 解析json对象
	 */
	T parse(JSONObject jsonObject) throws JSONException;

	/**
	 * 解析两个json数组
	 */
	T parseArray(JSONArray infoArray, JSONArray appArray) throws JSONException;

}
