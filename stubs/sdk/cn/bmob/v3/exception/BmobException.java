/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.exception;

/**
 * An error from the stand-in cloud: a Bmob error code and its message.
 */
public class BmobException extends Exception {

	private final int mErrorCode;

	public BmobException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
