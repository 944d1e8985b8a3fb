/*
 * Mutable holder for one dictionary lookup, with getters and setters for the word, phonetic, part
 * of speech and meaning, all kept as strings.
 */
package com.draletro.bean;

/**
 * 词霸查词结果：key 单词，ps 音标，pos 词性，acceptation 释义
 */
public class CiBaTranslate {

	private String key;
	private String ps;
	private String pos;
	private String acceptation;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getAcceptation() {
		return acceptation;
	}

	public void setAcceptation(String acceptation) {
		this.acceptation = acceptation;
	}
}
