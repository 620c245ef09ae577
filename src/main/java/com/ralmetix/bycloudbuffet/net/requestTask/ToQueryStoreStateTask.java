/*
 * Queries a store's open state and hands three state strings to the caller's callback. The
 * constructor stores takeout, sid and pwd with the callback. onPreExecute notifies the callback,
 * doInBackground posts the three values as JSON, keeps retcode and retmsg and reads the reply's
 * data object under the keys "1", "2" and "3" into the three public state fields. onPostExecute
 * passes those three strings to onPostExecute when isOk passes, otherwise getRetMsg to onError.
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
 * 营业状态查询
 */
public class ToQueryStoreStateTask extends MyAsyncTask<Void, Void, Void> {
    private String takeout;
    private String sid;
    private String pwd;

    
    /**
     * The three state fields start as empty strings, which is what the callback receives when the
     * reply has no data object.
     */
    public String eleState = "";
    public String meituanState = "";
    public String baiduState = "";

    public ToQueryStoreStateTask(String takeout, String sid, String pwd, OverOperateInter inter) {
        this.takeout = takeout;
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
        paramMap.put("takeout", takeout);
        paramMap.put("sid", sid);
        paramMap.put("pwd", pwd);


        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/queryStore.do", new String[]{"data"}, json);
        LogUtils.v("外卖查询店的营业状态：" + object);
        if (object != null) {
            retcode = object.getString("retcode");
            retmsg = object.getString("retmsg");
            // data is read as an object keyed by strings, not as an array, so each key maps to one
            // state field.
            JSONObject json1=  object.getJSONObject("data");

            if (json1 != null) {
                // getString returns null for an absent key, so a data object of only {"1":"x"}
                // sets the first field to "x" and the other two to null, not to the empty default.
                eleState = json1.getString("1");
                meituanState = json1.getString("2");
                baiduState = json1.getString("3");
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
            // The argument order matches keys "1", "2" and "3", so the callback must read them in
            // that order.
            inter.onPostExecute(eleState,meituanState,baiduState);
        }
    }
}
