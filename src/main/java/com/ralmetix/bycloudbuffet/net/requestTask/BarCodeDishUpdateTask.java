/*
 * Marks a barcode order as finished on the server by sending its id under the "finish" key.
 * doInBackground runs on the calling thread. It reports retcode "1" as success() with no
 * arguments, and anything else as fail(retmsg).
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

public class BarCodeDishUpdateTask{
	private String id = null;
	ResultInterface inter;//更新结果回调
	
	public BarCodeDishUpdateTask(String id,ResultInterface inter) {
		this.id = id;
		this.inter = inter;
	}

	public Void doInBackground() {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("finish", id);
		
		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);
		// A null reply or a null callback ends silently.
		JSONObject json = HttpPostClient.sendReqJson(Constant.BARCODEDISHUPDATE, hashMap);
		if (json != null) {
			String retcode = json.getString("retcode");
			String retmsg = json.getString("retmsg");
			if(inter!=null){
				if ("1".equals(retcode)) {
					inter.success();
				}else {
					inter.fail(retmsg);
				}
			}
		}
		return null;
	}


	
}
