/*
 * Replies to a reminder on a takeout order. The constructor stores eight request fields and the
 * callback. doInBackground packs them into one JSON string posted as the "data" parameter and
 * copies only retcode and retmsg from the reply. onPostExecute then reports either the message or
 * a plain success to the callback.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 外卖查询回复催单任务
 */
public class ToReplyBillTask extends MyAsyncTask<Void, Void, Void>{

	// 须要发送的数据
	private String id, takeout, orderid, shopid, reason, sid, pwd, remindid;
	
	public ToReplyBillTask(String id, String takeout, String orderid, String shopid, String reason, String sid, String pwd, String remindid, OverOperateInter inter) {
		this.id = id;
		this.takeout = takeout;
		this.orderid = orderid;
		this.shopid = shopid;
		this.reason = reason;
		this.sid = sid;
		this.pwd = pwd;
		this.remindid = remindid;
		this.inter = inter;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The callback is notified before doInBackground starts the request.
		inter.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("takeout", takeout);
		map.put("orderid", orderid);
		map.put("shopid", shopid);
		map.put("reason", reason);
		map.put("sid", sid);
		map.put("pwd", pwd);
		map.put("remindid", remindid);
		String data = JSON.toJSONString(map);
		
		JSONObject json = HttpPostClient.sendReqJson("https://takeout.example/WmSvr/common/orderReplyReminder.do", new String[] {"data"}, data);
		// Logs the whole parsed reply, or null when none was parsed.
		LogUtils.v("外卖查询回复催单：" + json);
		// 解析json数据，获取retcode、retmsg
		if (null != json) {
			// With a null reply these two are not assigned here, so isOk later works on whatever
			// values the base class already holds.
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!isOk()) {
			inter.onError(getRetMsg());
		} else {
			// Success carries no data, because no part of the reply body beyond the two codes is
			// kept.
			inter.onPostExecute();
		}
	}
}
