/*
 * Sends a heartbeat with an otherwise empty parameter map, passed through EncryptKey.StrEncrypt,
 * to Constant.HEARTBEAT2 and hands the parsed HeartBeat2Bean to the callback.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.HeartBeat2Bean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

public class HeartBeat2Task {
	/**
	 * Only its success method is ever called here; no path reports a failure to it.
	 */
	private ResultInterface inter;

	public HeartBeat2Task(ResultInterface inter) {
		this.inter = inter;
	}

	/**
	 * 发送心跳并回调返回的数据
	 */
	public Void doInBackground(Void... params) {
		JSONObject json;
		HashMap<String, String> maper = new HashMap<String, String>();
		maper = EncryptKey.StrEncrypt(maper);
		json = HttpPostClient.sendReqJson(Constant.HEARTBEAT2, maper);
		if(json != null){
			String retcode = json.getString("retcode");
			json.getString("retmsg");
			if ("1".equals(retcode)) {
				JSONObject obj = json.getJSONObject("data");
				// The callback fires only when retcode is "1" and data is a non-empty object; a
				// null reply, any other code or an empty data object ends silently with null
				// returned.
				if(obj != null && obj.size() > 0){
					LogUtils.i(obj.toJSONString());
                    HeartBeat2Bean heartBeat2Bean = JSON.parseObject(obj.toJSONString(), HeartBeat2Bean.class);
                    inter.success(heartBeat2Bean);
				}
			}
		}
		return null;
	}
}
