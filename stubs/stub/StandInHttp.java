// Shared part of the HTTP stand-ins of stubs/stub (cloud app server, payment gateways, takeout
// relay): reading a request body, decoding form fields, the app server's success reply, writing a reply.
package stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

public final class StandInHttp {
    private StandInHttp() {
    }

    /** The request body as UTF-8 text. */
    public static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        return body.toString("UTF-8");
    }

    /** Adds the URL-encoded fields k=v&amp;... of s (may be null) to p. */
    public static void form(String s, Map<String, String> p) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The app server's success reply, as the cloud and the takeout relay give it: retcode 1 and the data. */
    public static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("retcode", "1");
        r.put("retmsg", "成功");
        r.put("data", data);
        return r;
    }
}
