/*
 * Sends a refusal of an order's refund request, with a reason, and reports the result to the
 * caller's callback. The constructor stores seven request values and the callback. onPreExecute
 * notifies the callback, doInBackground posts the values as one JSON object and records retcode
 * and retmsg from the reply, and onPostExecute picks onError or the no-argument onPostExecute
 * based on isOk. Only the status pair is read from the reply.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 不同意退单
 */
public class ToDisAgreRetuBillTask extends MyAsyncTask<Void, Void, Void> {
    private String id;
    private String takeout;
    private String orderid;
    private String shopid;
    private String reason;
    private String sid;
    private String pwd;


    public ToDisAgreRetuBillTask(String id, String takeout, String orderid, String shopid, String reason, String sid, String pwd, OverOperateInter inter) {
        this.id = id;
        this.takeout = takeout;
        this.orderid = orderid;
        this.shopid = shopid;
        this.reason = reason;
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
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("takeout", takeout);
        paramMap.put("orderid", orderid);
        paramMap.put("shopid", shopid);
        // reason is sent as given; a null reason is omitted from the JSON because fastjson skips
        // null map values by default.
        paramMap.put("reason", reason);
        paramMap.put("sid", sid);
        paramMap.put("pwd", pwd);
        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/orderRefundDisAgree.do", new String[]{"data"}, json);
        LogUtils.v("外卖查询不同意退单：" + object);
        // When the post returns null, retcode and retmsg are not set here, so isOk later judges on
        // the base task's existing values.
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The error path passes getRetMsg to the callback, so the caller sees the server's retmsg
        // text when one arrived.
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            inter.onPostExecute();
        }
    }
}
