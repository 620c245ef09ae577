/*
 * Checks an account for the given store and returns the reply's data object to the caller's
 * callback as a ToQuerActBean. The constructor stores sid, takeout, account and shopname with the
 * callback; no pwd is sent. onPreExecute notifies the callback, doInBackground posts the values
 * plus a callback value from Constant as JSON, records retcode and retmsg and converts data into
 * item, and onPostExecute passes item to onPostExecute or the message to onError.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.ToQuerActBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询账户接口
 */
public class ToQueryAccountTask extends MyAsyncTask<Void, Void, Void> {
    private String sid;
    private String takeout;
    private String account;
    private String shopname;

  /**
   * Public result, set only when a reply arrives; it stays null when the post returns null.
   */
  public   ToQuerActBean item;

    public ToQueryAccountTask(String sid,String takeout, String account, String shopname, OverOperateInter inter) {
        this.takeout = takeout;
        this.sid = sid;
        this.account = account;
        this.shopname = shopname;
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
        paramMap.put("takeout", takeout);
        paramMap.put("sid", sid);
        paramMap.put("account", account);
        paramMap.put("shopname", shopname);
        // The callback entry comes from Constant.TOCALLBACK, not from a constructor argument, so
        // every request of this kind carries the same value.
        paramMap.put("callback", Constant.TOCALLBACK);

        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/queryAccount.do", new String[]{"data"}, json);
        LogUtils.v("外卖查询商户是否注册：" + object);
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
            // Unlike the list tasks, this conversion has no try/catch, so a data object that
            // fastjson cannot map throws out of doInBackground.
            item = JSON.toJavaObject(object.getJSONObject("data"), ToQuerActBean.class);

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            // item is passed as is, so the caller should allow for null when the reply had no data
            // object.
            inter.onPostExecute(item);
        }
    }
}
