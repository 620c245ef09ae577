// Stand-in for the vendor helper com.sunmi.printerhelper.utils.AidlUtil, which binds the built-in
// printer's system service (not served by any registry). No service here: the raw bytes it is sent
// are kept in memory so that a run can read them back with getSentData().
package com.sunmi.printerhelper.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public class AidlUtil {
    private static final AidlUtil instance = new AidlUtil();
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    public static AidlUtil getInstance() {
        return instance;
    }

    public void connectPrinterService(Context context) {
    }

    public synchronized void sendRawData(byte[] data) {
        if (data != null) {
            sent.write(data, 0, data.length);
        }
    }

    /** All bytes sent so far. */
    public synchronized byte[] getSentData() {
        return sent.toByteArray();
    }

    public synchronized void clearSentData() {
        sent.reset();
    }
}
