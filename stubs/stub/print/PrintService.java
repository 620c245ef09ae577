// Stand-in for the store's LAN print service (TCP, GB2312 text, as util/SocketUtil speaks to it):
// "Clear" gets a reply, then "<json>End" gets a reply; the service keeps each job's JSON.
package stub.print;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrintService extends TcpStandIn {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private final List<JSONObject> jobs = new ArrayList<JSONObject>();

    private PrintService() throws IOException {
        super(0);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static PrintService start() throws IOException {
        return new PrintService();
    }

    /** The jobs received so far (the JSON before "End"). */
    public synchronized List<JSONObject> jobs() {
        return new ArrayList<JSONObject>(jobs);
    }

    protected void serve(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            msg.write(buf, 0, n);
            String text = new String(msg.toByteArray(), GB2312);
            if ("Clear".equals(text)) {
                msg.reset();
                reply(out, "Clear OK");
            } else if (text.endsWith("}End")) {
                msg.reset();
                synchronized (this) {
                    jobs.add(JSON.parseObject(text.substring(0, text.length() - 3)));
                }
                reply(out, "Print OK");
            }
        }
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(GB2312));
        out.flush();
    }
}
