/*
 * Abstract task base with result fields that subclasses fill in. isOk is true only when retcode is
 * exactly "1", and getRetMsg falls back to a fixed network-error text when retmsg is blank.
 */
package com.ralmetix.bycloudbuffet.base;

import android.os.Handler;

import com.ralmetix.bycloudbuffet.util.StringUtils;

public abstract class MyAsyncTask<T, S, K> extends ThreadBlockingTask<T, S, K> {

	/**
	 * Built with the constructing thread's Looper, so the task must be created on a thread that
	 * has one, usually the main thread.
	 */
	public Handler handler = new Handler();
	public String retcode;
	public String retmsg;
	public OverOperateInter inter;

	public String getRetMsg() {
		if(StringUtils.isNotBlank(retmsg)){
			return retmsg;
		}
		return "请求异常，请检查网络！";
	}

	public boolean isOk() {
		return "1".equals(retcode);
	}

	public interface OverOperateInter {
		void onPostExecute(Object... objects);

		void onError(String msg);

		void onPreExecute();
	}
}
