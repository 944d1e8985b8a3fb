/*
 * One purchased product as the server returns it; all three fields are read-only strings.
 */
package com.draletro.bean;

/**
 * 已购产品：languageType "1" 语言，"2" 方言，"3" 翻译；isProductOverdue "0" 为有效
 */
public class ProductBean {

	private String languageType;
	private String languageName;
	private String isProductOverdue;

	public String getLanguageType() {
		return languageType;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getIsProductOverdue() {
		return isProductOverdue;
	}
}
