// Shared part of the two payment-gateway stand-ins (GatewayA, GatewayB): a small HTTP server on a
// free localhost port that keeps each order it is asked about. Billing: every order stays unpaid;
// only a test's own call, markPaid(orderNo), makes one paid.
package stub.pay;

import stub.StandInHttp;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PayGateway implements HttpHandler {
    private final HttpServer server;
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();

    PayGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every order asked about, by the app's order number (live): its last request fields, "sn", "paid", "state", "queries". */
    public synchronized Map<String, JSONObject> orders() {
        return orders;
    }

    /** The one way an order becomes paid. */
    public synchronized void markPaid(String orderNo) {
        order(orderNo).put("paid", true);
    }

    /** The order (made on first mention) with the request's fields merged in. */
    synchronized JSONObject order(String orderNo) {
        JSONObject o = orders.get(orderNo);
        if (o == null) {
            o = new JSONObject(true);
            o.put("sn", "9" + (1000000 + orders.size()));
            o.put("paid", false);
            o.put("state", "CREATED");
            orders.put(orderNo, o);
        }
        return o;
    }

    /** Reply body for a request body; the content type of the reply. */
    abstract String answer(String path, String body) throws Exception;

    abstract String contentType();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try {
            reply = answer(ex.getRequestURI().getPath(), StandInHttp.body(ex));
        } catch (Exception e) {
            reply = String.valueOf(e);
            status = 400;
        }
        StandInHttp.reply(ex, status, contentType(), reply.getBytes("UTF-8"));
    }
}
