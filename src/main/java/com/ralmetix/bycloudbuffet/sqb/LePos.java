/*
 * Talks to a form-encoded XML payment gateway for QR payments, payment-code uploads, order
 * closing, status queries and refunds. Each operation builds a parameter map with a nonce_str,
 * signs it with the merchant key through SignMD5 before adding sign, serialises it, sends it with
 * postUrl and flattens the XML reply with parse. Replies are checked on two levels: resp_code 0
 * means the request was accepted, and result_code 0 means the business call succeeded. getMapStr
 * makes missing fields read as empty strings. The settlement flag t0 follows the LESHUAACCOUNT
 * setting, read once in the constructor.
 */
package com.ralmetix.bycloudbuffet.sqb;

import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LePos {
	private String key;//商户key(用于生成签名,并且也用于解析返回请求) 得到的加密报文进行加解密
	private String merchantid;//商户id（由乐刷提供的标示）
	/**
	 * Read once at construction; the value "0" makes each payment send t0=1, and any other value,
	 * including empty, sends t0=0.
	 */
	private String accType;//当前账户的类型
	
	private String storeName;//店铺名称
	/**
	 * Sent as client_ip in payment requests.
	 */
	private String computer;//用户ip地址
	/**
	 * Default endpoint for every service; postUrl replaces it with the PAY_GATEWAY_B_URL setting
	 * when that is stored. Both URLs are public mutable statics, so a change affects all
	 * instances.
	 */
	public static String is_url = "https://mobilepos.yeahka.com/cgi-bin/lepos_pay_gateway.cgi";
	/**
	 * Sent by payQr and payAuthCode as the address the gateway calls back with results.
	 */
	public static String notify_url = "http://pay-notify.example/LePos/common/notify.do";//乐刷回调支付结果的url
	
	public LePos(String mchId, String key,String storeName, String computer) {
		this.key = key;
    	this.merchantid = mchId;
		this.storeName = storeName;
		this.computer = computer;
		accType = SharedPreferencesUtil.getString("LESHUAACCOUNT","");
	}
	/**
     * 发送一个post请求
     * @param url
     * @param param
     * @return
     * @throws Exception
     */
    public  String postUrl(String url, String param) throws Exception {
        // Returns the body only for HTTP 200, each line followed by \n; any other status returns
        // "", which parse then rejects as XML, so callers get an exception either way. Exceptions
        // are printed and rethrown unchanged.
        try {
            // The setting PAY_GATEWAY_B_URL, when set, points the gateway at another host (e.g. a stand-in).
            HttpURLConnection conn = (HttpURLConnection) new URL(SharedPreferencesUtil.getString("PAY_GATEWAY_B_URL", url))
                    .openConnection();
            // Connecting waits at most 3 s and reading at most 5 s, so a slow gateway ends in an
            // exception instead of blocking the caller.
            conn.setConnectTimeout(3 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);// 需要写入请求体
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不接受缓冲器
            conn.setRequestMethod("POST");
            byte[] bypes = param.getBytes("utf-8");
            // Content-length counts UTF-8 bytes, not characters: one Chinese character plus 10
            // ASCII ones is 13 bytes.
            conn.setRequestProperty("Content-length", "" + bypes.length);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
            conn.setRequestProperty("Charset", "utf-8");
            
            OutputStream os = conn.getOutputStream();
            os.write(bypes);
            os.close();
            if (200 == conn.getResponseCode()) {// 返回代码==200，正常
                // 发送一个请求给服务器，并将服务器的返回值封装成流返回给客户端
                StringBuffer temp = new StringBuffer();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    temp.append(line).append("\n");
                }
                reader.close();
                
                return temp.toString();
            }
        } catch (Exception ex) {
           
        	ex.printStackTrace();
        	throw ex;
        }
        return "";
    }
	/**
	 * 解析返回xml结果数据
	 * 
	 * @param xmlStr
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> parse(String xmlStr) throws Exception {
		
		// Flattens only the root's direct children into name → text; names are lowercased, a
		// repeated name keeps its last value, and nested elements are not walked. For
		// <xml><Resp_Code>0</Resp_Code></xml> the map is {resp_code=0}.
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Any external entity the document refers to is replaced by empty input instead of
				// being loaded.
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = reader.read(new StringReader(xmlStr));
		Element root = doc.getRootElement();
		

		List<Element> listElement = root.elements();
		Map<String, String> mapResult = new HashMap<String, String>();
		for (Element e : listElement) {
			String key = e.getName();
			
			mapResult.put(key.toLowerCase(), e.getText());
		}
		return mapResult;
	}
	/**
	 * 二维码支付时调用(与刷卡支付区别,即接口的service参数值不同)
	 * 
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> payQr(String pay_way, String third_order_id,String amount) throws Exception {

		// Returns one of three map shapes. When resp_code and result_code are both 0, it holds
		// leshua_order_id, td_code and third_order_id. When only result_code is non-zero, it holds
		// resp_code and result_code. When resp_code is non-zero, it holds resp_msg and resp_code.
		// A missing resp_code reads as "" and takes that last branch.
		String nonce_str = getUUID();
		LogUtils.v("订单金额：："+amount);
		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "get_tdcode");
		param.put("pay_way", pay_way);
		param.put("merchant_id", merchantid);
		param.put("user_name", storeName);
		param.put("third_order_id", third_order_id);
		param.put("amount", amount);
		param.put("jspay_flag", "0");
		
		if("0".equals(accType)){
			param.put("t0", "1");
		}else{
			param.put("t0", "0");
		}
		
		param.put("notify_url", notify_url);
		param.put("client_ip", computer);
		param.put("body", "示例商户");
		param.put("nonce_str", nonce_str);
		// The signature is computed before sign is put, so sign never covers itself; any new field
		// must be added above this line to be signed.
		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);
		
		String reqStr = SignMD5.StrHashMap(param);

		String reslut = postUrl(is_url, reqStr);
		LogUtils.v("---二维码支付返回的参数----"+reslut);
		// The map is cleared only after the request string was built and sent.
		param.clear();
		
		Map<String, String> d = parse(reslut);
		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){//如果返回值等于0，则继续请求；否则终止操作。
			String result_code=  getMapStr(d,"result_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
			if("0".equals(result_code)){
				Map<String, String> map = new HashMap<String, String>();
				map.put("resp_code", resp_code);
				map.put("result_code", result_code);
				
				map.put("leshua_order_id",getMapStr(d,"leshua_order_id"));
				String barCode = getMapStr(d,"td_code");
				map.put("td_code",barCode);
				map.put("third_order_id",getMapStr(d,"third_order_id"));//自己系统的订单号
				d.clear();
				return map;
			}else{
				Map<String, String> map = new HashMap<String, String>();
				
				String error_msg=  getMapStr(d,"error_msg");
				map.put("resp_code", resp_code);
				map.put("result_code", result_code);
				d.clear();
				return map;
			}
		}else{
			Map<String, String> map = new HashMap<String, String>();
			String resp_msg=  getMapStr(d,"resp_msg");
			map.put("resp_msg", resp_msg);
			map.put("resp_code", resp_code);
			d.clear();
			return map;
		}
		
	}

	/**
	 * 刷卡支付
	 * 
	 * @param third_order_id
	 *            自身的订单id
	 * @param auth_code
	 *            用户支付码
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> payAuthCode(String pay_way, String third_order_id, String amount, String auth_code)
			throws Exception {

		// Same flow as payQr, with service upload_authcode and the customer's auth_code added. The
		// success map adds error_msg, leshua_order_id, status and pay_way, and a result_code
		// failure also carries error_msg. An accepted payment can still report status 0, so
		// callers must check status as well.
		String nonce_str = getUUID();

		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "upload_authcode");
		param.put("pay_way", pay_way);
		param.put("merchant_id", merchantid);
		param.put("user_name", storeName);
		param.put("third_order_id", third_order_id);
		param.put("amount", amount);
		if("0".equals(accType)){
			param.put("t0", "1");
		}else{
			param.put("t0", "0");
		}
		param.put("notify_url", notify_url);
		param.put("client_ip", computer);
		param.put("body", "示例商户");
		param.put("auth_code", auth_code);
		param.put("nonce_str", nonce_str);
		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);
		
		String reqStr = SignMD5.StrHashMap(param);

		String reslut = postUrl(is_url, reqStr);
		LogUtils.v("乐刷支付："+reslut);
		param.clear();
		Map<String, String> d = parse(reslut);
		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){//如果返回值等于0，则继续请求；否则终止操作。
			String result_code=  getMapStr(d,"result_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
			if("0".equals(result_code)){
				Map<String, String> map = new HashMap<String, String>();
				map.put("resp_code", resp_code);
				map.put("result_code", result_code);
				
				//字段类型	描述
				map.put("error_msg",getMapStr(d,"error_msg"));//String	同result_code，如果result_code非0，说明交易失败，具体错误查看error_msg。
				map.put("leshua_order_id",getMapStr(d,"leshua_order_id"));//String	乐刷订单号
				map.put("status",getMapStr(d,"status"));//	String	订单的状态 0 ： 支付中 2 ： 支付成功 3 ： 支付失败 10 ： 退款中 11 ： 退款成功 12 ： 退款失败
				map.put("pay_way",getMapStr(d,"pay_way"));//	String	扫码付支付的类型 WXZF:微信支付 ZFBZF：支付宝支付 QQZF : QQ钱包支付
				d.clear();
				return map;
			}else{
				Map<String, String> map = new HashMap<String, String>();
				String error_msg =	getMapStr(d,"error_msg");
				map.put("resp_code", resp_code);
				map.put("result_code", result_code);
				map.put("error_msg",error_msg);
				d.clear();
				return map;
			}
		}else{
			Map<String, String> map = new HashMap<String, String>();
			String resp_msg=  getMapStr(d,"resp_msg");
			map.put("resp_msg", resp_msg);
			map.put("resp_code", resp_code);
			d.clear();
			return map;
		}
		
	}
	/**
	 * 关闭乐刷的订单
	 * @param third_order_id 订单号
	 * @throws Exception
	 */
	public void closeOrdersLoad(String third_order_id) throws Exception {

		// Both branches return nothing, so the gateway's answer is only logged; a failed post or
		// an unparseable reply reaches the caller as an exception.
		String nonce_str = getUUID();

		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "close_order");
		param.put("merchant_id", merchantid);
		param.put("third_order_id", third_order_id);
		param.put("nonce_str", nonce_str);
		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);

		String reqStr = SignMD5.StrHashMap(param);

		String reslut = postUrl(is_url, reqStr);
		LogUtils.v("关闭订单返回数据："+reslut);
		param.clear();
		Map<String, String> d = parse(reslut);//解析返回的参数

		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){
		return ;
		}else{
		return ;
		}
	}

	
	/**
	 * 二维码支付时查询支付状态
	 * 
	 * @param third_order_id
	 *            自身的订单id
	 * @param status
	 *            期望的订单状态
	 * @return
	 * @throws Exception
	 */
	public String payCheckStatus(String third_order_id, String status) throws Exception {

		// Returns leshua_order_id only when both codes are 0, the reported status equals the
		// expected one and the id is not blank; otherwise it returns "". Expecting "2" while the
		// order reports "0" gives "", and a null expected status also gives "" because
		// equals(null) is false.
		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "query_status");
		param.put("merchant_id", merchantid);
		param.put("third_order_id", third_order_id);
		// The nonce is the current time in milliseconds, so two queries in the same millisecond
		// send the same nonce_str.
		param.put("nonce_str", System.currentTimeMillis() + "");

		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);
		
		String reqStr = SignMD5.StrHashMap(param);
		String reslut = postUrl(is_url, reqStr);
		param.clear();
		Map<String, String> d = parse(reslut);

		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){//如果返回值等于0，则继续请求；否则终止操作。
			String result_code=  getMapStr(d,"result_code");
			if("0".equals(result_code)){
				String status2 = getMapStr(d, "status");
				String leshuaOrderId = getMapStr(d, "leshua_order_id");
				
				if(status2.equals(status)){// 订单状态与期望状态一致
					if(StringUtils.isNotBlank(leshuaOrderId)){
						return leshuaOrderId;
					}
				}
			}
		}
		return "";
	}

	/**
	 * 点击二维码支付查询支付状态
	 * 
	 * @param third_order_id
	 *            自身的订单id
	 * @return
	 * @throws Exception
	 */
	public String payStatus(String third_order_id) throws Exception {

		// Unlike payCheckStatus, this returns the raw status and reports a refusal by throwing an
		// Exception whose message is error_msg or resp_msg, which may be empty.
		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "query_status");
		param.put("merchant_id", merchantid);
		param.put("third_order_id", third_order_id);
		param.put("nonce_str", System.currentTimeMillis() + "");

		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);
		
		String reqStr = SignMD5.StrHashMap(param);
		
		String reslut = postUrl(is_url, reqStr);
		param.clear();
		Map<String, String> d = parse(reslut);

		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){//如果返回值等于0，则继续请求；否则终止操作。
			String result_code=  getMapStr(d,"result_code");
			if("0".equals(result_code)){
				return getMapStr(d, "status");
			}else{
				throw new Exception(getMapStr(d, "error_msg"));
			}
		}else{
			throw new Exception(getMapStr(d, "resp_msg"));
		}
	}	
	
	
	/**
	 * 退款
	 * 
	 * @param leshua_order_id
	 *            乐刷订单id,从支付结果中获取
	 * @param third_order_id
	 *            自身的订单id
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> payRefund(String leshua_order_id, String third_order_id) throws Exception {
		// Sends no amount field, only both order ids; on success returns status and refund_id,
		// otherwise throws with the gateway's error_msg or resp_msg.
		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "refund");
		param.put("merchant_id", merchantid);
		param.put("third_order_id", third_order_id);
		param.put("leshua_order_id", leshua_order_id);
		// The nonce is TD- followed by the current milliseconds.
		param.put("nonce_str", "TD-" + System.currentTimeMillis());

		String sign = SignMD5.SignHashMap(this.key, param);
		param.put("sign", sign);
		
		String reqStr = SignMD5.StrHashMap(param);
		String reslut = postUrl(is_url, reqStr);
		LogUtils.v("退款返回的信息："+reslut);
		param.clear();
		Map<String, String> d = parse(reslut);
		
		String resp_code=  getMapStr(d,"resp_code");//交易状态 0 表示交易成功，其他表示交易失败，需要终止交易；否则表示交易状态未定。0
		if("0".equals(resp_code)){//如果返回值等于0，则继续请求；否则终止操作。
			String result_code=  getMapStr(d,"result_code");
			if("0".equals(result_code)){
				Map<String, String> map = new HashMap<>();
				
				map.put("status", getMapStr(d, "status"));
				map.put("refund_id", getMapStr(d, "refund_id"));
				d.clear();
				return map;
			}else{
				throw new Exception(getMapStr(d, "error_msg"));
			}
		}else{
			throw new Exception(getMapStr(d, "resp_msg"));
		}				
	}
	
	
	/**
	 * Map 的读取
	 */
	public String getMapStr(Map<String, String> map,String key) throws Exception{
		// Never returns null: an absent key and a null value both give "", so callers can compare
		// with "0".equals without null checks.
		String value="";
		if(map.containsKey(key)){
			value= map.get(key);
			if( value== null){
				value="";
			}
		}
		return value;
	}
	// 乐刷支付方式
	public enum PayType {
		/**
		 * Each constant carries the code sent as pay_way, read with getValue(), e.g. the first
		 * gives WXZF.
		 */
		微信("WXZF"),支付宝("ZFBZF"), QQ支付("QQZF") ;
		private String value;
		private PayType(String value){
			 this.value = value;
	     }
		public String getValue() {
		    return value;
		}
	}
	/**
	 * A random UUID string has 36 characters with hyphens at indexes 8, 13, 18 and 23; the
	 * substrings skip exactly those, leaving 32 hex digits for nonce_str.
	 */
	public static String getUUID(){
			String uuid = UUID.randomUUID().toString();
			// 去掉“-”符号
			return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
	}
	// 订单的状态
		public enum OrderStatus {
			/**
			 * Values match the status field in gateway replies, e.g. the second constant's
			 * getValue() is "2", a value payCheckStatus can be asked to expect.
			 */
			支付中("0"),支付成功("2"),支付失败("3"),退款中("10"),退款成功("11"),退款失败("12");
			private String value;
			private OrderStatus(String value){
				 this.value = value;
		     }
			public String getValue() {
			    return value;
			}
		}
		
}
