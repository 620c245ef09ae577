/*
 * Sends the gateway's JSON POSTs and simple GETs with Apache HttpClient, creating and closing a
 * fresh client on every call so no connection is kept between requests. httpPost turns transport
 * failures into the body {} instead of an exception. doGet returns the exception message on
 * failure and "" for any status other than 200.
 */
package com.ralmetix.bycloudbuffet.sqb;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	//http Post请求
	public static String httpPost(String url, String requestBody, String sign, String terminalSn)  throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		// A plain client for an http URL (e.g. a stand-in): the SSL factory can't load where the
		// platform's legacy org.apache.http classes win (Robolectric, older devices).
		CloseableHttpClient httpClientDefault = url.startsWith("https") ? HttpUtil.createSSLClientDefault()
				: HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
		HttpPost post = new HttpPost(url);

		// Returned when execute or reading the body throws an IOException, so callers parse an
		// empty JSON object; the status code is never checked, so an error status still has its
		// body returned.
		String result = "{}";
		try {
			StringEntity entity = new StringEntity(requestBody,"UTF-8");
			entity.setContentType("application/json");
			post.setEntity(entity);
			post.addHeader("Content-Type", "application/json");
			// The header is the terminal serial, one space, then the signature, e.g. serial 100
			// and sign abc give "100 abc".
			post.addHeader("Authorization", terminalSn + " " + sign);
			HttpResponse httpResponse = httpClientDefault.execute(post);
			result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} finally {
			try {
				// Closing in finally releases the per-call client and its pool even when execute
				// fails.
				httpClientDefault.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * If building the TLS context throws any of the three caught exceptions, the method falls back
	 * to HttpClients.createDefault().
	 */
	public static CloseableHttpClient createSSLClientDefault(){
		try {
			// 使用系统默认的证书校验
			SSLContext sslContext = new SSLContextBuilder().loadTrustMaterial((KeyStore) null).build();
			SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);
			return HttpClients.custom().setSSLSocketFactory(sslsf).build();
		} catch (KeyManagementException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (KeyStoreException e) {
		}
		return HttpClients.createDefault();
	}



	/**
	 * 执行一个HTTP GET请求，返回请求响应的HTML
	 *
	 * @param url
	 *            请求的URL地址
	 * @param queryString
	 *            请求的查询参数
	 * @return 返回请求响应的HTML
	 */
	public static String doGet(String url, String queryString) {
		// A ? is always appended, so an empty queryString sends the URL with a trailing ?.
		url = url + "?" + queryString;
		String response = "";

		CloseableHttpClient client = HttpUtil.createSSLClientDefault();

		HttpGet request = new HttpGet(url);
		try {
			HttpResponse httpResponse = client.execute(request);
			// Only status 200 yields a body; any other status aborts the request and returns "".
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(httpResponse.getEntity());

				// Carriage returns are stripped, so CRLF line endings become plain LF.
				response = response.replaceAll("\r", "");
			} else {
				request.abort();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// On a transport error the returned string is the exception message, not a response
			// body, so callers get text in the same form either way.
			response = e.getMessage().toString();
		} catch (IOException e) {
			e.printStackTrace();
			response = e.getMessage().toString();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}

		return response;
	}


}
