/*
 * Submits a member's gift exchange to the server as a MyAsyncTask and reports through
 * TaskCallBack. doInBackground serialises the gift list to a JSON string with fastjson, sends it
 * with the id and card number, and keeps retcode and retmsg. onPostExecute always calls
 * onPostExcute first, then onFail or onSuccess with retmsg, as chosen by isOk().
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.PointExchangeBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.TaskCallBack;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeMemberGiftTask extends MyAsyncTask<Void, Void, Void> {
	
	String id;
	String cardno;
	ArrayList<PointExchangeBean> giftList = null;
	
	TaskCallBack inter;
	
	
	public ExchangeMemberGiftTask(String id,String cardno,ArrayList<PointExchangeBean> giftList,TaskCallBack taskcb) {
		this.id = id;
		this.cardno = cardno;
		this.giftList=giftList;
		this.inter = taskcb;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		inter.onPreExcute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// The whole list travels as one text parameter named data.
		String data = JSON.toJSONString(giftList);
		LogUtils.v("拿到兑换菜品的data："+data);
    	reqParams.put("id", id);
    	reqParams.put("cardno", cardno);
    	reqParams.put("data", data);
		
		HashMap<String, String> hashMap = EncryptKey.StrEncrypt(reqParams);
		JSONObject json = HttpPostClient.sendReqJson(Constant.EXCHANGEMEMBERGIFT, hashMap);
		// A null reply leaves the inherited codes unchanged.
		if(json!=null){
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		inter.onPostExcute();
		if(!isOk()){
			inter.onFail(retmsg);
		}else{
			inter.onSuccess(retmsg);
		}
	}
}
