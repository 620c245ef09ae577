/*
 * Reads device identity: the hardware serial from Build, or null when it is blank or reported as
 * unknown, and the installed app's version code, or 0 when the package lookup fails.
 */
package com.ralmetix.bycloudbuffet.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {
    /**
     * 设备序列号，取不到时为 null
     */
    public static String getDeviceId() {
        String serial = Build.SERIAL;
        if (StringUtils.isBlank(serial) || Build.UNKNOWN.equals(serial)) {
            return null;
        }
        return serial;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
