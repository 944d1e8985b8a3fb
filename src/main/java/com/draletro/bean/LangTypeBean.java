/*
 * Groups phrases under one sub-topic name.
 */
package com.draletro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个子话题及其短语
 */
public class LangTypeBean {

	private String name;
	/**
	 * Starts empty and is returned directly, so callers fill it through getLangs.
	 */
	private List<LangBean> langs = new ArrayList<LangBean>();

	public LangTypeBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<LangBean> getLangs() {
		return langs;
	}
}
