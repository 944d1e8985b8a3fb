/*
 * One translation pair; only the translated text is readable.
 */
package com.draletro.bean;

/**
 * 百度翻译的一条结果：src 原文，dst 译文
 */
public class TranResult {

	private String src;
	private String dst;

	public String getDst() {
		return dst;
	}
}
