/*
 * Looks up the gifts held by a member card and hands them to a TaskCallBack. The card number is
 * encrypted and posted, and on the background thread each element of the reply's data array is
 * mapped to a MemberGiftBean and collected in giftList. onPostExecute then delivers the list,
 * signals completion and reports any failure, in that order.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.MemberGiftBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.TaskCallBack;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询会员礼品
 */
public class QueryMemberGiftTask extends MyAsyncTask<Void, Void, Void> {
    TaskCallBack inter;
    String cardno;
    /**
     * Created empty in the constructor, so onPostExecute can test isEmpty without a null check; an
     * AsyncTask instance can be executed only once, so the list serves a single run.
     */
    ArrayList<MemberGiftBean> giftList=null;

    public QueryMemberGiftTask(String cardno,TaskCallBack inter) {
        super();
        this.cardno=cardno;
        this.inter=inter;
        giftList=new ArrayList<MemberGiftBean>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExcute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("cardno",cardno); // 会员卡号
        params2= EncryptKey.StrEncrypt(params2);
        JSONObject obj = HttpPostClient.sendReqJson(Constant.QUERYMEMBERGIFT, params2);
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
            LogUtils.v("-------查询会员礼品------" + obj);

            // The data array is parsed whether or not the reply is OK. A failed reply that still
            // carries gifts therefore leads to both onSuccess and onFail.
            JSONArray jsonArray=obj.getJSONArray("data");
            // A missing or empty array leaves the list empty, and onSuccess is then skipped.
            if(jsonArray!=null&&jsonArray.size()>0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is converted by fastjson, which matches JSON keys to
                    // MemberGiftBean fields by name.
                    MemberGiftBean bean=JSON.toJavaObject(jsonArray.getJSONObject(i),MemberGiftBean.class);
                    giftList.add(bean);

                }
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // onSuccess is called once with the full list when gifts were parsed, then onPostExcute,
        // and onFail follows only when the reply is not OK.
        if(!giftList.isEmpty()){
            inter.onSuccess(giftList);
        }
        inter.onPostExcute();
        if(!isOk()){
            // Uses the retmsg field directly rather than getRetMsg.
            inter.onFail(retmsg);
        }

    }
}
