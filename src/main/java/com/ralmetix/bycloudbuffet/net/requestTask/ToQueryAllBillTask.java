/*
 * Fetches all orders for the given sid, id and takeout and passes them to the caller's callback as
 * a list. The constructor stores the four values and the callback. onPreExecute notifies the
 * callback, doInBackground posts the values as JSON, records retcode and retmsg, and converts each
 * element of the reply's data array to a ToMasterOrderBean added to OrderList. onPostExecute hands
 * OrderList to onPostExecute when isOk passes, otherwise getRetMsg to onError.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.ToMasterOrderBean;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询所有订单 */
public class ToQueryAllBillTask extends MyAsyncTask<Void, Void, Void> {
    private String sid;
    private String pwd;
    private String id;
    private String takeout;

    /**
     * Public list filled in doInBackground and shared with the callback; it starts empty, so a
     * failed or empty reply leaves it with no items.
     */
    public ArrayList<ToMasterOrderBean> OrderList = new ArrayList<ToMasterOrderBean>();

    public ToQueryAllBillTask(String sid, String pwd, String id, String takeout, OverOperateInter inter) {
        this.sid = sid;
        this.pwd = pwd;
        this.id = id;
        this.takeout = takeout;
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

        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/orderGetAll.do", new String[]{"data"}, json);
        // takeout is included in the log text so replies for different takeout values can be told
        // apart.
        LogUtils.v("外卖查询" + takeout + "所有数据：" + object);
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0) {
                // Each element is converted inside its own try, so for a five-element array with
                // one malformed entry the list ends with four beans and one logged exception.
                for (int i = 0; i < array.size(); i++) {
                    try {
                        ToMasterOrderBean bean = JSON.toJavaObject(array.getJSONObject(i), ToMasterOrderBean.class);
                        OrderList.add(bean);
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
            // The same list object reaches the callback, and it may be empty on success.
            inter.onPostExecute(OrderList);
        }
    }
}
