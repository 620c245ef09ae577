/*
 * Submits a member card deduction for a bill to the same member-pay endpoint as the card task, but
 * takes the amount as text the caller has already formatted. The steps follow the AsyncTask order.
 * onPreExecute tells the listener the request is starting, doInBackground posts the encrypted
 * parameters and stores retcode and retmsg, and onPostExecute sends either the error message or a
 * plain success callback.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/**
 * 提交本次消费的会员储值卡扣款
 *
 */
public class MemberPayTask extends MyAsyncTask<Void, Void, Void> {
    private String id;
    private String cardno;
    /**
     * Sent exactly as given, with no numeric formatting or validation here.
     */
    private String amt;
    private String billno;
    private String payid;

    private MemberPayInter inter;

    public MemberPayTask(String id, String cardno, String amt, String billno, String payid, MemberPayInter inter) {
        super();
        this.id = id;
        this.cardno = cardno;
        this.amt = amt;
        this.billno = billno;
        this.payid = payid;
        this.inter = inter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("id", id);
        params2.put("cardno", cardno);
        params2.put("amt", amt);
        params2.put("billno", billno);
        params2.put("payid", payid);
        // The plain map is replaced by the one EncryptKey returns, so only the encrypted form
        // reaches the server.
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.MemberPayURL, params2);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
            // Prints the full reply to standard output, and only when a reply arrived.
            System.out.println("-----------会员付款------"+obj);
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
        if (!isOk()) {
            inter.onError(getRetMsg());
        } else {
            inter.onPostExecute();
        }
    }

    /**
     * These callbacks run on the UI thread, and onError receives the base class's message text.
     */
    public interface MemberPayInter {
        void onPreExecute();
        void onPostExecute();

        void onError(String retMsg);
    }


}
