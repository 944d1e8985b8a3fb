/*
 * Read-only holder for one phrase row: id, language, sub-topic, Chinese and English text,
 * translation, phonetic and recording number.
 */
package com.draletro.bean;

/**
 * 一条短语：classify 主题，subclassify 子话题，foreign 所选语言的译文，gp 注音，recordnum 方言录音编号
 */
public class LangBean {

	/**
	 * Every field is a string, including the id and recording number.
	 */
	private String id;
	private String lang;
	private String classify;
	private String subclassify;
	private String chinese;
	private String english;
	private String foreign;
	private String gp;
	private String recordnum;

	public String getId() {
		return id;
	}

	public String getLang() {
		return lang;
	}

	public String getSubclassify() {
		return subclassify;
	}

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getForeign() {
		return foreign;
	}

	public String getGp() {
		return gp;
	}

	public String getRecordnum() {
		return recordnum;
	}
}
