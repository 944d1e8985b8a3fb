/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class FileDownloadListener {

	/** Called before the download starts; the default does nothing. */
	public void onStart() {
	}

	public abstract void done(BmobException e);
}
