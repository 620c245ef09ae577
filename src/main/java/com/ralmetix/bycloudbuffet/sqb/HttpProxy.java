/*
 * Wraps a payment gateway's terminal and order endpoints: each call builds a JSON body, signs it,
 * and posts it through HttpUtil.httpPost. The signature is the MD5 hex of the exact JSON text
 * followed by a key, and it is sent with a terminal serial in the Authorization header. Activation
 * and check-in sign with the credentials passed in. Query, cancel, refund and precreate use the
 * serial and key held in fields, while pay, queryPay and revoke take them as arguments. The host
 * is resolved by domain() on every call, so a changed setting applies to the next request.
 */
package com.ralmetix.bycloudbuffet.sqb;

import com.alibaba.fastjson.JSON;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONObject;

/**
 * 收钱吧接口
 *
 * */
public class HttpProxy {

    /**
     * Fallback host used by domain() when no PAY_GATEWAY_A_URL setting is stored; include the
     * scheme, because HttpUtil decides on TLS by checking for an "https" prefix.
     */
    private String api_domain;
	/**
	 * Both credentials are read once, when the instance is created, so values stored later never
	 * reach an existing HttpProxy; an empty stored value means an empty serial in the header and
	 * an empty signing key.
	 */
	String terminalSn = SharedPreferencesUtil.getString("TERMINALSN", "");	//收钱吧终端号
	String terminalKey = SharedPreferencesUtil.getString("TERMINALKEY", "");//收钱吧终端密钥
    private static final String CHARSET_UTF8 = "utf8"; //编码


