/*
 * Sends a confirm request for one order and reports the outcome to the caller's callback. The
 * constructor stores the six request values and the callback. onPreExecute notifies the callback,
 * then doInBackground packs the values into a JSON map, posts it through HttpPostClient and copies
 * the reply's retcode and retmsg into the base task's fields. onPostExecute then reads those
 * fields back through isOk and getRetMsg to choose between onError and the no-argument
 * onPostExecute.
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
 * 确认订单
 */
public class ToBillSureTask extends MyAsyncTask<Void, Void, Void> {
    private String id;
    private String takeout;
    private String orderid;
    private String shopid;
    private String sid;
    private String pwd;

    public ToBillSureTask(String id, String takeout, String orderid, String shopid, String sid, String pwd, OverOperateInter inter) {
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
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("takeout", takeout);
        paramMap.put("orderid", orderid);
        paramMap.put("shopid", shopid);
        paramMap.put("sid", sid);
        paramMap.put("pwd", pwd);

        // fastjson skips map entries whose value is null by default, so a null orderid sends no
        // orderid key at all rather than an explicit null.
        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/orderConfirm.do", new String[]{"data"}, json);
        LogUtils.v("外卖订单确认：" + object);
        // A null reply leaves retcode and retmsg untouched, so the outcome in onPostExecute then
        // rests on whatever the base task already held.
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            inter.onPostExecute();
        }
    }
}
