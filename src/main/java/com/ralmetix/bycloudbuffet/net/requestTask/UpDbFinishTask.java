/*
 * Sends an empty parameter map through the encryption step to the UPDBFINISH endpoint on the
 * caller's thread. UpSaleTempTask calls it after a sale upload succeeds.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;

import java.util.HashMap;

public class UpDbFinishTask {
    public void doInBackground() {
        // The map stays empty, so no business fields are sent with this request.
        HashMap<String, String> map = new HashMap<String, String>();
        // 将数据加密
        HashMap<String, String> ss = EncryptKey.StrEncrypt(map);
        JSONObject json = HttpPostClient.sendReqJson(Constant.UPDBFINISH, ss);
        if (null != json) {
            // The reply fields are read but not stored, and the method returns nothing.
            json.getString("retcode");
            json.getString("retmsg");
        }
    }
}
