/*
 * Reads a whole stream into a string and spaces out phone numbers.
 */
package com.draletro.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 读完输入流（UTF-8）并关闭 */
	public static String inputStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The input is closed even if a read fails. The bytes are decoded as UTF-8 only after
			// the whole stream is read, so a multibyte character split across two 4096-byte chunks
			// still decodes correctly.
			in.close();
		}
		return out.toString("UTF-8");
	}

	/** 手机号按 3-4-4 分段，如 "138 0000 0000" */
	public static String formatPhone(String phone) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < phone.length(); i++) {
			// Spaces go before indexes 3, 7, 11 and so on, so "13800138000" becomes "138 0013
			// 8000"; phone must not be null.
			if (i >= 3 && (i - 3) % 4 == 0) {
				sb.append(' ');
			}
			sb.append(phone.charAt(i));
		}
		return sb.toString();
	}
}
