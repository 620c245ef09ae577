/*
 * Reports this device's IP address and port to the SET_SERVER endpoint as an asynchronous task.
 * The callback is notified before the request starts. The background step encrypts and posts the
 * two values, then stores retcode and retmsg in the inherited fields. onPostExecute then calls
 * onError with the message or onPostExecute, depending on isOk().
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/**
 * 上传本机ip和端口号
 */
public class UpLoadLocalIpAndPortTask extends MyAsyncTask<Void, Void, Void> {
    // 参数
    private String ip, port;

    public UpLoadLocalIpAndPortTask(String ip, String port, OverOperateInter inter) {
        this.ip = ip;
        this.port = port;
        // inter is inherited, and both UI-thread hooks below call it without a null check, so it
        // must not be null.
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
        map.put("ip", ip);
        map.put("port", port);

        // 将数据加密
        HashMap<String, String> ss = EncryptKey.StrEncrypt(map);
        JSONObject json = HttpPostClient.sendReqJson(Constant.SET_SERVER, ss);
        // With no response, retcode and retmsg keep whatever values the base class holds, and
        // isOk() decides the outcome from those.
        if (null != json) {
            retcode = json.getString("retcode");
            retmsg = json.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            inter.onPostExecute();
        }
    }
}
