package com.dortefen.android.lib.commons.asynctask;

/**
 * 库的异步任务基类，交给 android.os.AsyncTask 执行。
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
