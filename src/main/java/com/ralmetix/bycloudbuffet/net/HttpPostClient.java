/*
 * Sends form-encoded POST requests and parses the reply as a fastjson JSONObject. The map form
 * builds the body and posts it with a 10 s connect and 30 s read timeout. On any exception it logs
 * and returns null, and that includes an HTTP error status, which makes getInputStream throw. The
 * array form pairs names with values; when a takeout host is set in preferences, it first replaces
 * the part of the URL before "/WmSvr/" with that host.
 */
package com.ralmetix.bycloudbuffet.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单方式 POST 请求，返回 JSON；网络或解析失败返回 null
 */
public class HttpPostClient {
    /** 外卖服务地址设置（如 http://host:port），为空时使用任务中的地址 */
    public static final String TAKEOUT_URL = "TAKEOUT_URL";

    public static JSONObject sendReqJson(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The & goes only between pairs, giving a=1&b=2 for two entries.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8; String.valueOf turns a null value into
                // the text "null" rather than failing.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            conn.disconnect();
            // The whole reply is buffered in memory and decoded as UTF-8 before it is parsed.
            return JSON.parseObject(buf.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.e("请求失败：" + url + " " + e);
            return null;
        }
    }

    /**
     * 外卖服务：字段名 names[i] 对应 values[i]
     */
    public static JSONObject sendReqJson(String url, String[] names, String... values) {
        // LinkedHashMap keeps the fields in the order of names.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // values needs at least names.length entries, or this loop throws outside the try; extra
        // values are ignored.
        for (int i = 0; i < names.length; i++) {
            params.put(names[i], values[i]);
        }
        String host = SharedPreferencesUtil.getString(TAKEOUT_URL, "");
        int path = url.indexOf("/WmSvr/");
        if (StringUtils.isNotBlank(host) && path > 0) {
            url = host + url.substring(path);
        }
        return sendReqJson(url, params);
    }
}
