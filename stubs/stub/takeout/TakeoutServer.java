// Stand-in for the takeout relay server (shared/server-api.md section 2): a small HTTP server on
// localhost with real state (store accounts, each platform's store state, orders). The app reaches
// it through the preference TAKEOUT_URL set to baseUrl().
package stub.takeout;

import stub.StandInHttp;

import static stub.StandInHttp.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST to baseUrl() + "/WmSvr/common/&lt;name&gt;.do" with one form field "data" holding a JSON
 * object (not signed); replies {"retcode":"1"|"0","retmsg":..,"data":..}, data always present
 * (an array for the order lists and lines, else an object). Store and order calls need the sid and
 * pwd of a registered account. Orders come from the platforms: a test places them with placeOrder,
 * and a customer's reminder or refund request with remind / askRefund. Platforms ("takeout"): 1, 2,
 * 3; a store state is "1" open or "0" closed. orderstatus: 0 new, 1 confirmed, 2 cancelled,
 * 3 refund asked (preorderstatus keeps the one before), 4 refunded.
 */
public class TakeoutServer implements HttpHandler {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final List<String> LISTS = Arrays.asList("orderGetMain.do", "orderGetAll.do", "orderGetMx.do");
    static final List<String> PLATFORMS = Arrays.asList("1", "2", "3");

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONArray> lines = new HashMap<String, JSONArray>();
    private int nextId = 1;

    /** On a free port. */
    public static TakeoutServer start() throws IOException {
        return new TakeoutServer(0);
    }

    TakeoutServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/WmSvr/", this);
        server.start();
    }

    /** The value for the preference TAKEOUT_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live account registered for the store sid, or null. */
    public synchronized JSONObject account(String sid) {
        return accounts.get(sid);
    }

    /** The live order, or null. */
    public synchronized JSONObject order(String orderid) {
        return orders.get(orderid);
    }

    /**
     * A customer's new order on platform takeout for the registered store sid: order holds the
     * master fields (customer, phonelist, address, amt, rramt, deliverfee, packageamt, paytype,
     * memo ...), detail its lines (code, price, qty, total, memo). Returns the orderid.
     */
    public synchronized String placeOrder(String sid, int takeout, JSONObject order, JSONArray detail) {
        JSONObject a = accounts.get(sid);
        int id = nextId++;
        JSONObject o = new JSONObject(true);
        o.putAll(order);
        o.put("id", id);
        o.put("orderid", "T" + id);
        o.put("orderview", String.valueOf(8000 + id));
        o.put("shopid", a.getString("shop" + takeout));
        o.put("takeout", takeout);
        o.put("sid", Integer.valueOf(sid));
        o.put("orderstatus", 0);
        o.put("remindid", "");
        o.put("ordercreatetime", now());
        o.put("createtime", now());
        orders.put("T" + id, o);
        lines.put("T" + id, detail);
        return "T" + id;
    }

    /** The customer asks where the order is; returns the remindid to reply to. */
    public synchronized String remind(String orderid) {
        JSONObject o = orders.get(orderid);
        o.put("remindid", "R" + nextId++);
        o.put("orderhurrytime", now());
        return o.getString("remindid");
    }

    /** The customer asks for a refund. */
    public synchronized void askRefund(String orderid) {
        JSONObject o = orders.get(orderid);
        o.put("preorderstatus", o.getIntValue("orderstatus"));
        o.put("orderstatus", 3);
        o.put("orderapprefundtime", now());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        StandInHttp.form(StandInHttp.body(ex), fields);
        String data = fields.get("data");
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply;
        try {
            reply = answer(name, JSON.parseObject(data));
        } catch (Exception e) {
            reply = fail(name, "请求数据有误：" + e);
        }
        StandInHttp.reply(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes("UTF-8"));
    }

    private JSONObject answer(String name, JSONObject d) {
        String sid = d.getString("sid");
        if ("registAccount.do".equals(name)) {
            if (blank(sid) || blank(d.getString("pwd"))) return fail(name, "门店号和密码不能为空");
            if (accounts.containsKey(sid)) return fail(name, "该门店已注册");
            int id = nextId++;
            JSONObject a = new JSONObject(true);
            a.put("id", id);
            a.put("sid", sid);
            a.put("dogid", d.getString("dogid"));
            a.put("shopname", d.getString("shopname"));
            a.put("pwd", d.getString("pwd"));
            a.put("callback", d.getString("callback"));
            a.put("status", 1);
            a.put("isopen", 0);
            a.put("notifytime", now());
            a.put("elmshopid", "E" + id);
            a.put("epoiid", "M" + id);
            a.put("baidushopid", "B" + id);
            a.put("shop1", "E" + id);
            a.put("shop2", "M" + id);
            a.put("shop3", "B" + id);
            JSONObject stores = new JSONObject(true);
            for (String p : PLATFORMS) stores.put(p, "0");
            a.put("stores", stores);
            accounts.put(sid, a);
            JSONObject r = new JSONObject(true);
            r.put("id", id);
            r.put("pwd", a.getString("pwd"));
            return ok(r);
        } else if ("queryAccount.do".equals(name)) {
            JSONObject a = accounts.get(sid);
            return a == null ? fail(name, "该门店未注册") : ok(a);
        }
        JSONObject a = accounts.get(sid);
        if (a == null || !a.getString("pwd").equals(d.getString("pwd"))) return fail(name, "门店号或密码错误");
        String takeout = d.getString("takeout");
        JSONObject stores = a.getJSONObject("stores");
        if ("queryStore.do".equals(name)) {
            return ok(stores);
        } else if ("openStore.do".equals(name) || "closeStore.do".equals(name)) {
            if (!PLATFORMS.contains(takeout)) return fail(name, "无此外卖平台：" + takeout);
            stores.put(takeout, "openStore.do".equals(name) ? "1" : "0");
            a.put("isopen", stores.containsValue("1") ? 1 : 0);
            return ok(new JSONObject());
        } else if ("orderGetMain.do".equals(name) || "orderGetAll.do".equals(name)) {
            JSONArray out = new JSONArray();
            for (JSONObject o : orders.values()) {
                if (sid.equals(o.getString("sid")) && (blank(takeout) || "0".equals(takeout) || takeout.equals(o.getString("takeout")))
                        && ("orderGetAll.do".equals(name) || o.getIntValue("orderstatus") == 0)) out.add(o);
            }
            return ok(out);
        }
        JSONObject o = orders.get(d.getString("orderid"));
        if (o == null || !sid.equals(o.getString("sid"))) return fail(name, "订单不存在");
        int status = o.getIntValue("orderstatus");
        if ("orderGetMx.do".equals(name)) {
            return ok(lines.get(o.getString("orderid")));
        } else if ("orderQuery.do".equals(name)) {
            JSONObject r = new JSONObject(true);
            r.put("orderid", o.getString("orderid"));
            r.put("orderstatus", status);
            return ok(r);
        } else if ("orderConfirm.do".equals(name)) {
            if (status != 0) return fail(name, "订单不是新订单，不能确认");
            o.put("orderstatus", 1);
            o.put("orderconfirmtime", now());
        } else if ("orderCancel.do".equals(name)) {
            if (status != 0 && status != 1) return fail(name, "订单不能取消");
            o.put("orderstatus", 2);
            o.put("ordercanceltime", now());
            o.put("cancelreason", d.getString("reason"));
            o.put("cancelmemo", d.getString("memo"));
        } else if ("orderReplyReminder.do".equals(name)) {
            if (blank(o.getString("remindid")) || !o.getString("remindid").equals(d.getString("remindid"))) return fail(name, "没有此催单");
            o.put("remindid", "");
            o.put("remindreply", d.getString("reason"));
        } else if ("orderRefundAgree.do".equals(name) || "orderRefundDisAgree.do".equals(name)) {
            if (status != 3) return fail(name, "没有退单申请");
            boolean agree = "orderRefundAgree.do".equals(name);
            o.put("orderstatus", agree ? 4 : o.getIntValue("preorderstatus"));
            if (agree) o.put("orderrefundtime", now());
            else o.put("refusereason", d.getString("reason"));
        } else {
            return fail(name, "无此接口：" + name);
        }
        return ok(new JSONObject());
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new java.util.Date());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static JSONObject fail(String name, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("retcode", "0");
        r.put("retmsg", msg);
        r.put("data", LISTS.contains(name) ? new JSONArray() : new JSONObject());
        return r;
    }
}
