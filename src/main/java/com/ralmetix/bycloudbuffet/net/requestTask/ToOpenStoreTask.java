/*
 * Sends an open request for a store and reports success or failure to the caller's callback. The
 * constructor stores takeout, sid and pwd with the callback. onPreExecute notifies the callback,
 * doInBackground posts the three values as JSON and keeps retcode and retmsg from the reply, and
 * onPostExecute uses isOk to call either onError with getRetMsg or the no-argument onPostExecute.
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
 * 开店接口
 */
public class ToOpenStoreTask extends MyAsyncTask<Void, Void, Void> {
    private String takeout;
    private String sid;
    private String pwd;


    public ToOpenStoreTask(String takeout, String sid, String pwd, OverOperateInter inter) {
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

        // fastjson leaves null map values out by default, so any null argument is simply absent
        // from the request.
        String json = JSON.toJSONString(paramMap);
        JSONObject object = HttpPostClient.sendReqJson("https://api.takeout.example/WmSvr/common/openStore.do", new String[]{"data"}, json);
        LogUtils.v("外卖开店：" + object);
        // Without a reply, retcode and retmsg are left as the base task held them.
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
