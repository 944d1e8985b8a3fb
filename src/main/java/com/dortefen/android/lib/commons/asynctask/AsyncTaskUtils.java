/*
 * Cancels a library AsyncTask with interruption and ignores null or finished tasks.
 */
package com.dortefen.android.lib.commons.asynctask;

/**
 * AsyncTask 辅助方法
 */
public class AsyncTaskUtils {

	/**
	 * 取消尚未结束的任务并中断其后台线程；task 为 null 或已结束时什么也不做。
	 */
	public static void cancelTaskInterrupt(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// Passing true lets the framework interrupt the thread running doInBackground.
			task.cancel(true);
		}
	}
}
