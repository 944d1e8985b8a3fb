/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.listener;

import java.util.List;

/**
 * Query result; the queried table is this listener's type argument, so pass an anonymous subclass
 * such as {@code new FindListener<User>() {...}}.
 */
public abstract class FindListener<T> {

	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String msg);
}
