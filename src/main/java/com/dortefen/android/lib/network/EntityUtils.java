/*
 * Thin static wrapper that reads a whole HTTP entity into a String through Apache's EntityUtils.
 * The private constructor blocks instantiation.
 */
package com.dortefen.android.lib.network;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 读取响应实体的内容，交给 Apache 的 EntityUtils。
 */
public final class EntityUtils {

	private EntityUtils() {
	}

	public static String toString(HttpEntity entity) throws IOException {
		return org.apache.http.util.EntityUtils.toString(entity);
	}
}
