/*
 * Tops up a member card. The member id, card number, payment method id, amount, extra amount and
 * bill number are encrypted and posted to the recharge endpoint. onPreExecute notifies the
 * listener and doInBackground stores the reply's retcode and retmsg. onPostExecute then calls
 * onPostExecute when the base-class check passes, or onError with retmsg otherwise.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

public class RechargeTask extends MyAsyncTask<Void, Void, Void> {
    /**
     * All values are kept as the caller's strings and sent unchanged.
     */
    String id, cardno, payid, amt,addamt,billno;
    RechargeInter inter;

    public RechargeTask(String id, String cardno, String payid, String amt,String addamt, String billno, RechargeInter inter) {
        super();
        this.id = id;
        this.cardno = cardno;
        this.payid = payid;
        this.amt = amt;
        this.addamt = addamt;
        this.billno = billno;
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
        params2.put("id", id);
        params2.put("cardno", cardno);
        params2.put("payid", payid);
        params2.put("amt", amt);
        params2.put("addamt", addamt);
        params2.put("billno", billno);
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.MemberRechargeURL, params2);
        // Logged before the null check, so a missing reply appears as null in the log.
        LogUtils.v("会员充值：" + obj);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (isOk()) {
            inter.onPostExecute();
        } else {
            // Uses the retmsg field directly, not getRetMsg.
            inter.onError(retmsg);
        }
    }

    /**
     * Its methods are called on the UI thread: first the start callback, then either success or
     * error.
     */
    public interface RechargeInter {
        void onPreExecute();

        void onPostExecute();

        void onError(String retMsg);
    }

}
