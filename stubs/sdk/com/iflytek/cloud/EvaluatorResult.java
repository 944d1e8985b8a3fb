/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): one evaluation result (ISE XML). */
package com.iflytek.cloud;

public class EvaluatorResult {
	private final String mResultString;

	public EvaluatorResult(String resultString) {
		mResultString = resultString;
	}

	public String getResultString() {
		return mResultString;
	}
}
