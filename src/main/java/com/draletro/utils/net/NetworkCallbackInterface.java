/*
 * Receives NetworkAccess results on the UI thread, tagged with the caller's access id.
 */
package com.draletro.utils.net;

/**
 * 联网接口返回数据回调函数
 *
 */
public interface NetworkCallbackInterface {
	
	void ABNetworkDataReturned(String data, String netAccessId);
	
	void ABNetworkFailed(String data, String netAccessId);
}
