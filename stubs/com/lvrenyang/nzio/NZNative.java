// Stand-in for the JNI bridge com.lvrenyang.nzio.NZNative of the vendor printer SDK (not served by any
// registry). Plain Java, so no native library is needed; scan results are dropped.
package com.lvrenyang.nzio;

public class NZNative {
    public static void OnBluetoothDeviceScan(long functionPtr, long privateData, String name, String address) {
    }
}
