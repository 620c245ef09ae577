/*
 * Uploads rows of a named table, together with a scope value, to the save-table endpoint. The row
 * list is serialized to a JSON string and sent with the table name and scope in one encrypted
 * form. The listener hears of the start, then of success or of the error message.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 上传表数据（不走服务端会话id）
 *
 */
public class SaveTableNotUseSvrIdTask extends MyAsyncTask<Void, Void, Void> {
    private  String tableName;
    private String scope;
    /**
     * A raw List, so elements of any type are accepted; fastjson serializes each one by its fields
     * or getters.
     */
    private List data;

    public SaveTableNotUseSvrIdTask(String tableName, String scope,List data,OverOperateInter inter) {
        this.tableName = tableName;
        this.scope = scope;
        this.data = data;
        this.inter=inter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("table", tableName);
        params2.put("scope", scope);
        // The whole list becomes one JSON array string under the data key, so an empty list is
        // sent as "[]".
        params2.put("data", JSON.toJSONString(data));
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.SAVETABLENOTUSESVRID, params2);
        if (obj != null) {
            // Logged only when a reply arrived.
            LogUtils.i("上传厨打信息的data:" + obj.toJSONString());
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if(!isOk()){
            inter.onError(getRetMsg());
        }else{
        inter.onPostExecute();
        }
    }
}
