// Stand-in for the face-payment device SDK com.tencent.wxpayface.WxPayFace (vendor SDK that talks to
// the device's face-payment service; not served by any registry). No device here: every call answers
// at once, on the caller's thread, as if the device had succeeded.
package com.tencent.wxpayface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WxPayFace {
    private static WxPayFace instance;

    public static synchronized WxPayFace getInstance() {
        if (instance == null) {
            instance = new WxPayFace();
        }
        return instance;
    }

    public void initWxpayface(Context context, IWxPayfaceCallback callback) {
        answer(callback, success());
    }

    public void releaseWxpayface(Context context) {
    }

    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        Map<String, Object> info = success();
        info.put("rawdata", "rawdata-" + System.currentTimeMillis());
        answer(callback, info);
    }

    public void getWxpayfaceCode(Map<String, String> params, IWxPayfaceCallback callback) {
        Map<String, Object> info = success();
        info.put("openid", "openid-" + params.get("appid") + "-" + params.get("store_id"));
        info.put("face_code", "facecode-" + params.get("out_trade_no") + "-" + params.get("total_fee"));
        answer(callback, info);
    }

    public void updateWxpayfacePayResult(Map<String, String> params, IWxPayfaceCallback callback) {
        answer(callback, success());
    }

    private static Map<String, Object> success() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("return_code", "SUCCESS");
        info.put("return_msg", "");
        return info;
    }

    private static void answer(IWxPayfaceCallback callback, Map<String, Object> info) {
        if (callback == null) {
            return;
        }
        try {
            callback.response(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
