/*
 * Runs a parser on a response string, converting any JSONException into a CommParseException with
 * a fixed message.
 */
package com.dortefen.android.lib.network.parse;

import com.dortefen.android.lib.network.BaseType;

import org.json.JSONException;

public class JSONUtils {
	
	/**
	 * Message used for every parse failure, whatever the JSON error was.
	 */
	public static final String DATA_EXCEPTION = "数据错误，请反馈一下吧";
    
    public static BaseType consume2(Parser<? extends BaseType> parser, String result) throws CommParseException {
    	try {
			return parser.parse(result);
		} catch (JSONException e) {
			throw new CommParseException(DATA_EXCEPTION);
		}
    }

}
