/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class ConnectListener {

	public abstract void done(String uid, BmobException e);
}
