/*
 * Runs a full data sync for one store as a MyAsyncTask and reports it through LoadDataCallBack.
 * onPreExecute signals onPreLoad. doInBackground calls run() on a SynService in ALL mode directly,
 * so the sync runs inside doInBackground rather than on a new thread. onPostExecute calls
 * onSuccess or onFail.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.db.EmployeeDB;
import com.ralmetix.bycloudbuffet.interf.LoadDataCallBack;
import com.ralmetix.bycloudbuffet.service.SynService;

/**
 * 调用http同步接口
 */

public class ExchangeAllDataTask extends MyAsyncTask<Void, Void, Void> {
	private final BaseActivity activity;
	private final LoadDataCallBack dataCallBack;
	private String updatetime, storeid, parentstoreid;
	private final EmployeeDB employeedb;

	public ExchangeAllDataTask(BaseActivity activity, String updatetime, String storeid,
			String parentstoreid, LoadDataCallBack dataCallBack) {
		super();
		this.activity = activity;
		this.updatetime = updatetime;
		this.storeid = storeid;
		this.parentstoreid = parentstoreid;
		this.dataCallBack = dataCallBack;
		this.employeedb = new EmployeeDB(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dataCallBack.onPreLoad();
	}

	@Override
	protected Void doInBackground(Void... params) {
		new SynService(activity, storeid, SynService.ALL,
				updatetime, null).run();
		// Set unconditionally once run() returns, so the post step reports success whenever the
		// sync does not throw.
		retcode = "1";
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (isOk()) {
			dataCallBack.onSuccess();
		} else {
			dataCallBack.onFail();
		}
	}

}
