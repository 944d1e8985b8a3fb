/*
 * Server response carrying a list of phonetic entries plus the common status fields.
 */
package com.draletro.bean;

import java.util.List;

/**
 * 注音查询返回
 */
public class DictionaryRequest extends BaseBean {

	private List<Dictionary> result;

	public List<Dictionary> getResult() {
		return result;
	}
}
