/*
 * Changes a user's password on the server as a MyAsyncTask and forwards its lifecycle events to
 * ChangeUserPswInter. doInBackground sends the code, old password and new password encrypted, and
 * only stores retcode and retmsg in the inherited fields. onPostExecute then uses the base class's
 * isOk() to choose between onError with the message and onPostExecute.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

public class ChangeUserPswTask extends MyAsyncTask<Void, Void, Void> {
	private String code;
	private String oldpass;
	private String newpass;
	private ChangeUserPswInter inter;

	public ChangeUserPswTask(String code, String oldpass, String newpass, ChangeUserPswInter inter) {
		super();
		this.code = code;
		this.oldpass = oldpass;
		this.newpass = newpass;
		this.inter = inter;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("code", code);
		reqParams.put("oldpass", oldpass);
		reqParams.put("newpass", newpass);
		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);// 加密
		JSONObject json = HttpPostClient.sendReqJson(Constant.ChangeUserPsw, hashMap);
		// If the reply is null the inherited fields stay as they were, and isOk() decides from
		// those.
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");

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
			inter.onPostExecute();
		}
	}

	// 添加回调接口
	public interface ChangeUserPswInter {
		public void onPreExecute();

		public void onPostExecute();

		public void onError(String msg);

	}

}
