/*
 * Loads barcode order masters for the given sid and spid and reports them through a
 * ResultInterface. doInBackground sends both ids encrypted and logs the reply. On retcode "1" it
 * converts each data element to a BarCodeMasterBean and calls success with the list. Any other
 * retcode calls fail with retmsg.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.BarCodeMasterBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BarCodeDishTask{
	private String sid = null;
	private String spid = null;
	ResultInterface inter;
	/**
	 * Kept across calls: a second doInBackground on the same instance appends to the beans from
	 * the first call.
	 */
	ArrayList<BarCodeMasterBean> weChatList = new ArrayList<BarCodeMasterBean>();
	
	public BarCodeDishTask(String sid,String spid,ResultInterface inter) {
		this.sid = sid;
		this.spid = spid;
		this.inter = inter;
	}

	public Void doInBackground() {
		// Any exception is printed and swallowed with no callback. For example, a reply with
		// retcode "1" but no data array fails on array.size().
		try {
			HashMap<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("sid", sid);
			reqParams.put("spid", spid);
			HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);
			
			JSONObject json = HttpPostClient.sendReqJson(Constant.BARCODEDISH, hashMap);
			LogUtils.v("拿到微信订单：" + json);
			// A null reply ends with no callback.
			if (json != null) {
				String retcode = json.getString("retcode");
				String retmsg = json.getString("retmsg");
	
				if ("1".equals(retcode)) {
					// 获取数据
	                JSONArray array = json.getJSONArray("data");
	                for (int i = 0; i<array.size(); i++){
	                	BarCodeMasterBean weChatPayBean = JSON.toJavaObject(array.getJSONObject(i), BarCodeMasterBean.class);
	                	weChatList.add(weChatPayBean);
	                }
					inter.success(weChatList);
				}else {
					inter.fail(retmsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	
}
