/*
 * Asks the server for a new message through MyAsyncTask and hands the outcome to CheckNewMsgInter.
 * doInBackground posts an empty encrypted map and keeps retcode and retmsg. onPostExecute passes
 * the same getRetMsg() text to onError when isOk() fails and to onPostExecute otherwise, so the
 * message arrives in both cases.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/***
 * 查询服务器是否有新消息。
 */
public class CheckNewMsgTask extends MyAsyncTask<Void, Void, Void> {
	private CheckNewMsgInter inter;

	public CheckNewMsgTask(CheckNewMsgInter inter) {
		super();
		this.inter = inter;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);// 加密
		JSONObject json = HttpPostClient.sendReqJson(Constant.checkNewMsg, hashMap);
		// On a null reply the inherited codes stay untouched, and the post step judges from them.
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			// retmsg作为服务器返回的消息存在
		}
		return null;
	}

	// 在自定义Task中重写以下方法
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		inter.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (!isOk()) {
			inter.onError(getRetMsg());
		} else {
			inter.onPostExecute(getRetMsg());
		}
	}

	// 添加回调接口
	public interface CheckNewMsgInter {
		public void onPreExecute();

		public void onPostExecute(String msg);

		public void onError(String msg);

	}

}
