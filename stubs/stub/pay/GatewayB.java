// Stand-in for payment gateway B (the HTTPS form -> XML gateway of sqb/*Pos.java, used when
// PAYINTERFLAG is "1"); the app reaches it through the preference PAY_GATEWAY_B_URL = url().
// POST form fields, "service" = get_tdcode, upload_authcode, query_status, close_order, refund;
// replies XML whose root children are the answer fields. Order status: 0 paying, 2 paid, 3 closed,
// 11 refunded.
package stub.pay;

import stub.StandInHttp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Answers gateway B's form services for the order in third_order_id, failing with result_code 1
 * when that field is missing or empty. get_tdcode and upload_authcode create the order and merge
 * in the fields; the other services fail for an unknown order. The status code comes from state
 * and the paid flag. Closing fails once the order is paid, and a refund needs status 2. An unknown
 * service sets resp_code 1. Values are XML-escaped for & and < only.
 */
public class GatewayB extends PayGateway {
    /** The gateway order-id field the app's client reads. */
    static final String ORDER_ID = "leshua_order_id";

    public static GatewayB start() throws IOException {
        return new GatewayB();
    }

    GatewayB() throws IOException {
        super();
    }

    public String url() {
        return baseUrl() + "/cgi-bin/pay_gateway.cgi";
    }

    @Override
    String contentType() {
        return "text/xml;charset=UTF-8";
    }

    @Override
    String answer(String path, String body) throws Exception {
        Map<String, String> p = new LinkedHashMap<String, String>();
        StandInHttp.form(body.trim(), p);
        String service = p.get("service"), no = p.get("third_order_id");
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("resp_code", "0");
        if (no == null || no.isEmpty()) return xml(fail(r, "缺少订单号"));
        boolean known = orders().containsKey(no);
        if ("get_tdcode".equals(service) || "upload_authcode".equals(service)) {
            JSONObject o = order(no);
            o.putAll(p);
            r.put("result_code", "0");
            r.put(ORDER_ID, o.getString("sn"));
            r.put("third_order_id", no);
            r.put("pay_way", p.get("pay_way"));
            if ("get_tdcode".equals(service)) {
                r.put("td_code", "stubpay://b/" + o.getString("sn"));
            } else {
                r.put("status", status(o));
                r.put("error_msg", "");
            }
            return xml(r);
        }
        if (!known) return xml(fail(r, "订单不存在"));
        JSONObject o = order(no);
        if ("query_status".equals(service)) {
            o.put("queries", o.getIntValue("queries") + 1);
            r.put("result_code", "0");
            r.put(ORDER_ID, o.getString("sn"));
            r.put("third_order_id", no);
            r.put("amount", o.getString("amount"));
            r.put("status", status(o));
        } else if ("close_order".equals(service)) {
            if (o.getBooleanValue("paid")) return xml(fail(r, "订单已支付"));
            o.put("state", "CLOSED");
            r.put("result_code", "0");
        } else if ("refund".equals(service)) {
            if (!"2".equals(status(o))) return xml(fail(r, "订单不可退款"));
            o.put("state", "REFUNDED");
            r.put("result_code", "0");
            r.put("status", status(o));
            r.put("refund_id", "R" + o.getString("sn"));
        } else {
            r.put("resp_code", "1");
            r.put("resp_msg", "无此服务：" + service);
        }
        return xml(r);
    }

    private static String status(JSONObject o) {
        String state = o.getString("state");
        return "CLOSED".equals(state) ? "3" : "REFUNDED".equals(state) ? "11" : o.getBooleanValue("paid") ? "2" : "0";
    }

    private static Map<String, String> fail(Map<String, String> r, String msg) {
        r.put("result_code", "1");
        r.put("error_msg", msg);
        return r;
    }

    private static String xml(Map<String, String> r) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>");
        for (Map.Entry<String, String> e : r.entrySet()) {
            String v = e.getValue() == null ? "" : e.getValue().replace("&", "&amp;").replace("<", "&lt;");
            b.append('<').append(e.getKey()).append('>').append(v).append("</").append(e.getKey()).append('>');
        }
        return b.append("</response>\n").toString();
    }
}
