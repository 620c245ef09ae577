/*
 * Activates a merchant account. The mobile number, password, name and two store identifiers are
 * encrypted and posted to the activation endpoint. The listener is notified at the start, then on
 * the UI thread receives onPostExecute or onError with the server's message.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 商户激活
 *
 */
public class StoreActiveTask extends MyAsyncTask<Void, Void, Void> {

    Context context;
    /**
     * sid and spid are sent under the keys storesid and storespid.
     */
    String mobile, password, name, sid, spid;

    public StoreActiveTask(Context context, String mobile, String password, String name, String sid, String spid,OverOperateInter inter) {
        super();
        this.context = context;
        this.mobile = mobile;
        this.password = password;
        this.name = name;
        this.sid = sid;
        this.spid = spid;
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
        params2.put("mobile", mobile);
        params2.put("password", password);
        params2.put("name", name);
        params2.put("storesid", sid);
        params2.put("storespid", spid);
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.ACTIVEACCOUNT, params2);

        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        // Logs the reply after the fields are filled, including null when no reply came.
        LogUtils.v("商户激活：" + obj);
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // With no braces, each branch is the single call that follows it.
        if (isOk())
            inter.onPostExecute();
        else
            inter.onError(getRetMsg());


    }


}
