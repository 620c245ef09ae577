/*
 * Fetches the warning-product list from the server in one blocking call and turns each element of
 * the reply's data array into a WarnProductBean. The request carries a single cond entry and is
 * passed through EncryptKey.StrEncrypt before being posted to Constant.GETWARNPRODUCT. The reply's
 * retcode is kept in a field, which isOK then reads to decide whether the data array is parsed.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 获取预警商品
 * */
public class GetWarnProductTask {

    /**
     * Set from the latest reply; isOK treats only the string "1" as success, so a missing retcode
     * counts as failure.
     */
    private String retcode;
    private String retmsg;

    /**
     * 获取预警商品列表
     */
    public ArrayList<WarnProductBean> doInBackground(Void... params) {
        // Returned as is when the reply is null, when retcode is not "1", or when data is missing
        // or empty, so callers get an empty list and never null.
        ArrayList<WarnProductBean> list = new ArrayList<WarnProductBean>();
        JSONObject json;
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("cond", "{}");
        queryMap = EncryptKey.StrEncrypt(queryMap);
        LogUtils.i("queryMap" + queryMap.toString());
        json = HttpPostClient.sendReqJson(Constant.GETWARNPRODUCT, queryMap);
        if(json != null){
            LogUtils.showLogCompletion(json.toString(), 2000);
            LogUtils.v("+++++++\u8fd4\u56de\u987e\u6e05\u6570\u636e++++++"+json.toJSONString());
            retcode = json.getString("retcode");
            retmsg = json.getString("retmsg");
            if (isOK()) {
                JSONArray arr = json.getJSONArray("data");
                if (arr != null && arr.size() > 0) {
                    JSONObject obj;
                    for (int i = 0; i < arr.size(); i++) {
                        obj = arr.getJSONObject(i);
                        // Each array element is written back to JSON text and parsed into the bean
                        // class, so bean fields are filled by fastjson's property-name matching.
                        WarnProductBean goodsInfoBean = JSON.parseObject(obj.toJSONString(), WarnProductBean.class);
                        list.add(goodsInfoBean);
                    }
                }
            }
        }
        return list;
    }

    private boolean isOK() {
        return "1".equals(retcode);
    }
}
