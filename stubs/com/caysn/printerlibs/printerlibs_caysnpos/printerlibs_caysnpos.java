// Stand-in for the JNA interface com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos over
// the vendor's native USB printer library (not served by any registry). INSTANCE is plain Java and
// loads no native library: it reports one attached USB printer (PRINTER, a VID/PID string),
// opening a non-empty port gives a handle, and written bytes are kept in the static buffer WRITTEN
// (read it with getWritten()).
package com.caysn.printerlibs.printerlibs_caysnpos;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import java.io.ByteArrayOutputStream;

public interface printerlibs_caysnpos extends Library {

    ByteArrayOutputStream WRITTEN = new ByteArrayOutputStream();

    /** The VID/PID string of the one printer this stand-in reports. */
    String PRINTER = "VID:0x4B43,PID:0x3830";

    printerlibs_caysnpos INSTANCE = new printerlibs_caysnpos() {
        @Override
        public Pointer CaysnPos_OpenUsbVidPidStringA(String port) {
            return port == null || port.isEmpty() ? null : new Pointer(1);
        }

        @Override
        public int CaysnPos_Write(Pointer handle, byte[] buffer, int count, int timeout) {
            if (handle == null) {
                return -1;
            }
            synchronized (WRITTEN) {
                WRITTEN.write(buffer, 0, count);
            }
            return count;
        }
    };

    Pointer CaysnPos_OpenUsbVidPidStringA(String port);

    int CaysnPos_Write(Pointer handle, byte[] buffer, int count, int timeout);

    /** All bytes written so far through INSTANCE. */
    static byte[] getWritten() {
        synchronized (WRITTEN) {
            return WRITTEN.toByteArray();
        }
    }

    class CaysnPos_EnumUsbVidPid_Helper {
        /** One USB printer is attached. */
        public static String[] CaysnPos_EnumUsbVidPidA() {
            return new String[]{PRINTER};
        }
    }
}
