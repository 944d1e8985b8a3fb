/*
 * Parse failure raised as a CommHttpException subtype, so handlers catching CommHttpException also
 * catch it.
 */
package com.dortefen.android.lib.network.parse;

import com.dortefen.android.lib.network.CommHttpException;

/**
 * 无法解析返回的数据
 * 
 */
public class CommParseException extends CommHttpException {
    private static final long serialVersionUID = 1L;

    public CommParseException(String message) {
		super(message);
	}
}
