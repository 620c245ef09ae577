// Stand-in for the store's LAN print service (TCP, GB2312 text, as util/SocketUtil speaks to it):
// "Clear" gets a reply, then "<json>End" gets a reply; the service keeps each job's JSON.
package stub.print;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrintService {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private final ServerSocket server;
    private final List<JSONObject> jobs = new ArrayList<JSONObject>();

    private PrintService() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread t = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "print-service");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static PrintService start() throws IOException {
        return new PrintService();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The jobs received so far (the JSON before "End"). */
    public synchronized List<JSONObject> jobs() {
        return new ArrayList<JSONObject>(jobs);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                }, "print-service-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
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
        } catch (IOException ignored) {
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(GB2312));
        out.flush();
    }
}
