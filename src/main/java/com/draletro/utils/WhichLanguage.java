/*
 * Classifies text as English by its Latin letters and CJK ideographs.
 */
package com.draletro.utils;

/**
 * 判断输入是英文还是中文
 */
public class WhichLanguage {

	/** 含英文字母且不含汉字 */
	public static boolean isEnglish(String text) {
		boolean hasLetter = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Any ideograph decides at once, so "hello 你好" is not English.
			if (isChinese(c)) {
				return false;
			}
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				hasLetter = true;
			}
		}
		// "hello" gives true; text that is only digits or punctuation, or an empty string, gives
		// false.
		return hasLetter;
	}

	/** 是否汉字（不含标点） */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		// Only these three blocks count, so CJK punctuation and the later ideograph extensions are
		// not treated as Chinese.
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
