/*
 * Fetches the line items of one order and hands them to the caller's callback as a list. The
 * constructor stores sid, pwd, id, takeout, orderid and shopid with the callback. onPreExecute
 * notifies the callback. doInBackground posts those values as JSON, records retcode and retmsg,
 * and converts each element of the reply's data array into a ToDetailOrderBean appended to
 * detailList. onPostExecute then calls onError with the message, or onPostExecute with detailList
 * when isOk passes.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.ToDetailOrderBean;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单明细接口 */
public class ToGetBillDetailTask extends MyAsyncTask<Void, Void, Void> {
    private String sid;
    private String pwd;
    private String id;
    private String takeout;
    private String orderid;
    private String shopid;

    /**
     * Public and filled during doInBackground; the same list object is handed to the callback, so
     * the caller can read it either way.
     */
    public ArrayList<ToDetailOrderBean> detailList = new ArrayList<ToDetailOrderBean>();

    public ToGetBillDetailTask(String sid, String pwd, String id, String takeout, String orderid, String shopid, OverOperateInter inter) {
        this.sid = sid;
        this.pwd = pwd;
        this.id = id;
        this.takeout = takeout;
        this.orderid = orderid;
        this.shopid = shopid;
        this.inter = inter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    protected Void doInBackground(Void... params) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sid", sid);
        paramMap.put("pwd", pwd);
        paramMap.put("id", id);
        paramMap.put("takeout", takeout);
        paramMap.put("orderid",orderid);
        paramMap.put("shopid",shopid);
        
        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/orderGetMx.do", new String[]{"data"}, json);
        LogUtils.v("外卖查询获取订单明细：" + object);
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
            // getJSONArray returns null when data is absent, and the null check then leaves
            // detailList empty rather than failing.
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    // Each element is converted on its own, so one bad element is logged and
                    // skipped while the rest still load; a reply with three items where the second
                    // fails gives a list of two.
                    try {
                        ToDetailOrderBean bean = JSON.toJavaObject(array.getJSONObject(i), ToDetailOrderBean.class);
                        detailList.add(bean);
                    } catch (Exception e) {
                        LogUtils.v("外卖查询所有数据异常" + e);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            // On success the list may be empty, for example when data was missing or every element
            // failed to convert.
            inter.onPostExecute(detailList);
        }
    }
}
