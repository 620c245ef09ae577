// Shared part of the TCP stand-ins of this folder (kitchen printer, LAN print service): a listener
// on 127.0.0.1 that serves each connection on its own thread until the peer closes it.
package stub.print;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class TcpStandIn {
    private final ServerSocket server;

    /** port 0 = a free port. */
    protected TcpStandIn(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        daemon(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        daemon(new Runnable() {
                            public void run() {
                                try {
                                    serve(s.getInputStream(), s.getOutputStream());
                                } catch (IOException ignored) {
                                } finally {
                                    try {
                                        s.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "tcp-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Serves one connection. */
    protected abstract void serve(InputStream in, OutputStream out) throws IOException;

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }
}
