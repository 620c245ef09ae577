/*
 * Registers a takeout account in the background. The constructor stores the shop details and the
 * callback. doInBackground packs them, with a callback entry, into one JSON string and posts it as
 * the "data" parameter. The parsed reply fills retcode, retmsg, toSid and toPwd. onPostExecute
 * then hands the callback either the error message or the returned id and password.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 外卖账号注册任务
 */
public class ToRegisterAccountTask extends MyAsyncTask<Void, Void, Void> {

    // 须要发送的数据
    private String takeout, sid, dogid, shopname, pwd;

    // 服务器返回的数据
    public String toSid = "", toPwd = "";

    public ToRegisterAccountTask(String sid, String takeout, String dogid, String shopname, String pwd, OverOperateInter inter) {
        this.takeout = takeout;
        this.sid = sid;
        this.dogid = dogid;
        this.shopname = shopname;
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
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("takeout", takeout);
        map.put("sid", sid);
        map.put("dogid", dogid);
        map.put("shopname", shopname);
        map.put("pwd", pwd);
        map.put("callback", Constant.TOCALLBACK);
        String data = JSON.toJSONString(map);

        // A null result means no JSON reply was parsed, and every field below is then left
        // untouched.
        JSONObject json = HttpPostClient.sendReqJson("https://takeout.example/WmSvr/common/registAccount.do", new String[]{"data"}, data);
        // 返回数据中含有密码，只记录返回码
        LogUtils.v("外卖注册：" + (null != json ? json.getString("retcode") : null));
        // 解析json数据，获取retcode、retmsg
        if (null != json) {
            retcode = json.getString("retcode");
            retmsg = json.getString("retmsg");
            
            // Only when the reply has a data object do its id and pwd become toSid and toPwd;
            // otherwise both stay empty strings, and those are what a successful callback
            // receives.
            JSONObject obj = json.getJSONObject("data");
            if (null != obj) {
                toSid = obj.getString("id");
                toPwd = obj.getString("pwd");
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The inherited isOk decides the branch from the state doInBackground left, so the
        // callback gets either the message or the account values, never both.
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            inter.onPostExecute(toSid, toPwd);
        }
    }
}
