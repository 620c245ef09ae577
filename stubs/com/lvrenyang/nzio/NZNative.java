// Stand-in for the JNI bridge com.lvrenyang.nzio.NZNative of the vendor printer SDK (not served by any
// registry). Plain Java, so no native library is needed; each scan result is kept in found.
package com.lvrenyang.nzio;

import java.util.ArrayList;
import java.util.List;

public class NZNative {
    /** Each reported device as "functionPtr privateData name address". */
    public static final List<String> found = new ArrayList<String>();

    public static void OnBluetoothDeviceScan(long functionPtr, long privateData, String name, String address) {
        synchronized (found) {
            found.add(functionPtr + " " + privateData + " " + name + " " + address);
        }
    }
}
