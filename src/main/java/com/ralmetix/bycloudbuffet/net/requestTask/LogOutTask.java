/*
 * Sends the machine serial to Constant.LogOutURL in the background step, then in onPostExecute
 * calls either onError with the server message or onPostExecute on the callback, depending on
 * isOk. retcode and retmsg are not declared here, so they are fields inherited from MyAsyncTask,
 * which also supplies isOk and getRetMsg.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

public class LogOutTask extends MyAsyncTask<Void, Void, Void> {

    private LogOutTaskInter inter;

    public LogOutTask(String machserial, LogOutTaskInter inter) {
        this.machserial = machserial;
        this.inter = inter;
    }

    private String machserial;

    public interface LogOutTaskInter{
        void onPreExecute();
        void onPostExecute();
        void onError(String retmsg);
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject json;
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("machserial", machserial);
        queryMap = EncryptKey.StrEncrypt(queryMap);

        json = HttpPostClient.sendReqJson(Constant.LogOutURL, queryMap);
        // A null reply leaves retcode and retmsg untouched, so the branch taken in onPostExecute
        // then rests on whatever values they already held.
        if (json != null) {
            retcode = json.getString("retcode");
            retmsg = json.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (!isOk()) {
            inter.onError(getRetMsg());
        }else{
            inter.onPostExecute();
        }
    }
}
