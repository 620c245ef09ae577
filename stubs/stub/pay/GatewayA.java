// Stand-in for payment gateway A (the HTTPS JSON gateway of sqb/HttpProxy + sqb/HttpUtil, used when
// PAYINTERFLAG is "0"); the app reaches it through the preference PAY_GATEWAY_A_URL = baseUrl().
// POST JSON to /upay/v2/precreate, query, pay, cancel, refund; replies
// {"result_code":"200","biz_response":{"result_code":..,"data":{..}}}. Amounts in fen.
package stub.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Answers gateway A's JSON calls over the per-order records kept by PayGateway, finding the order
 * by client_sn or else by a stored order whose "sn" matches the request's sn. Precreate and pay
 * create the order and merge in the request fields, while query, cancel and refund fail with
 * UPAY_ORDER_NOT_EXISTS for an unknown order, and any other path gets INVALID_REQUEST. Pay stays
 * PAY_IN_PROGRESS until markPaid; then cancel fails, and refund succeeds once.
 */
public class GatewayA extends PayGateway {

    public static GatewayA start() throws IOException {
        return new GatewayA();
    }

    GatewayA() throws IOException {
        super();
    }

    @Override
    String contentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    String answer(String path, String body) {
        JSONObject p = JSON.parseObject(body);
        String no = p.getString("client_sn");
        for (String k : orders().keySet()) if (!orders().containsKey(no) && orders().get(k).getString("sn").equals(p.getString("sn"))) no = k;
        if ("/upay/v2/query".equals(path) || "/upay/v2/cancel".equals(path) || "/upay/v2/refund".equals(path)) {
            if (!orders().containsKey(no)) return reply("FAIL", null, "UPAY_ORDER_NOT_EXISTS", "订单不存在");
        } else if (!"/upay/v2/precreate".equals(path) && !"/upay/v2/pay".equals(path)) {
            return reply("FAIL", null, "INVALID_REQUEST", "无此接口：" + path);
        }
        JSONObject o = order(no);
        boolean paid = o.getBooleanValue("paid");
        if ("/upay/v2/precreate".equals(path) || "/upay/v2/pay".equals(path)) {
            for (String k : p.keySet()) o.put(k, p.get(k));
            if ("/upay/v2/precreate".equals(path)) {
                JSONObject d = data(no, o);
                d.put("qr_code", "stubpay://a/" + o.getString("sn"));
                return reply("PRECREATE_SUCCESS", d, null, null);
            }
            return paid ? reply("PAY_SUCCESS", data(no, o), null, null)
                    : reply("PAY_IN_PROGRESS", data(no, o), "PAY_IN_PROGRESS", "等待顾客付款");
        } else if ("/upay/v2/query".equals(path)) {
            o.put("queries", o.getIntValue("queries") + 1);
            return reply("SUCCESS", data(no, o), null, null);
        } else if ("/upay/v2/cancel".equals(path)) {
            if (paid) return reply("CANCEL_ERROR", data(no, o), "UPAY_ORDER_PAID", "订单已付款");
            o.put("state", "CANCELED");
            return reply("CANCEL_SUCCESS", data(no, o), null, null);
        }
        if (!paid || "REFUNDED".equals(o.getString("state"))) return reply("REFUND_ERROR", data(no, o), "UPAY_REFUND_FAIL", "订单不可退款");
        o.put("state", "REFUNDED");
        o.put("refund_amount", p.getString("refund_amount"));
        return reply("REFUND_SUCCESS", data(no, o), null, null);
    }

    private static JSONObject data(String no, JSONObject o) {
        boolean paid = o.getBooleanValue("paid");
        JSONObject d = new JSONObject(true);
        d.put("sn", o.getString("sn"));
        d.put("client_sn", no);
        d.put("total_amount", o.getString("total_amount"));
        d.put("payway", o.getString("payway"));
        d.put("status", paid ? "SUCCESS" : "IN_PROG");
        d.put("order_status", "CREATED".equals(o.getString("state")) ? (paid ? "PAID" : "CREATED") : o.getString("state"));
        if (paid) d.put("trade_no", "T" + o.getString("sn"));
        return d;
    }

    private static String reply(String result, JSONObject data, String errorCode, String errorMessage) {
        JSONObject biz = new JSONObject(true), r = new JSONObject(true);
        biz.put("result_code", result);
        if (errorCode != null) {
            biz.put("error_code", errorCode);
            biz.put("error_message", errorMessage);
        }
        if (data != null) biz.put("data", data);
        r.put("result_code", "200");
        r.put("biz_response", biz);
        return r.toJSONString();
    }
}
