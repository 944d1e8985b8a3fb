/*
 * Mutable holder for one sentence from the local store, with its numeric id, its text and its
 * meaning, each having a getter and a setter.
 */
package com.draletro.bean;

/**
 * 本地句库中的一个句子
 */
public class SentenceBean {

	private long sentenceid;
	private String sentencename;
	private String sentencemean;

	public long getSentenceid() {
		return sentenceid;
	}

	public void setSentenceid(long sentenceid) {
		this.sentenceid = sentenceid;
	}

	public String getSentencename() {
		return sentencename;
	}

	public void setSentencename(String sentencename) {
		this.sentencename = sentencename;
	}

	public String getSentencemean() {
		return sentencemean;
	}

	public void setSentencemean(String sentencemean) {
		this.sentencemean = sentencemean;
	}
}
