/*
 * Looks up a member by a search condition and an RFID value, then checks the card's status before
 * reporting it. Only when the reply is OK is the first element of its data array parsed into a
 * MemberInfoBean. onPostExecute turns a failed reply, a missing member or an unusable card into
 * onError with a message. It calls onPostExecute with the member only for card status 1.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

/**
 * 查询会员
 *
 */
public class QueryMemberTask extends MyAsyncTask<Void, Void, Void> {
    String condition;
    String rfid;
    private MemberInfoBean memberinfo;
    public QueryMemberTask(String condition,String rfid,OverOperateInter inter) {
        this.condition = condition;
        this.rfid = rfid;
        this.inter=inter;
    }

    @Override
    protected void onPreExecute() {
        // No listener start callback is made here, unlike the other tasks.
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("condition", condition);
        params2.put("rfid", rfid);
        params2 = EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.QueryMemberURL, params2);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
            if (isOk()) {
                JSONArray jsonArray = obj.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // Any further matches in the array are ignored.
                    memberinfo = JSON.parseObject(jsonArray.getJSONObject(0).toJSONString(), MemberInfoBean.class);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if(!isOk()){
            inter.onError(getRetMsg());
        }else if(memberinfo!=null && !"此会员不存在".equals(getRetMsg())){
            // Status 0 reports the card as stopped, 2 as reported lost and 3 as voided. Any other
            // value produces no callback at all.
            if(memberinfo.getCardstatus()==0)
            {
                inter.onError("此会员卡已停用");
            }
            else if(memberinfo.getCardstatus()==1)
            {
                inter.onPostExecute(memberinfo);
            }
            else if(memberinfo.getCardstatus()==2)
            {
                inter.onError("此会员卡已挂失");
            }
            else if(memberinfo.getCardstatus()==3)
            {
                inter.onError("此会员卡已作废");
            }
        }else{
            // Reached when no member was parsed or the server's message was the not-found text.
            inter.onError("此会员不存在");
        }
    }
}
