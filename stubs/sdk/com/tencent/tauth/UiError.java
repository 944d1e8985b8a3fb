/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the error handed to IUiListener.onError. */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;

	/**
	 * Takes only a message here. The QQ SDK's UiError constructor also takes an errorCode and an
	 * errorDetail, and the class has those fields.
	 */
	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
