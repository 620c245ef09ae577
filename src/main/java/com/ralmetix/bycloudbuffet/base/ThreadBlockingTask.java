package com.ralmetix.bycloudbuffet.base;

import android.os.AsyncTask;

/**
 * 异步任务基类：doInBackground 在工作线程执行，onPreExecute/onPostExecute 在主线程执行。
 */
public abstract class ThreadBlockingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
