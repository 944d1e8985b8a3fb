/*
 * Process-wide singleton wrapping a fixed pool of five threads. Tasks submitted while all five are
 * busy wait in the executor's queue.
 */
package com.dortefen.android.lib.commons;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池：后台任务（如图片下载）排队执行。
 */
public class ThreadPoolManager {
	private static final int POOL_SIZE = 5;
	private static ThreadPoolManager sInstance;

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE);

	private ThreadPoolManager() {
	}

	/** 返回唯一的实例 */
	public static synchronized ThreadPoolManager newInstance() {
		// The method is synchronized on the class, so concurrent first calls still create only one
		// pool.
		if (sInstance == null) {
			sInstance = new ThreadPoolManager();
		}
		return sInstance;
	}

	public void addExecuteTask(Runnable task) {
		mExecutor.execute(task);
	}
}
