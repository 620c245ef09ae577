/*
 * Opens a JDBC connection to the store server's database. It uses the full URL stored under
 * LOCAL_SQL_URL when one is set; otherwise it builds a jTDS SQL Server URL from the stored IP, an
 * optional port and the stored user code as the database. The account and password come from
 * preferences, and any failure is logged and gives null.
 */
package com.ralmetix.bycloudbuffet.util;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 门店服务器数据库(SQL Server, jTDS)连接；连不上返回 null
 */
public class ServerSqlUtil {
    /** 整条 JDBC 地址的设置，为空时按门店地址拼接 */
    public static final String SQL_URL = "LOCAL_SQL_URL";

    public static Connection getSQLConnection() {
        try {
            String url = SharedPreferencesUtil.getString(SQL_URL, "");
            if (StringUtils.isBlank(url)) {
                Class.forName("net.sourceforge.jtds.jdbc.Driver");
                String port = SharedPreferencesUtil.getString("LOCAL_CONNECT_PORT", "");
                url = "jdbc:jtds:sqlserver://" + SharedPreferencesUtil.getString("LOCAL_CONNECT_IP", "")
                        + (StringUtils.isBlank(port) ? "" : ":" + port) + "/" + SharedPreferencesUtil.getString("LOCAL_USER_CODE", "");
            }
            // The login gives up after 5 seconds, so an unreachable server returns null soon
            // instead of hanging.
            DriverManager.setLoginTimeout(5);
            return DriverManager.getConnection(url, SharedPreferencesUtil.getString("LOCAL_USER_ACCOUNT", ""),
                    SharedPreferencesUtil.getString("LOCAL_USER_PWD", ""));
        } catch (Exception e) {
            LogUtils.e("数据库连接失败：" + e);
            return null;
        }
    }
}
