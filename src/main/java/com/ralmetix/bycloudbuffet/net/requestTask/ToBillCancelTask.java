/*
 * Cancels a takeout order through the takeout service, sending the order identifiers plus a reason
 * and a memo. fastjson turns the eight values, held in a map, into one JSON string, which is
 * posted as the form field data without EncryptKey. The reply's retcode and retmsg are stored in
 * the background and read in onPostExecute, which calls either onError or onPostExecute on the
 * listener.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

public class ToBillCancelTask extends MyAsyncTask<Void, Void, Void> {
    /**
     * Each value is sent under a key of its own name; null values are left out of the JSON, since
     * fastjson skips null map entries by default.
     */
    private String id, takeout, orderid, shopid, reason, memo, sid, pwd;

    public ToBillCancelTask(String id, String takeout, String orderid, String shopid, String reason, String memo, String sid, String pwd,OverOperateInter inter) {
        super();
        this.id = id;
        this.takeout = takeout;
        this.orderid = orderid;
        this.shopid = shopid;
        this.reason = reason;
        this.memo = memo;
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
        params2.put("reason", reason);
        params2.put("memo", memo);
        params2.put("sid", sid);
        params2.put("pwd", pwd);

        String json = JSON.toJSONString(params2);
        // The address is fixed here, not taken from Constant, and the field-name array and the
        // value are paired by position.
        JSONObject obj = HttpPostClient.sendReqJson("https://cy.pos-vendor.example/WmSvr/common/orderCancel.do", new String[]{"data"}, json);

        // Logs the reply, or null when none arrived.
        LogUtils.v("外卖查询订单取消：" + obj);

        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // On failure, getRetMsg supplies the message text.
        if(!isOk()){
            inter.onError(getRetMsg());
        }else
            inter.onPostExecute();
    }
}
