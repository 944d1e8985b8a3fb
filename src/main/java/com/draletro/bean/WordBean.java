/*
 * Mutable holder for one word from the local word store: a numeric id, the word and its meaning,
 * plus wordgb, pinYin and part strings.
 */
package com.draletro.bean;

/**
 * 本地词库中的一个词
 */
public class WordBean {

	/**
	 * The only numeric field; the string fields stay null until set.
	 */
	private long wordid;
	private String wordname;
	private String wordmean;
	private String wordgb;
	private String pinYin;
	private String part;

	public long getWordid() {
		return wordid;
	}

	public void setWordid(long wordid) {
		this.wordid = wordid;
	}

	public String getWordname() {
		return wordname;
	}

	public void setWordname(String wordname) {
		this.wordname = wordname;
	}

	public String getWordmean() {
		return wordmean;
	}

	public void setWordmean(String wordmean) {
		this.wordmean = wordmean;
	}

	public String getWordgb() {
		return wordgb;
	}

	public void setWordgb(String wordgb) {
		this.wordgb = wordgb;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}
}
