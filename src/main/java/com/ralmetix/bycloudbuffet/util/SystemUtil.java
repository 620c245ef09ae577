/*
 * Gets the phone IMEI from TelephonyManager. It returns null when the service is absent or the
 * call throws, for example with a SecurityException when the phone-state permission is missing.
 */
package com.ralmetix.bycloudbuffet.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 系统信息
 */
public class SystemUtil {
    /**
     * 设备IMEI，无权限或取不到时为 null
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
