/*
 * Holds one phonetic entry, exposing its gp field read-only.
 */
package com.draletro.bean;

/**
 * 一条注音
 */
public class Dictionary {

	private String gp;

	public String getGp() {
		return gp;
	}
}
