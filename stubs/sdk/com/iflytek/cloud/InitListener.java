/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told when an engine has been created. */
package com.iflytek.cloud;

public interface InitListener {

	/** code 为 0 表示成功 */
	void onInit(int code);
}
