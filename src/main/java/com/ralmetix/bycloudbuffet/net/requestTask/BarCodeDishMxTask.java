/*
 * Fetches barcode dish detail rows from the server and hands them to a ResultInterface as a list
 * of BarCodeDishMxBean. doInBackground is a plain method that runs on the calling thread. It
 * encrypts an empty parameter map and posts it. It calls success only when retcode is "1" and the
 * data array is non-empty.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.BarCodeDishMxBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BarCodeDishMxTask{
	private ResultInterface inter;

	public BarCodeDishMxTask(ResultInterface inter) {
		this.inter = inter;
	}

	/**
	 * Always returns null. success is the only callback, so a null reply, another retcode or an
	 * empty array produce no notice at all.
	 */
	public Void doInBackground(Void... params) {
		HashMap<String, String> reqParams = new HashMap<String, String>();

		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);
		
		JSONObject json = HttpPostClient.sendReqJson(Constant.BARCODEDISHMX, hashMap);
		if (json != null) {
			String retcode = json.getString("retcode");
			String retmsg = json.getString("retmsg");
			if ("1".equals(retcode)) {
				// 获取数据
				JSONArray array = json.getJSONArray("data");
				if (array != null) {
					LogUtils.i(array.toJSONString());
				}
				if(array != null && array.size() > 0){
					List<BarCodeDishMxBean> list = new ArrayList<BarCodeDishMxBean>();
					for (int i = 0; i < array.size(); i++) {
						// Each element is turned back into JSON text and then parsed into a bean.
						BarCodeDishMxBean mxBean = JSON.parseObject(array.getJSONObject(i).toJSONString(), BarCodeDishMxBean.class);
						list.add(mxBean);
					}
					inter.success(list);
				}
			}
		}
		return null;
	}
}