    public HttpProxy(String api_domain) {
        this.api_domain = api_domain;
    }
    // The setting PAY_GATEWAY_A_URL, when set, points the gateway at another host (e.g. a stand-in).
    private String domain() {
        return SharedPreferencesUtil.getString("PAY_GATEWAY_A_URL", api_domain);
    }
    //获取md5
    public String getSign(String content) {
        // Returns null only if the UTF-8 charset is rejected, otherwise 32 lowercase hex
        // characters; callers append the key before hashing, e.g. body {"a":"1"} with key k hashes
        // the text {"a":"1"}k.
        String sign = null;
        try {
            sign = MD5Util.encryptMd5(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }
    //生成一个client_sn
    public String getClient_Sn(int length) {
        // Builds a random decimal string whose first digit is 1-9 and the rest 0-9, so it never
        // starts with zero; length 4 could give 5038, and a length of 0 or less gives an empty
        // string.
        StringBuilder sn = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (0 == i) {
                sn.append(new Random().nextInt(9) + 1);
            } else {
                sn.append(new Random().nextInt(10));
            }
        }
        return sn.toString();
    }
    //激活终端
    public JSONObject activate(String appId, String appKey, String deviceID) {
        // Returns biz_response only when the outer result_code is 200 and both terminal_sn and
        // terminal_key are present. org.json's get throws on a missing key, so an absent field, a
        // non-JSON body or a failed post all land in the catch and give null.
        String apiPath = domain() + "/terminal/activate";

        JSONObject params = new JSONObject();
        try {
            params.put("code", deviceID);
            params.put("type", "2");
            params.put("os_info","Android OS");
            params.put("device_id","50a87771-ca8a-4952-a493-9504c39a3495");
            params.put("sdk_version","Java SDK v1.8");

            // Put every field before this line: the signature covers the JSON text as it stands
            // here, and the body is rendered from the same object.
            String sign = getSign(params.toString() + appKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, appId);
            JSONObject responseJson = new JSONObject(responseStr);
            // HttpUtil.httpPost returns {} when the request fails; it has no result_code, so get
            // throws and the method returns null through the catch.
            if (!"200".equals(responseJson.get("result_code").toString())) {
                return null;
            }
            String operationResult = responseJson.get("biz_response").toString();

            // biz_response is rendered to text and parsed again, so the returned object is
            // separate from the outer reply.
            JSONObject result = new JSONObject(operationResult);

            if(result.get("terminal_sn") != null && result.get("terminal_key") != null){
                return result;
            }else{
                return null;
            }

        } catch (Exception e) {

        }
        return null;
    }
    //终端签到
    public JSONObject checkin(String appId, String appKey) {
        // Same flow as activate, but appId is used both as the terminal_sn field and as the
        // Authorization serial, and appKey signs the request; success still needs terminal_sn and
        // terminal_key in biz_response.
        String apiPath = domain() + "/terminal/checkin";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", appId);
            params.put("device_id","50a87771-ca8a-4952-a493-9504c39ab495");
            params.put("os_info","Mac OS");
            params.put("sdk_version","Java SDK v1.0");

            String sign = getSign(params.toString() + appKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, appId);
            JSONObject responseJson = new JSONObject(responseStr);
            if (!"200".equals(responseJson.get("result_code").toString())) {
                return null;
            }
            String operationResult = responseJson.get("biz_response").toString();
            JSONObject result = new JSONObject(operationResult);

            if(result.get("terminal_sn") != null && result.get("terminal_key") != null){
                return result;
            }else{
                return null;
            }

        } catch (Exception e) {

        }
        return null;
    }
    //得到真正的交易单号 交易成功才获取，否则返回空串
    public String query(String sn) {
        // Looks up an order by the caller's client_sn with sn left empty, and returns trade_no
        // only when three checks pass: outer result_code 200, biz_response result_code SUCCESS and
        // data.status SUCCESS. Every other answer, a missing field or an exception gives "", so an
        // empty result covers pending, failed and unreachable alike.
        String apiPath =  domain()+ "/upay/v2/query";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", terminalSn);
            params.put("sn", "");//刷卡设备反馈回来的交易流水号
            params.put("client_sn", sn);//自己的订单号

            String sign = getSign(params.toString() + terminalKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);
            // fastjson's getString returns null for a missing key instead of throwing, so the {}
            // fallback body just fails the 200 check; a missing biz_response throws on the next
            // level and is caught.
            com.alibaba.fastjson.JSONObject responseJson = JSON.parseObject(responseStr);
            String httpResultCode = responseJson.getString("result_code");//真实的成功or失败
            String trade_no = "";
            if (!"200".equals(httpResultCode)) {//200是http请求成功、不代表账号返回接口成功、只是代表访问该项目成功与否
                // 请求错误的处理
            }else{
                com.alibaba.fastjson.JSONObject resultJson = responseJson.getJSONObject("biz_response");
                String bizResultCode = resultJson.getString("result_code");
                if(!"SUCCESS".equals(bizResultCode)){//SUCCESS刷卡成功、FAIL为失败
                    // 刷卡失败处理
                }else{
                    com.alibaba.fastjson.JSONObject jsonObject = resultJson.getJSONObject("data");
                    if(jsonObject != null){
                        // Only the status SUCCESS yields a trade number; an order still in
                        // progress returns "" just like a failure.
                        String status=jsonObject.getString("status");
                        if(null != status && "SUCCESS".equals(status)){
                            trade_no = jsonObject.getString("trade_no");
                            return trade_no;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
    //撤单
    public String cancel(String sn, String clientSn) {
        // Returns the raw response text after logging it, so callers must read result_code and
        // biz_response themselves; null comes back only when building the JSON or posting throws.
        String apiPath = domain() + "/upay/v2/cancel";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", terminalSn);
            params.put("sn", sn);//刷卡设备反馈回来的交易号
            params.put("client_sn", clientSn);//我自己的单号
            String sign = getSign(params.toString() + terminalKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);
            LogUtils.v("+++++++++收钱吧自动撤单返回++++++++++"+responseStr);
            return responseStr;
        } catch (Exception e) {
        }
        return null;
    }
    //退款
    public String refund(String sn, String clientSn, String refundAmount, String refundRequestNo, String operator) {
        // Amount and request number are passed through as the given strings, unchecked; the raw
        // response is returned, or null if an exception escapes.
        String apiPath = domain() + "/upay/v2/refund";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", terminalSn);
            params.put("sn", sn);//刷卡设备反馈回来的交易号
            params.put("client_sn", clientSn);//我自己的单号
            params.put("refund_amount", refundAmount);//退款金额
            params.put("refund_request_no", refundRequestNo);
            params.put("operator", operator);
            String sign = getSign(params.toString() + terminalKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);
            LogUtils.v("收钱吧退款："+responseStr);
            return responseStr;
        } catch (Exception e) {

        }
        return null;
    }
    //查询
    public String queryPay(String terminalSn, String terminalKey) {
        // The terminalSn and terminalKey arguments shadow the fields and are the ones used for
        // signing and the header; the raw response or null is returned.
        String apiPath = domain() + "/upay2/query";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", terminalSn);
            params.put("sn", "7892259488292938");
            params.put("client_sn", "18348290098298292838");

            String sign = getSign(params.toString() + terminalKey);
            return HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);

        } catch (Exception e) {

        }
        return null;
    }
    //获得二维码地址（预下单）
    public String precreate(String oederID, String subject, String operator, String payway, String totalAmount) {
        // Returns data.qr_code only when the outer result_code is 200 and biz_response.result_code
        // is PRECREATE_SUCCESS; any other outcome, including an exception, yields null.
        String apiPath = domain() + "/upay/v2/precreate";

        JSONObject params = new JSONObject();
        try {
            params.put("terminal_sn", terminalSn);
            params.put("client_sn", oederID);
            params.put("total_amount", totalAmount);//交易金额
            params.put("payway", payway);//支付方式
            params.put("subject", subject);//描述（商品名称）
            params.put("operator", operator);//收款人（操作员）

            String sign = getSign(params.toString() + terminalKey);
            String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);

			LogUtils.v("++++++++++++收钱吧预下单返回参数++++++++++++"+responseStr);
			com.alibaba.fastjson.JSONObject responseStrjson = JSON.parseObject(responseStr);
			String httpReturnCode = responseStrjson.getString("result_code");				//http请求	成功或者失败
			if(!"200".equals(httpReturnCode)){//200是http请求成功、不代表账号返回接口成功、只是代表访问该项目成功与否
				//请求错误的处理
				return null;
			}else{
				com.alibaba.fastjson.JSONObject bizResponse = responseStrjson.getJSONObject("biz_response");// 返回数据部分
				String result_code = bizResponse.getString("result_code");			//支付结果
			    String error_message = bizResponse.getString("error_message");		//错误信息
			    if(!"PRECREATE_SUCCESS".equals(result_code)){//PRECREATE_SUCCESS为预下单成功
			    	//预下单失败处理
			    	return null;
			    }else{
			    	// A success reply without a data object falls through to the final null.
			    	com.alibaba.fastjson.JSONObject data = bizResponse.getJSONObject("data");
					if(data != null){
					    String qr_code = data.getString("qr_code");//二维码code
					    return qr_code;
					}
			    }
			}
        } catch (Exception e) {
		}
        return null;
    }
    //收钱吧下单
	public String pay(String terminalSn, String clientSn, String totalAmount, String payway, String dynamicId, String subject, String operator, String terminalKey) {
		// Signs with the terminalSn and terminalKey arguments rather than the fields, so a caller
		// can pay through another terminal; returns the logged raw response, or null on an
		// exception.
		String apiPath = domain() + "/upay/v2/pay";

		JSONObject params = new JSONObject();
		try {
			params.put("terminal_sn", terminalSn);
			params.put("client_sn", clientSn);
			params.put("total_amount", totalAmount);
			params.put("payway", payway);
			params.put("dynamic_id", dynamicId);
			params.put("subject", subject);
			params.put("operator", operator);

			String sign = getSign(params.toString() + terminalKey);
			String responseStr = HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);
			LogUtils.v("收钱吧返回的参数："+responseStr);
			return responseStr;

		} catch (Exception e) {

		}
		return null;
	}
    //撤销
	public String revoke(String terminalSn, String terminalKey) {
		// Like queryPay, uses its arguments for the body, the signature and the header, and
		// returns the raw response or null.
		String apiPath = domain() + "/upay/v2/revoke";

		JSONObject params = new JSONObject();
		try {
			params.put("terminal_sn", terminalSn);
			params.put("sn", "7892259488292938");
			params.put("client_sn", "18348290098298292838");

			String sign = getSign(params.toString() + terminalKey);
			return HttpUtil.httpPost(apiPath, params.toString(), sign, terminalSn);

		} catch (Exception e) {

		}
		return null;
	}
}
