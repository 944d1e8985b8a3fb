/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Login result; the logged-in user's class is this listener's type argument.
 */
public abstract class LogInListener<T> {

	public abstract void done(T user, BmobException e);
}
