/*
 * Checks the server for a newer app version and reports it through ResultInterface. doInBackground
 * builds the request from Net.URL, the installed version code, the OEM id string resource and a
 * fixed appid of "0". It then compares the first AppVersion in the reply's data with the installed
 * code. Callbacks from doInBackground are posted through the inherited handler. onPostExecute adds
 * a fail with the already-latest message when isOk() is false.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.AppVersion;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.net.Net;
import com.ralmetix.bycloudbuffet.util.DeviceUtil;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 用于网络交互，作为后台线程异步调用提供相关数据
 */
public class GetVersionTask extends MyAsyncTask<Void, Void, Void> {

	private final ResultInterface resultInterface;
	private final Context context;
	private AppVersion versionbean;

	public GetVersionTask(Context context, ResultInterface resultInterface) {
		super();
		this.context = context;
		this.resultInterface = resultInterface;
	}

	@Override
	public Void doInBackground(Void... params) {
		String urlStr = Net.URL + "/version/getversion.do";
		int vcode = DeviceUtil.getAppVersionCode(context);
		String clienttype = ByCloundApplication.getInstance().getString(R.string.app_oemid);

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("clienttype", clienttype);
		reqParams.put("appid", "0");
		reqParams.put("vcode", vcode+"");

		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);

		JSONObject json = HttpPostClient.sendReqJson(urlStr, hashMap);
		if (json != null) {
			retcode = json.getString("retcode");
			// Unlike the other tasks, this one reads the message from the msg key, not retmsg.
			retmsg = json.getString("msg");
			if ("1".equals(retcode)) {
				JSONArray object = json.getJSONArray("data");
				// A null data array posts no callback here.
				if (object != null) {
					// An empty array gives null and so takes the fail branch. With an installed
					// code of 12, a server vcode of 13 posts success(versionbean), while 12 posts
					// fail(retmsg).
					versionbean = object.isEmpty() ? null : JSON.toJavaObject((JSONObject) object.get(0), AppVersion.class);
					// 获取网络最新版本号，如果新版本大于当前版本则提示
					if (versionbean != null && versionbean.getVcode() > vcode) {
						LogUtils.i("调用自动更新接口,发现新版本:" + versionbean.getVname());
						handler.post(new Runnable() {
							@Override
							public void run() {
								resultInterface.success(versionbean);
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								resultInterface.fail(retmsg);
							}
						});
					}
				}

			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(!isOk()){
			resultInterface.fail("已是最新版本");
		}
	}
}
