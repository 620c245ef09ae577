// Stand-in for the cloud app server (Net.URL, shared/server-api.md section 1): a small HTTP
// server on localhost with real state, loaded from cloud-data.json beside this file.
package stub.cloud;

import stub.StandInHttp;

import static stub.StandInHttp.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST (form fields, UTF-8; query-string fields too) to baseUrl() + path; replies
 * {"retcode":"1"|"0","retmsg":..,"data":..}. The sign fields are ignored. Accessors return the
 * live state, so a test can read or change it.
 */
public class CloudServer implements HttpHandler {
    /** Default data file, relative to the working directory; system property "cloud.data" overrides it. */
    public static final String DATA = "stubs/stub/cloud/cloud-data.json";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer server;
    private final JSONObject state;
    private final JSONObject tables = new JSONObject();
    private final Map<String, String[]> cols = new HashMap<String, String[]>();
    private final Map<String, Long> changed = new HashMap<String, Long>();
    private final Map<String, List<JSONObject>> kept = new HashMap<String, List<JSONObject>>();
    private final Map<String, Integer> flownos = new HashMap<String, Integer>();
    private final Set<String> facePaid = new HashSet<String>();

    public static CloudServer start() throws IOException {
        return start(0);
    }

    /** port 0 = a free port. */
    public static CloudServer start(int port) throws IOException {
        return start(port, System.getProperty("cloud.data", DATA));
    }

    public static CloudServer start(int port, String dataPath) throws IOException {
        return new CloudServer(port, dataPath);
    }

