/*
 * Pretty-prints JSON objects and arrays with four-space indentation for logs.
 */
package com.draletro.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 把 JSON 缩进排版后用于日志；不是 JSON 时原样返回
 */
public class JsonPrint {

	public static String print(String json) {
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject) {
				return ((JSONObject) value).toString(4);
			} else if (value instanceof JSONArray) {
				return ((JSONArray) value).toString(4);
			}
		} catch (JSONException e) {
			LogUtil.e("JsonPrint", e.toString());
		}
		// Scalars such as "42" parse without error and are returned unchanged; unparsable text is
		// logged first and then returned as given.
		return json;
	}
}
