/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.listener;

public abstract class UploadFileListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
