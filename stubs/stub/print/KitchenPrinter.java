// Stand-in for a network kitchen printer (ESC/POS over raw TCP, as pos/Pos speaks to it): a TCP
// listener on 127.0.0.1 that keeps every byte it gets and answers the status query DLE EOT 1
// ({16,4,1}) with 22, the status the printers table expects (statuscmd "22").
package stub.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class KitchenPrinter extends TcpStandIn {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private KitchenPrinter(int port) throws IOException {
        super(port);
    }

    /** Starts on a free port. */
    public static KitchenPrinter start() throws IOException {
        return new KitchenPrinter(0);
    }

    /** Starts on the given port (e.g. again after stop(), to bring the printer back). */
    public static KitchenPrinter start(int port) throws IOException {
        return new KitchenPrinter(port);
    }

    /** Everything received so far, decoded as GBK. */
    public String text() {
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    protected void serve(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int b1 = -1, b2 = -1;
        int n;
        while ((n = in.read(buf)) > 0) {
            synchronized (received) {
                received.write(buf, 0, n);
            }
            for (int i = 0; i < n; i++) {
                int b = buf[i];
                // Always 22 and only for DLE EOT 1; a real ESC/POS printer reports its live
                // status, and answers DLE EOT 2-4 too.
                if (b1 == 16 && b2 == 4 && b == 1) {
                    out.write(22);
                    out.flush();
                }
                b1 = b2;
                b2 = b;
            }
        }
    }
}
