package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/**
 * Asks the server how much bonus a member gets for recharging a given amount.
 */
public class PresentQueryTask extends MyAsyncTask<Void,Void,Void> {

    private String memberId;
    private double inputMoney;

    public PresentQueryTask(String memberId, double inputMoney, OverOperateInter inter) {
        this.memberId = memberId;
        this.inputMoney = inputMoney;
        this.inter = inter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String,String> params2 = new HashMap<>();
        params2.put("id",memberId);
        params2.put("amt",inputMoney+"");
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.MemberQueryRechargeAmountURL, params2);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
            // The callback runs only when the reply is OK and has a numeric "recharge" value. A
            // reply with a failure code or a missing or non-numeric value gives no callback at all.
            if(isOk()){
                JSONObject dataJson = obj.getJSONObject("data");
                if(dataJson!=null){
                    String recharge = dataJson.getString("recharge");
                    if(recharge!=null){
                        try {
                            final double present = Double.parseDouble(recharge);
                            // Posted to the thread that created the task, the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    inter.onPostExecute(present);
                                }
                            });
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }
}