    CloudServer(int port, String dataPath) throws IOException {
        File f = new File(dataPath);
        byte[] raw;
        if (f.isFile()) {
            raw = Files.readAllBytes(f.toPath());
        } else {
            InputStream in = CloudServer.class.getResourceAsStream("cloud-data.json");
            if (in == null) throw new IOException("no data file: " + f.getAbsolutePath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            raw = out.toByteArray();
        }
        state = JSON.parseObject(new String(raw, "UTF-8"));
        JSONObject t = state.getJSONObject("tables");
        for (String name : t.keySet()) {
            String[] c = t.getJSONObject(name).getString("cols").split(",");
            JSONArray rows = new JSONArray();
            for (Object r : t.getJSONObject(name).getJSONArray("rows")) {
                JSONObject row = new JSONObject(true);
                for (int i = 0; i < c.length; i++) row.put(c[i], ((JSONArray) r).get(i));
                rows.add(row);
            }
            cols.put(name, c);
            tables.put(name, rows);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/CyAppSvr/", this);
        // The picture host (Net.PIC_URL): every picture path answers the placeholder picture.png.
        final File picture = new File(f.getParentFile(), "picture.png");
        server.createContext("/pics/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                StandInHttp.reply(ex, 200, "image/png", Files.readAllBytes(picture.toPath()));
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/CyAppSvr";
    }

    /** The picture host's address, for Net.PIC_URL. */
    public String picUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The whole data file as live state: sid, spid, store, mach, user, notice, version, queryflag, gifts, qrorders, tablepays. */
    public JSONObject state() {
        return state;
    }

    /** Live rows of a downloadable table (or t_product_warn). Call touch(name) after a change so an incremental download returns it. */
    public synchronized JSONArray table(String name) {
        return tables.getJSONArray(name);
    }

    public synchronized void touch(String name) {
        changed.put(name, System.currentTimeMillis());
    }

    /**
     * What the server kept, by kind: "request" (every call: path, params), "sale" (each uploaded
     * sale with its flowno), "upload:&lt;tablename&gt;" (tableupdate rows), "memberpay", "recharge",
     * "exchange", "faceapp", "facepay" (each face-pay order asked about, with paid), "active",
     * "machoff", "setserver", "crash", "refund", "saletemp", "updbfinish", "savetable".
     */
    public synchronized List<JSONObject> kept(String kind) {
        List<JSONObject> l = kept.get(kind);
        if (l == null) kept.put(kind, l = new ArrayList<JSONObject>());
        return l;
    }

    public List<JSONObject> sales() {
        return kept("sale");
    }

    public List<JSONObject> tableUploads(String tablename) {
        return kept("upload:" + tablename);
    }

    /** The member row (live) whose cardno, mobile or rfid is key, or null. */
    public synchronized JSONObject member(String key) {
        for (JSONObject m : rows("t_member_info"))
            if (!blank(key) && (key.equals(m.getString("cardno")) || key.equals(m.getString("mobile")) || key.equals(m.getString("rfid")))) return m;
        return null;
    }

    public double balance(String cardno) {
        return member(cardno).getDoubleValue("nowmoney");
    }

    public double points(String cardno) {
        return member(cardno).getDoubleValue("nowzf");
    }

    /** Points every t_print_info row at 127.0.0.1:port (the test's listener). */
    public synchronized void setPrinterPort(int port) {
        for (JSONObject p : rows("t_print_info")) {
            p.put("ip", "127.0.0.1");
            p.put("port", String.valueOf(port));
        }
        touch("t_print_info");
    }

    /** Marks a face-pay order number or openid paid; until then /face/pay.do refuses. */
    public synchronized void markFacePaid(String orderOrOpenid) {
        facePaid.add(orderOrOpenid);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        StandInHttp.form(ex.getRequestURI().getRawQuery(), p);
        String text = StandInHttp.body(ex).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
        } else {
            StandInHttp.form(text, p);
        }
        String path = ex.getRequestURI().getPath().substring("/CyAppSvr".length());
        JSONObject req = new JSONObject(true);
        req.put("path", path);
        req.put("params", p);
        kept("request").add(req);
        JSONObject reply;
        try {
            reply = answer(path, p);
        } catch (Exception e) {
            reply = fail("请求数据有误：" + e);
        }
        StandInHttp.reply(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes("UTF-8"));
    }

    private JSONObject answer(String path, Map<String, String> p) {
        JSONObject mach = state.getJSONObject("mach"), store = state.getJSONObject("store");
        if ("/sys/login.do".equals(path)) {
            JSONObject u = user(blank(p.get("mobile")) ? "code" : "mobile", blank(p.get("mobile")) ? p.get("code") : p.get("mobile"));
            if (u == null || !u.getString("password").equals(p.get("password"))) return fail("账号或密码错误");
            if (u.getIntValue("stopflag") == 1) return fail("账号已停用");
            mach.put("status", "1");
            JSONObject user = new JSONObject(true);
            user.putAll(state.getJSONObject("user"));
            for (String k : new String[]{"id", "code", "cashflag", "mindiscount", "stopflag", "status"}) user.put(k, u.getString(k));
            JSONObject d = new JSONObject(true);
            d.put("billno", maxSerial());
            d.put("diff", state.getString("diff"));
            d.put("sid", state.getString("sid"));
            d.put("spid", state.getString("spid"));
            d.put("mach", mach);
            d.put("store", store);
            d.put("user", user);
            return ok(d);
        } else if ("/update/tabledown.do".equals(path)) {
            String t = p.get("tablename"), since = p.get("updatetime");
            if (!tables.containsKey(t)) return fail("无此表：" + t);
            JSONObject r = ok(blank(since) || changedSince(t, since) ? table(t) : new JSONArray());
            r.put("responsetime", new SimpleDateFormat(TIME).format(new java.util.Date()));
            return r;
        } else if ("/sale/querystock.do".equals(path)) {
            return ok(table("t_product_warn"));
        } else if ("/sale/saleflow.do".equals(path)) {
            JSONArray out = new JSONArray();
            for (Object o : JSON.parseArray(p.get("data"))) {
                JSONObject sale = (JSONObject) o;
                for (Object mo : sale.getJSONArray("master")) {
                    JSONObject m = (JSONObject) mo;
                    String key = blank(m.getString("billno")) ? m.getString("id") : m.getString("billno");
                    Integer no = flownos.get(key);
                    if (no == null) {
                        no = state.getIntValue("flowno");
                        state.put("flowno", no + 1);
                        flownos.put(key, no);
                        sale.put("flowno", no);
                        kept("sale").add(sale);
                        JSONArray det = sale.getJSONArray("detail");
                        if (det == null) det = m.getJSONArray("saledetailList");
                        if (det != null) stock(det);
                    }
                    JSONObject e = new JSONObject(true), other = new JSONObject();
                    other.put("flowno", no);
                    e.put("data", m.getString("id"));
                    e.put("otherdata", other);
                    out.add(e);
                }
            }
            return ok(out);
        } else if ("/member/query.do".equals(path)) {
            JSONObject m = member(blank(p.get("condition")) ? p.get("rfid") : p.get("condition"));
            if (m == null) return fail("此会员不存在");
            JSONArray a = new JSONArray();
            a.add(m);
            return ok(a);
        } else if ("/member/pay.do".equals(path) || "/member/recharge.do".equals(path)) {
            boolean pay = path.endsWith("pay.do");
            JSONObject m = memberOf(p);
            if (m == null) return fail("此会员不存在");
            if (m.getIntValue("cardstatus") != 1) return fail("会员卡状态异常，不能使用");
            // recharge: amt = money taken, addamt = what the card gains (bonus included); the
            // refund-to-card call sends the refunded amount as both
            double amt = pay || blank(p.get("addamt")) ? num(p.get("amt")) : num(p.get("addamt"));
            double bal = Math.round((m.getDoubleValue("nowmoney") + amt) * 100) / 100.0;
            if (bal < 0) return fail("会员余额不足");
            m.put("nowmoney", bal);
            touch("t_member_info");
            kept(pay ? "memberpay" : "recharge").add(new JSONObject(new HashMap<String, Object>(p)));
            JSONObject d = new JSONObject();
            d.put("nowmoney", bal);
            return ok(d);
        } else if ("/member/queryRecharge.do".equals(path)) {
            JSONObject m = memberOf(p), type = null;
            if (m == null) return fail("此会员不存在");
            for (JSONObject t : rows("t_member_type")) if (t.getIntValue("id") == m.getIntValue("typeid")) type = t;
            if (type == null) return fail("会员类型不存在");
            double step = type.getDoubleValue("rechargeamt"), max = type.getDoubleValue("maxamt");
            double bonus = step > 0 ? Math.floor(num(p.get("amt")) / step) * type.getDoubleValue("appamt") : 0;
            JSONObject d = new JSONObject();
            d.put("recharge", String.valueOf(max > 0 ? Math.min(bonus, max) : bonus));
            return ok(d);
        } else if ("/member/querygift.do".equals(path)) {
            return memberOf(p) == null ? fail("此会员不存在") : ok(state.getJSONArray("gifts"));
        } else if ("/member/exchangegift.do".equals(path)) {
            JSONObject m = memberOf(p);
            if (m == null) return fail("此会员不存在");
            double cost = 0;
            for (Object o : JSON.parseArray(p.get("data"))) {
                JSONObject item = (JSONObject) o, gift = null;
                String id = item.containsKey("giftid") ? item.getString("giftid") : item.getString("id");
                for (Object g : state.getJSONArray("gifts")) if (((JSONObject) g).getString("id").equals(id)) gift = (JSONObject) g;
                if (gift == null) return fail("礼品不存在");
                cost += gift.getDoubleValue("point") * (item.containsKey("qty") ? item.getDoubleValue("qty") : 1);
            }
            if (cost > m.getDoubleValue("nowzf")) return fail("会员积分不足");
            m.put("nowzf", m.getDoubleValue("nowzf") - cost);
            touch("t_member_info");
            kept("exchange").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/face/app.do".equals(path)) {
            kept("faceapp").add(new JSONObject(new HashMap<String, Object>(p)));
            int n = kept("faceapp").size();
            JSONObject d = new JSONObject(true);
            d.put("authinfo", "stub-authinfo-" + n);
            d.put("appid", "stub-appid");
            d.put("mchid", "stub-mchid");
            d.put("token", "stub-token-" + n);
            return ok(d);
        } else if ("/face/pay.do".equals(path)) {
            JSONObject order = new JSONObject(new HashMap<String, Object>(p));
            boolean paid = facePaid.contains(p.get("orderno")) || facePaid.contains(p.get("openid"));
            order.put("paid", paid);
            kept("facepay").add(order);
            if (!paid) return fail("用户支付中，订单未支付");
            JSONObject d = new JSONObject(true);
            d.put("transaction_id", "FP" + p.get("orderno"));
            d.put("out_trade_no", p.get("orderno"));
            return ok(d);
        } else if ("/sys/active.do".equals(path)) {
            JSONObject u = user("mobile", p.get("mobile"));
            if (u == null || !u.getString("password").equals(p.get("password"))) return fail("账号或密码错误");
            if (!state.getString("sid").equals(p.get("storesid")) || !state.getString("spid").equals(p.get("storespid"))) return fail("门店不存在");
            mach.put("status", "1");
            kept("active").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/sys/machoff.do".equals(path)) {
            mach.put("status", "0");
            kept("machoff").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/sys/changepwd.do".equals(path)) {
            JSONObject u = user("code", p.get("code"));
            if (u == null) return fail("用户不存在");
            if (!u.getString("password").equals(p.get("oldpass"))) return fail("原密码错误");
            if (blank(p.get("newpass"))) return fail("新密码不能为空");
            u.put("password", p.get("newpass"));
            touch("t_user_info");
            return ok(null);
        } else if ("/update/tableupdate.do".equals(path)) {
            String t = p.get("tablename");
            String[] keys = blank(p.get("usekey")) ? new String[]{"code"} : p.get("usekey").split(",");
            JSONArray out = new JSONArray();
            for (Object o : JSON.parseArray(p.get("data"))) {
                JSONObject row = (JSONObject) o, e = new JSONObject(true);
                kept("upload:" + t).add(row);
                e.put("retcode", "1");
                if (cols.containsKey(t)) {
                    e.put("id", upsert(t, row, keys).get("id"));
                } else {
                    e.put("id", row.get("id"));
                    e.put("oldid", row.get("id"));
                }
                out.add(e);
            }
            return ok(out);
        } else if ("/sys/hearbeat.do".equals(path)) {
            return ok(mach);
        } else if ("/sys/hearbeat2.do".equals(path)) {
            int open = 0;
            for (Object o : state.getJSONArray("qrorders")) if (((JSONObject) o).getIntValue("isfinish") == 0) open++;
            JSONArray tabs = new JSONArray();
            for (Object o : state.getJSONArray("tablepays")) tabs.add(((JSONObject) o).getString("tableid"));
            JSONObject d = new JSONObject(true);
            d.put("tablepay", tabs.size());
            d.put("updbflag", mach.getIntValue("updbflag"));
            d.put("queryflag", state.getIntValue("queryflag"));
            d.put("appdish", open);
            d.put("appjzflag", tabs);
            return ok(d);
        } else if ("/app/crash/upload.do".equals(path)) {
            kept("crash").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/version/getversion.do".equals(path)) {
            JSONArray a = new JSONArray();
            a.add(state.getJSONObject("version"));
            JSONObject r = ok(a);
            r.put("msg", "当前已是最新版本");
            return r;
        } else if ("/sys/getnewnotify.do".equals(path)) {
            JSONObject r = ok(null);
            r.put("retmsg", state.getString("notice"));
            return r;
        } else if ("/sys/setServer.do".equals(path)) {
            store.put("storeip", p.get("ip"));
            store.put("storeport", p.get("port"));
            kept("setserver").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/sale/refund.do".equals(path)) {
            JSONObject sale = null;
            for (JSONObject s : kept("sale"))
                if (p.get("billno") != null && p.get("billno").equals(s.getJSONArray("master").getJSONObject(0).getString("billno"))) sale = s;
            if (sale == null) return fail("账单不存在");
            sale.put("refundamt", sale.getDoubleValue("refundamt") + num(p.get("rramt")));
            kept("refund").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/sys/barCodeDishMx.do".equals(path)) {
            JSONArray a = new JSONArray();
            for (Object o : state.getJSONArray("qrorders")) if (((JSONObject) o).getIntValue("isfinish") == 0) a.add(o);
            return ok(a);
        } else if ("/sys/barCodeDishUpdate.do".equals(path)) {
            // finish = one order id, or several joined with commas (save/getBoiteBillNo.getBarCodeIds)
            int done = 0;
            for (String id : String.valueOf(p.get("finish")).split(",")) {
                for (Object o : state.getJSONArray("qrorders")) {
                    if (((JSONObject) o).getString("id").equals(id.trim())) {
                        ((JSONObject) o).put("isfinish", 1);
                        done++;
                    }
                }
            }
            return done > 0 ? ok(null) : fail("订单不存在");
        } else if ("/sys/getTablePayMx.do".equals(path)) {
            return ok(state.getJSONArray("tablepays"));
        } else if ("/sys/upSaleTemp.do".equals(path)) {
            if ("all".equals(p.get("type"))) kept("saletemp").clear();
            JSONObject e = new JSONObject(true);
            e.put("master", JSON.parseArray(p.get("master")));
            e.put("detail", JSON.parseArray(p.get("detail")));
            e.put("type", p.get("type"));
            kept("saletemp").add(e);
            return ok(null);
        } else if ("/sys/upDbFinish.do".equals(path)) {
            mach.put("updbflag", "0");
            kept("updbfinish").add(new JSONObject(new HashMap<String, Object>(p)));
            return ok(null);
        } else if ("/sys/saveTableNotUseSvrId.do".equals(path)) {
            JSONObject e = new JSONObject(true);
            e.put("table", p.get("table"));
            e.put("scope", p.get("scope"));
            e.put("data", JSON.parseArray(p.get("data")));
            kept("savetable").add(e);
            return ok(null);
        }
        return fail("无此接口：" + path);
    }

    /** Updates the row whose key fields match (else adds one with the next id), copying the table's columns. */
    private JSONObject upsert(String t, JSONObject row, String[] keys) {
        JSONObject hit = null;
        int max = 0;
        for (JSONObject r : rows(t)) {
            boolean same = true;
            for (String k : keys) same &= String.valueOf(r.get(k)).equals(String.valueOf(row.get(k)));
            if (same) hit = r;
            max = Math.max(max, r.getIntValue("id"));
        }
        if (hit == null) {
            hit = new JSONObject(true);
            for (String c : cols.get(t)) hit.put(c, row.get(c));
            hit.put("id", max + 1);
            table(t).add(hit);
        }
        for (String c : cols.get(t)) if (!"id".equals(c) && row.containsKey(c)) hit.put(c, row.get(c));
        touch(t);
        return hit;
    }

    /** Adds sold quantities to the matching t_product_warn rows. */
    private void stock(JSONArray details) {
        for (Object o : details) {
            JSONObject d = (JSONObject) o;
            for (JSONObject w : rows("t_product_warn"))
                if (w.getIntValue("productid") == d.getIntValue("productid") && w.getIntValue("specid") == d.getIntValue("specid"))
                    w.put("saleqty", w.getDoubleValue("saleqty") + d.getDoubleValue("qty"));
        }
        touch("t_product_warn");
    }

    /**
     * The serial after the highest 4-digit serial among today's uploaded bill numbers (dashes
     * ignored; a fresh login uses it as is), else the data file's billno.
     */
    private String maxSerial() {
        String today = new SimpleDateFormat("yyMMdd").format(new java.util.Date());
        int max = -1;
        for (JSONObject s : kept("sale")) {
            String b = s.getJSONArray("master").getJSONObject(0).getString("billno");
            if (b != null) b = b.replace("-", "");
            if (b != null && b.length() >= 10 && b.substring(b.length() - 10, b.length() - 4).equals(today))
                max = Math.max(max, Integer.parseInt(b.substring(b.length() - 4)));
        }
        return max < 0 ? state.getString("billno") : String.valueOf(max + 1);
    }

    private boolean changedSince(String t, String since) {
        Long c = changed.get(t);
        try {
            return c != null && c >= new SimpleDateFormat(TIME).parse(since).getTime();
        } catch (Exception e) {
            return true;
        }
    }

    private JSONObject user(String key, String value) {
        for (JSONObject u : rows("t_user_info")) if (value != null && value.equals(u.getString(key))) return u;
        return null;
    }

    private JSONObject memberOf(Map<String, String> p) {
        JSONObject m = member(p.get("cardno"));
        if (m == null && p.get("id") != null)
            for (JSONObject r : rows("t_member_info")) if (p.get("id").equals(r.getString("id"))) m = r;
        return m;
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> rows(String name) {
        return (List<JSONObject>) (List<?>) table(name);
    }

    private static JSONObject fail(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("retcode", "0");
        r.put("retmsg", msg);
        return r;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    private static double num(String s) {
        return blank(s) ? 0 : Double.parseDouble(s);
    }
}
