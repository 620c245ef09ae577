/*
 * Reports whether a host answers within 3 s through InetAddress.isReachable; any lookup or I/O
 * error counts as unreachable.
 */
package com.ralmetix.bycloudbuffet.util;

import java.net.InetAddress;

/**
 * 网络打印机连通检测
 */
public class PingUtils {
    public static boolean pingIpAddress(String ipAddress) {
        try {
            return InetAddress.getByName(ipAddress).isReachable(3000);
        } catch (Exception e) {
            return false;
        }
    }
}
