/*
 * Reverses a settled bill by posting the bill number and amount, encrypted, to the refund
 * endpoint. The listener is the base-class inter field. It is told when the request starts, then
 * either told of success or given retmsg on failure.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 反结单
 *
 */
public class RefundTask extends MyAsyncTask<Void, Void, Void> {
    /**
     * Bill number and reversal amount, both passed through as strings.
     */
    String billno, rramt;

    public RefundTask(String billno, String rramt,OverOperateInter inter) {
        super();
        this.billno = billno;
        this.rramt = rramt;
        this.inter=inter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("billno", billno);
        params2.put("rramt", rramt);
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.REFUND, params2);
        // Logs the reply, or null when none arrived.
        LogUtils.v("反结账：" + obj);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The outcome depends only on isOk, and no other part of the reply is read.
        if (isOk()) {
            inter.onPostExecute();
        } else {
            inter.onError(retmsg);
        }
    }

}
