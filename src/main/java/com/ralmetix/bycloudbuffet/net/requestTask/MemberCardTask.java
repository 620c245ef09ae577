/*
 * Sends a member stored-value card payment to the member-pay endpoint in the background and
 * reports the outcome on the UI thread. The constructor captures the request values, and
 * onPreExecute notifies the listener. doInBackground builds and encrypts the form and keeps the
 * reply's retcode and retmsg. onPostExecute then calls onError or onPostExecute depending on the
 * base-class isOk check.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

public class MemberCardTask extends MyAsyncTask<Void, Void, Void> {

    String id,cardno,billno;
    private String payid;
    /**
     * Amount is held as a double and turned into text only when the request is built.
     */
    double amt;
    private MemberCardTaskInter inter;

    public MemberCardTask(String id, String cardno, double amt, String billno, String payid,MemberCardTaskInter inter) {
        this.id=id;
        this.cardno=cardno;
        this.amt=amt;
        this.billno=billno;
        this.payid=payid;
        this.inter=inter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("id",id);
        params2.put("cardno",cardno);
        // String concatenation formats the double, so 12.5 is sent as "12.5" and 10 as "10.0".
        params2.put("amt",amt+"");
        params2.put("billno",billno);
        params2.put("payid",payid);
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.MemberPayURL, params2);
        // With no reply, retcode and retmsg keep whatever values the base class already holds, and
        // onPostExecute decides from those.
        if (obj != null) {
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

    /**
     * Listener for the three stages: start, success, and failure with the server's message.
     */
    public interface MemberCardTaskInter{
        void onPreExecute();
        void onPostExecute();
        void onError(String retMsg);
    }
}
