package com.ralmetix.bycloudbuffet.pos;

import com.ralmetix.bycloudbuffet.util.DLLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络打印机(厨打): a TCP connection to the kitchen printer. Callers write print bytes that are
 * already encoded (encoding "GBK") to getSocketOut().
 */
public class Pos {
    /**
     * Used by getPosStatus when no connection to that ip was made before.
     */
    private static final int PRINTER_PORT = 9100;
    private static final int TIMEOUT = 3000;
    /** The port last used for each printer ip (from its t_print_info row), for getPosStatus. */
    private static final Map<String, Integer> PORTS = new HashMap<>();
    private Socket socket;
    private OutputStream socketOut;
    private InputStream socketIn;

    /**
     * Records the port before connecting, so getPosStatus uses it even if this connection fails.
     * The connect waits at most 3 s.
     */
    public Pos(String ip, int port, String encoding) throws IOException {
        synchronized (PORTS) {
            PORTS.put(ip, port);
        }
        socket = new Socket();
        socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
        // Without a read timeout, getPrinterState could block forever on a printer that does not
        // answer; a timeout now ends in "-1".
        socket.setSoTimeout(TIMEOUT);
        socketOut = socket.getOutputStream();
        socketIn = socket.getInputStream();
    }

    public boolean isSocketConnect() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public OutputStream getSocketOut() {
        return socketOut;
    }

    /**
     * 查询打印机状态: sends cmd (e.g. DLE EOT 1) and returns the reply byte as a decimal string, e.g.
     * "22"; "-1" when nothing could be read.
     */
    public String getPrinterState(byte[] cmd) {
        try {
            socketOut.write(cmd);
            socketOut.flush();
            // read() gives -1 at end of stream, so a closed connection also yields "-1"; a real
            // reply byte is 0 to 255.
            int state = socketIn.read();
            return String.valueOf(state);
        } catch (IOException e) {
            DLLog.w("printer state", e.getMessage() + "\n");
            return "-1";
        }
    }

    /**
     * The socket is closed even if closing a stream throws.
     */
    public void closeIOAndSocket() throws IOException {
        try {
            socketOut.close();
            socketIn.close();
        } finally {
            socket.close();
        }
    }

    /**
     * 打印机状态 on the port last used for ip (9100 if none): the reply to DLE EOT 1 as getPrinterState gives it, or "error" when the
     * printer cannot be reached.
     */
    public static String getPosStatus(String ip) {
        Pos pos;
        Integer port;
        synchronized (PORTS) {
            port = PORTS.get(ip);
        }
        try {
            pos = new Pos(ip, port != null ? port : PRINTER_PORT, "GBK");
        } catch (Exception e) {
            DLLog.w("printer status", ip + " " + e.getMessage() + "\n");
            return "error";
        }
        // Each status check opens its own connection and always closes it, whatever the reply.
        try {
            return pos.getPrinterState(PrinterCmdUtils.getPrinterState(1));
        } finally {
            try {
                pos.closeIOAndSocket();
            } catch (IOException e) {
                // A failed close does not change the state already returned.
                e.printStackTrace();
            }
        }
    }
}
