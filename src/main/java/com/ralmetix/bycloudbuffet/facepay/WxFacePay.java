/*
 * Runs a face-recognition payment through the WxPayFace SDK and two server calls, reporting the
 * result to the caller's Handler. pay shows a spinner and polls the SDK for rawdata; the first
 * reply goes to appPay, which trades it at the server for authinfo, appid, mchid and token, then
 * getFaceCode starts face capture and, on success, a new thread runs facepay to charge the order.
 * A map local to pay serves the polling thread, rawdata callback and dismiss listener as a stop
 * flag. appid, mchid and token are fields written by appPay and read by getFaceCode. Errors
 * surface as toasts.
 */
package com.ralmetix.bycloudbuffet.facepay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SystemUtil;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WxFacePay {
	public Context ctx;
	private static WxFacePay instance;

	/**
	 * Written from the server reply in appPay and read by getFaceCode for the SDK request; they
	 * keep their last values between payments.
	 */
	public String appid;
	public String mchid;
	public String token;

	/**
	 * The first call builds the object and initializes the SDK; later calls return that same
	 * object, so their ctx argument is ignored and ctx stays the first one given.
	 */
	public static WxFacePay getInstance(Context ctx) {
		if (instance == null) {
			instance = new WxFacePay(ctx);
		}
		return instance;
	}

	public WxFacePay(Context ctx) {
		super();
		this.ctx = ctx;
		init(ctx);
	}

	/**
	 * The callback only logs the SDK's reply; pay also calls this again between rawdata attempts
	 * and after a timeout to reset the SDK.
	 */
	public void init(Context ctx) {
		WxPayFace.getInstance().initWxpayface(ctx, new IWxPayfaceCallback() {
			public void response(Map info) throws RemoteException {
				LogUtils.i("++++++++++++init+++++++++++++++++");
			}
		});
	}

	/**
	 * Frees the SDK using the context stored at construction, not a passed one.
	 */
	public void release() {
		LogUtils.i("+++++++++++++++release++++++++++++++++++");
		WxPayFace.getInstance().releaseWxpayface(ctx);
	}

	// 用rawdata向服务端换取authinfo及appid、mchid、token，再获取faceCode
	private void appPay(Handler handler, String deviceinfo, String rawdata, String storeid, String tradeOrderNo, String strFee)
			throws Exception {
		LogUtils.i("+++++++++++appPay++++++++");
		// The deviceinfo and storeid arguments are not put into this request; they are only passed
		// on to getFaceCode.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("rawdata",rawdata);
		params.put("deviceid","test0001");
		params.put("storeid","test");
		params.put("storename","测试");
		// The map returned by EncryptKey.StrEncrypt, not params, is what gets posted.
		HashMap<String,String> payparam = EncryptKey.StrEncrypt(params);
		JSONObject obj = HttpPostClient.sendReqJson(Constant.FACEAPPURL, payparam);
		// A null reply returns quietly, with no toast and no handler message; the rawdata callback
		// still dismisses the spinner afterwards.
		if(obj!=null){
			String retcode = obj.getString("retcode");
			String retmsg = obj.getString("retmsg");
			// Any retcode other than "1" is toasted and thrown; the rawdata callback catches it
			// and toasts the message again with a trailing period.
			if(! "1".equals(retcode) ){
				Message msg = toastHandler.obtainMessage();
				msg.obj = retmsg;
				toastHandler.sendMessage(msg);
				throw new Exception(retmsg);
			}
			JSONObject data = obj.getJSONObject("data");
			// An absent or empty data object ends the flow without any message to the caller's
			// handler.
			if (data != null && data.size() > 0) {
				AuthInfo info = new AuthInfo();
				info.authinfo = data.getString("authinfo");
				appid = data.getString("appid");
				mchid = data.getString("mchid");
				token = data.getString("token");
				getFaceCode(handler, deviceinfo, info, storeid, tradeOrderNo, strFee);
			}
		}
	}

	/**
	 * Carries authinfo from appPay into getFaceCode.
	 */
	private class AuthInfo {
		public String authinfo;
		public long expire_time = 0;
	}


	/**
	 * Keys for the params map passed to getWxpayfaceCode.
	 */
	private static final String PARAMS_APPID = "appid";
	private static final String PARAMS_MCH_ID = "mch_id";
	private static final String PARAMS_STORE_ID = "store_id";
	private static final String PARAMS_OUT_TRADE_NO = "out_trade_no";
	private static final String PARAMS_TOTAL_FEE = "total_fee";
	private static final String PARAMS_TELEPHONE = "telephone";
	private static final String PARAMS_AUTHINFO = "authinfo";
	private static final String PARAMS_FACE_AUTHTYPE = "face_authtype";
	@SuppressWarnings("unused")
	private static final String PARAMS_REPORT_TYPE = "type";
	@SuppressWarnings("unused")
	private static final String PARAMS_REPORT_COST = "cost";
	// 获取faceCode
	private void getFaceCode(final Handler handler, final String deviceinfo, AuthInfo info, final String storeid, final String tradeOrderNo, final String strFee)
			throws Exception {

		// authinfo is null when the server's data lacks that key; the attempt then stops with a
		// toast and an exception.
		if (info.authinfo == null) {
			Message msg = toastHandler.obtainMessage();
			msg.obj = "请先获取rawdata";
			toastHandler.sendMessage(msg);
			throw new Exception("请先获取rawdata");
		}
		LogUtils.i("+++++++++++getFaceCode++++++++");
		final Map<String, String> params = new HashMap<String, String>();
		params.put(PARAMS_FACE_AUTHTYPE, "FACEPAY");
		params.put(PARAMS_APPID, appid);
		params.put(PARAMS_MCH_ID, mchid);
		params.put(PARAMS_STORE_ID, storeid);
		params.put(PARAMS_OUT_TRADE_NO, tradeOrderNo);
		params.put(PARAMS_TOTAL_FEE, strFee);
		// telephone is sent as an empty string.
		params.put(PARAMS_TELEPHONE, "");
		params.put(PARAMS_AUTHINFO, info.authinfo);

		IWxPayfaceCallback faceCodeCallback = new IWxPayfaceCallback() {
			@Override
			public void response(Map info) throws RemoteException {
				String return_code = info.get("return_code").toString();
				// Concatenating with "" turns a missing key into the text "null" rather than a
				// null reference.
				final String sub_openid = info.get("openid") + "";
				final String facecode = info.get("face_code") + "";
				if (TextUtils.equals(return_code, "SUCCESS")) {
					try {
						// The charge runs on its own thread so the SDK callback returns at once;
						// any exception from facepay reaches the caller's handler with type 1.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									facepay(handler, deviceinfo, storeid, sub_openid, facecode, "刷脸支付", tradeOrderNo, strFee);
								} catch (Exception e) {
									e.printStackTrace();
									sendMsg(handler, 1, e.getMessage());
								}
							}
						}).start();
					} catch (Exception e) {
						throw new RemoteException(e.getMessage());
					}
				} else if (TextUtils.equals(return_code, "USER_CANCEL")) {
					throw new RemoteException("用户取消");
				}else if(TextUtils.equals(return_code, "SCAN_PAYMENT")){
					throw new RemoteException("扫码支付");
				}
			}
		};
		WxPayFace.getInstance().getWxpayfaceCode(params, faceCodeCallback);
	}

	private void facepay(Handler handler, String deviceinfo, String storeid, String sub_openid, String facecode, String body, String tradeOrderNo,
			String strFee) throws Exception {
		// orderno and amt arrive unchanged from pay's arguments, passed down through appPay and
		// getFaceCode.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("deviceinfo",deviceinfo);
		params.put("openid",sub_openid);
		params.put("orderno",tradeOrderNo);
		params.put("amt",strFee);
		params.put("facecode",facecode);
		HashMap<String,String> payparam = EncryptKey.StrEncrypt(params);

		LogUtils.i("+++++++++++facepay++++++++");
		JSONObject obj = HttpPostClient.sendReqJson(Constant.FACEPAYURL, payparam);
		if(obj!=null){
			String retcode = obj.getString("retcode");
			String retmsg = obj.getString("retmsg");
			// Success with data sends the whole data object as JSON under type
			// SelloutActivity.PAYSUCCESS; success without data sends nothing.
			if( "1".equals(retcode) ){
				JSONObject data = obj.getJSONObject("data");
				if(data!=null){
					sendMsg(handler, SelloutActivity.PAYSUCCESS, data.toJSONString());
				}
			}else{
				// Failure sends type 1 with the server's retmsg; a null reply sends nothing at
				// all.
				sendMsg(handler, 1, retmsg);
			}
		}

		// 上报结果
		Map<String, String> reportParams = new HashMap<String, String>();
		// This report runs after every charge attempt whatever the server answered, and its reply
		// is ignored.
		WxPayFace.getInstance().updateWxpayfacePayResult(reportParams, new IWxPayfaceCallback() {
			@Override
			public void response(Map info) throws RemoteException {
			}
		});
	}

	/**
	 * Returns at once; the work happens on a worker thread and SDK callbacks. sid becomes
	 * store_id, orderno out_trade_no and amt total_fee. It must run on a Looper thread because it
	 * shows a ProgressDialog.
	 */
	public void pay(final Context ctx, final Handler handler, final String sid, final String orderno, final String amt) {
		// A null ctx returns without showing anything or notifying the handler.
		if(ctx==null){
			return;
		}
		if (ctx == null) {
			return;
		}
		final ProgressDialog pd = new ProgressDialog(ctx);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据通讯中...");
		// Cancelable, so a back press dismisses the dialog and thereby stops the attempt through
		// the listener set below.
		pd.setCancelable(true);
		pd.show();

		// Filled by the rawdata callback or on dismissal. A non-empty map tells the polling loop
		// that rawdata arrived or the dialog was dismissed.
		final Map<String, Object> map = new HashMap<String, Object>();

		final Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// tm marks the start of polling for the 10-second limit.
					Date tm = new Date();
					while (true) {
						System.out.println("++++++++++开始调用刷脸++++++++");
						// Each pass requests rawdata again, so replies from earlier passes can
						// still arrive; the callback therefore keeps only the first under the map
						// lock.
						WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
							public void response(Map info) throws RemoteException {
								String rawdata = info.get("rawdata").toString();
								synchronized (map) {
									// Skips once rawdata was taken or the dialog was dismissed, so
									// appPay runs at most once per pay call.
									if (map.size() > 0) {
										return;
									}
									map.put("rawdata", rawdata);
								}
								try {
									// A null IMEI is replaced by a fixed label, which becomes
									// deviceinfo for facepay.
									String imei = SystemUtil.getIMEI(ctx);
									if(imei == null){
										imei = "自动点餐机";
									}
									appPay(handler,imei, rawdata, sid, orderno, amt);
								} catch (Exception e) {
									e.printStackTrace();
									Message msg = toastHandler.obtainMessage();
									msg.obj = e.getMessage() + ".";
									toastHandler.sendMessage(msg);
								}
								// Dismissing also fires the dismiss listener, which marks the map
								// and interrupts the worker.
								pd.dismiss();
							}
						});
						Date curTm = new Date();
						// A busy-wait, not a sleep, so it spins the CPU. An interrupt cuts it
						// short.
						while ((new Date().getTime() - curTm.getTime()) < 1000 && !Thread.currentThread().isInterrupted()) {
						}
						// Rawdata or a cancel ends polling; otherwise the SDK is re-initialized
						// before the next request.
						if (map.size() > 0) {
							break;
						} else if (map.size() == 0) {
							init(ctx);
						}
						// Example: with no reply, passes end at about 1 s, 2 s and so on, and the
						// loop stops once 10 s have passed since tm, after roughly ten requests.
						if ((new Date().getTime() - tm.getTime()) >= 10000) {
							// 超过10秒仍未返回则停止
							break;
						}
					}
					// On timeout the SDK is reset and the dialog closed; the caller's handler gets
					// no message.
					if (map.size() == 0) {
						init(ctx);
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = toastHandler.obtainMessage();
					msg.obj = e.getMessage() + ".";
					toastHandler.sendMessage(msg);
				}
			}

		});
		th.start();
		// Dismissal marks the map and interrupts the worker, so polling stops and later rawdata
		// callbacks are ignored.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					synchronized (map) {
						map.put("cancel", Boolean.TRUE);
					}
					if (th != null)
						th.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = toastHandler.obtainMessage();
					msg.obj = e.getMessage() + ".";
					toastHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Puts state under "type" and text under "msg" in the message's Bundle; this class sends
	 * SelloutActivity.PAYSUCCESS on success and 1 on failure.
	 */
	public static void sendMsg(Handler handler, int state, String msgstr){
		Bundle data = new Bundle();
		Message message = handler.obtainMessage();
		data.putInt("type", state);
		data.putString("msg", msgstr);
		message.setData(data);
		handler.sendMessage(message);
	}

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so it
     * must be created on such a thread; every message is shown as a long toast of msg.obj using
     * ctx.
     */
    private Handler toastHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Toast.makeText(ctx, msg.obj + "", Toast.LENGTH_LONG).show();
		}

	};

}
