/*
 * Uploads sale master and detail records on the caller's thread. Both lists are serialized with
 * fastjson and placed in a map with a type flag. The map is encrypted and posted to UPSALETEMP. A
 * retcode of "1" then triggers an UpDbFinishTask on the same thread; any other result, or no
 * response, ends the call silently.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 销售单据上传任务
 *
 */
public class UpSaleTempTask{
	
	private ArrayList<SaleMasterBean> masterList;
	private ArrayList<ArrayList<SaleDetailBean>> saleDetailList;

	public void doInBackground(boolean isAllUpload, ArrayList<SaleMasterBean> masterList, 
			ArrayList<SaleDetailBean> saleDetailList) {
		HashMap<String, String> map = new HashMap<String, String>();
		// An empty type is sent unless isAllUpload is true.
		String type = "";
		// 若上传全部，type的类型为all
		if (isAllUpload) {
			type = "all";
		}
		// The method parameters shadow the fields of the same name, so the arguments passed in are
		// what gets serialized.
		String master = JSON.toJSONString(masterList);
		String detail = JSON.toJSONString(saleDetailList);
		map.put("master", master);
		map.put("detail", detail);
		map.put("type", type);
		// 将数据加密
		HashMap<String, String> ss = EncryptKey.StrEncrypt(map);
		JSONObject json = HttpPostClient.sendReqJson(Constant.UPSALETEMP, ss);
		// 解析json数据，获取retcode和retmsg
		if (null != json) {
			String retcode = json.getString("retcode");
			String retmsg = json.getString("retmsg");
			// Putting the constant first means a missing retcode (null) skips the follow-up
			// instead of throwing.
			if ("1".equals(retcode)) {
				// 上传账单成功后，发送单据更新完成的请求
				LogUtils.i("上传账单成功！");
				new UpDbFinishTask().doInBackground();
			}
		}

	}
}
