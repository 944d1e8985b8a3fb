/*
 * Holds one total pronunciation score in a public field.
 */
package com.draletro.bean;

/**
 * 读音评测结果（讯飞 ISE）：总分 0-5。
 */
public class Result {
	public float total_score;
}
