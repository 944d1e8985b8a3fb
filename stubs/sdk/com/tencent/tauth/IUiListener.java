/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the result callback of a QQ call. */
package com.tencent.tauth;

public interface IUiListener {

	void onError(UiError e);
}
