/*
 * Declares start, finish and failure hooks, plus processData for a response string and a success
 * flag.
 */
package com.draletro.utils.net;

public interface DataCallback {
	void onFinish();
	void onStart();
	void processData(String respond, boolean success);
	void onFailed();
}
