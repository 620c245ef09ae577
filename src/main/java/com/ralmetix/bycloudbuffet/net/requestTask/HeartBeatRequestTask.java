/*
 * Posts the sid and spid values to Constant.HEARTBEAT and reports either the reply's data string
 * through success or its retmsg through fail.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/**
 * 心跳数据
 */
public class HeartBeatRequestTask {
	private String sid;
	private String spid;
	ResultInterface inter;
	public HeartBeatRequestTask(String sid,String spid,ResultInterface inter) {
		this.sid = sid;
		this.spid = spid;
		this.inter = inter;
	}

	public Void doInBackground() {
		HashMap<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("sid", sid);
		queryMap.put("spid", spid);
		queryMap = EncryptKey.StrEncrypt(queryMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.HEARTBEAT,queryMap);
		// When sendReqJson returns null, neither callback is called, so a caller waiting on one of
		// them hears nothing.
		if(json != null){
			String retcode = json.getString("retcode");
			String retmsg = json.getString("retmsg");
			if ("1".equals(retcode)) {
				// data is read as a string whatever its JSON type, so an object arrives as its
				// JSON text.
				String data = json.getString("data");
				inter.success(data);
			}else{
				inter.fail(retmsg);
			}
		}
		return null;
	}

}
