/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Result callback. The stand-in calls internalDone on the main looper; both forms end in postDone.
 */
public abstract class BmobListener<T> {

	protected abstract void postDone(T t, BmobException e);

	public void internalDone(BmobException e) {
		postDone(null, e);
	}

	public void internalDone(T t, BmobException e) {
		postDone(t, e);
	}
}
