/*
 * Accepts a refund request on a takeout order through the takeout service. Unlike the tasks that
 * use EncryptKey, it serializes the six values with fastjson into one JSON string and sends it as
 * the single form field named data. The reply's retcode and retmsg decide whether the listener
 * gets onPostExecute or onError.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

public class ToAgreeReturnBillTask extends MyAsyncTask<Void, Void, Void> {
    private String id, takeout, orderid, shopid, sid, pwd;

    public ToAgreeReturnBillTask(String id, String takeout, String orderid, String shopid, String sid, String pwd,OverOperateInter inter) {
        super();
        this.id = id;
        this.takeout = takeout;
        this.orderid = orderid;
        this.shopid = shopid;
        this.sid = sid;
        this.pwd = pwd;
        this.inter = inter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("id", id);
        params2.put("takeout", takeout);
        params2.put("orderid", orderid);
        params2.put("shopid", shopid);
        params2.put("sid", sid);
        params2.put("pwd", pwd);
        // HashMap order is not fixed, so the key order inside this JSON string may vary between
        // runs.
        String json = JSON.toJSONString(params2);
        // The array names the form fields, and the JSON string is the value for that one field;
        // the endpoint address is fixed here rather than taken from Constant.
        JSONObject obj = HttpPostClient.sendReqJson("https://cy.pos-vendor.example/WmSvr/common/orderRefundAgree.do", new String[]{"data"}, json);

        // Logs the reply, or null when none arrived.
        LogUtils.v("外卖查询同意退单：" + obj);

        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // On failure, the message text comes from getRetMsg.
        if(!isOk()){
            inter.onError(getRetMsg());
        }else
            inter.onPostExecute();
    }
}
