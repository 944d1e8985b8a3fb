package com.draletro.utils.net;

/**
 * Callback with start, finish, data and failure hooks; none of these files calls it.
 */
public interface DataCallback {
	void onFinish();
	void onStart();
	void processData(String paramString, boolean paramBoolean);
	void onFailed();
}
