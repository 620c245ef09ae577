/*
 * Takes a payment code, either scanned into codeEditText or typed on the on-screen keypad, and
 * charges the fixed bill amount through one of two payment back ends chosen by the stored
 * PAYINTERFLAG value. onCreate loads terminal settings from SharedPreferencesUtil and builds the
 * LePos client. A scan that fills the code field to 18 characters, or the sure button in typed
 * mode, runs sureOperate, which checks the amount and code and hands off to Pay on a background
 * thread. Pay posts the raw response to the handler as AFTER_PAY: flag "0" is settled from the
 * response text, while flag "1" starts a polling timer that posts PAY_TYPE. On success the
 * listener gets SURE with the order number, the amount in fen and the code; on many failures
 * newBill stores a fresh ticket number.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.enu.LePayType;
import com.ralmetix.bycloudbuffet.enu.PayMethod;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.IUi;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.sqb.LePos;
import com.ralmetix.bycloudbuffet.util.InputEditTextUtil;
import com.ralmetix.bycloudbuffet.util.MathUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫条码支付对话框
 */
public class ScanPayDialog extends BaseDialog implements IUi {
    /**
     * Back-end selector read once in onCreate: "0" uses HttpProxy, "1" uses LePos, and any other
     * value makes sureOperate stop with a toast before Pay is reached.
     */
    String payinterflag;
    String terminalKey;
    String terminalSn;
    /**
     * Built at the end of onCreate from the terminal serial and key; PayLeCode and the
     * status-polling timer both call it.
     */
    private LePos lp;
    String storeName;
    String storeid;
    //true:扫口令；false:口令输入
    boolean isScanByScanner = true;

    //是否正在提交
    private boolean isDoing = false;
    /**
     * Replaced by a new Timer each time flag "1" accepts a payment; the cancel button and the
     * PAY_TYPE branch cancel whichever instance the field holds at that moment.
     */
    private Timer queryTimer = new Timer();

    @BindView(R.id.moneyEditText)
    EditText moneyEditText;
    @BindView(R.id.codeEditText)
    EditText codeEditText;
    @BindView(R.id.sureTextView)
    TextView sureTextView;

    PayMethod paymethod;

    /**
     * The text watcher treats a code of exactly this length as a complete scan and submits
     * automatically, but only while isScanByScanner is still true.
     */
    private final static int PAYCODE_LENGTH = 18;

    /**
     * AFTER_PAY carries the raw payment response from Pay's worker thread; PAY_TYPE carries the
     * order id from the polling timer.
     */
    final int AFTER_PAY = 10;
    final int PAY_TYPE = 11;
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the dialog, so the toasts, dismissals and listener calls in handleMessage run there and not
     * on the worker or timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AFTER_PAY) {
                String result = (String) msg.obj;
                // Flag "0" decides success with a substring search for PAY_SUCCESS in the raw JSON
                // text, and then reads the order sn from biz_response.data.sn.
                if ("0".equals(payinterflag)) {
                    if (result.indexOf("PAY_SUCCESS") != -1) {
                        String authcode = codeEditText.getText().toString().trim();
                        JSONObject json_result = (JSONObject) JSON.parse(result);
                        String sn = json_result.getJSONObject("biz_response").getJSONObject("data").getString("sn");

                        showToastMsg(context, "支付成功");
                        // Closes the activity's progress dialog, which the text watcher opened
                        // before submitting.
                        context.dismissCustomDialog();

                        if (listener != null) {
                            listener.onSelect(getContext(), IDialogEvent.SURE, sn, amount, authcode);
                        }
                        dismiss();
                    } else {
                        JSONObject json_result = (JSONObject) JSON.parse(result);
                        JSONObject biz_response = json_result.getJSONObject("biz_response");
                        showToastMsg(context, "支付失败," + (biz_response != null ? biz_response.getString("error_message") : "请正确输入支付条码"));

                        // INVALID_BARCODE stores no new ticket, so the same bill can be scanned
                        // again; CLIENT_SN_CONFLICT and every other error code call newBill. A
                        // missing biz_response only shows the fallback message.
                        if (biz_response != null) {
                            String errorCode = biz_response.getString("error_code");
                            if ("INVALID_BARCODE".equals(errorCode)) {
                            } else if ("CLIENT_SN_CONFLICT".equals(errorCode)) {
                                //订单号重复
                                newBill();
                            } else {
                                newBill();
                            }
                        }
                        context.dismissCustomDialog();
                    }

                } else if ("1".equals(payinterflag)) {
                    JSONObject json_result = (JSONObject) JSON.parse(result);
                    // A null parse result is treated as a failed payment: a toast, a new ticket
                    // and the progress dialog closed.
                    if (json_result == null) {
                        showToastMsg(context, "支付失败请重试！");
                        newBill();
                        context.dismissCustomDialog();
                        return;
                    }
                    String resp_code = json_result.getString("resp_code");
                    final String qcode = codeEditText.getText().toString().trim();
                    // resp_code "0" means the request was processed, and result_code "0" means the
                    // payment was accepted and its final status must be polled.
                    if ("0".equals(resp_code)) {
                        String result_code = json_result.getString("result_code");
                        if ("0".equals(result_code)) {
                            final String leshua_order_id = json_result.getString("leshua_order_id");
                            queryTimer = new Timer();
                            // Polls every 1800 ms after a 100 ms delay, querying with billno
                            // stripped of hyphens, the same form PayLeCode sends. Any tick that
                            // gets a non-blank response posts PAY_TYPE with the order id, and a
                            // query that throws only prints its stack trace.
                            queryTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    String respMessage = "";
                                    try {
                                        respMessage = lp.payCheckStatus(ScanPayDialog.this.billno.replace("-","") , "2");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (StringUtils.isNotBlank(respMessage)) {
                                        Message msg1 = handler.obtainMessage();
                                        msg1.what = PAY_TYPE;
                                        msg1.arg1 = 1;
                                        msg1.obj = leshua_order_id;
                                        handler.sendMessage(msg1);
                                    }
                                }
                            }, 100, 1800);

                        } else {
                            //支付失败
                            String error_msg = json_result.getString("error_msg");
                            showToastMsg(context, error_msg);
                            newBill();
                            context.dismissCustomDialog();
                        }
                    } else {
                        //支付过程错误
                        String resp_msg = json_result.getString("resp_msg");
                        showToastMsg(context, resp_msg);
                        context.dismissCustomDialog();
                        // A resp_code of -20008 keeps the current ticket; every other processing
                        // error stores a new one through newBill.
                        if("-20008".equals(resp_code)){
                        }else{
                            newBill();
                        }
                    }
                }
            } else if (msg.what == PAY_TYPE) {
                String qrcode = codeEditText.getText().toString().trim();
                queryTimer.cancel();
                String leshua_order_id = (String) msg.obj;
                if (listener != null) {
                    listener.onSelect(getContext(), IDialogEvent.SURE, leshua_order_id, amount, qrcode);
                }
                showToastMsg(context, "支付成功...");
                context.dismissCustomDialog();
                dismiss();
            }
        }
    };

    String billno;
    long amount;
    IDialogListener listener;

    /**
     * billno is passed unchanged to HttpProxy, and only the LePos calls strip its hyphens. amount
     * is in fen, and paymethod supplies the payway code. The dialog is not cancelable, so only the
     * cancel button closes it without a payment.
     */
    public ScanPayDialog(BaseActivity activity, String title, String billno, long amount, PayMethod paymethod, IDialogListener listener) {
        super(activity);
        setCancelable(false);
        this.listener = listener;
        this.amount = amount;
        this.billno = billno;
        this.paymethod = paymethod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_pay);
        ButterKnife.bind(this);

        // Keeps the soft keyboard hidden, because codes arrive from a scanner or from the
        // on-screen keypad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        payinterflag = SharedPreferencesUtil.getString("PAYINTERFLAG", "");
        terminalSn = SharedPreferencesUtil.getString("TERMINALSN", "");
        terminalKey = SharedPreferencesUtil.getString("TERMINALKEY", "");
        storeName = SharedPreferencesUtil.getString("STORENAME", "");
        initView();
        initEvents();
        fillContent();

        lp = new LePos(terminalSn, terminalKey, "", "192.168.8.1");

    }

    /**
     * Shows the fixed amount in yuan, for example 1250 fen × 0.01 = 12.5 before
     * MathUtils.getFormat2 formats it. It then focuses the code field after 20 ms so scanner input
     * lands there. With an amount of zero or less the money field stays empty, and sureOperate
     * later rejects it.
     */
    public void fillContent() {
        if (amount > 0) {
            String yuan = MathUtils.getFormat2(new BigDecimal(amount).multiply(new BigDecimal(0.01)));
            moneyEditText.setText(yuan);
            moneyEditText.setHint(yuan);

            codeEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    codeEditText.requestFocus();
                }
            }, 20);
        }

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Auto-submits the moment the text reaches exactly 18 characters in scanner mode;
                // once any keypad key is pressed, intput clears isScanByScanner and only the sure
                // button submits.
                if (editable.toString().length() == PAYCODE_LENGTH && isScanByScanner) {
                    context.showCustomDialog("支付中...");
                    sureOperate();
                }
            }
        });
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvents() {
        // The money field is disabled because the amount is fixed by the constructor; this also
        // keeps it from taking the focus that keypad input goes to.
        moneyEditText.setEnabled(false);
    }

    /**
     * The isDoing check on the worker thread drops a submission while another is in flight, and
     * the flag is reset only after the response has been posted. Under flag "1", payway "1" and
     * "3" map to the two LePayType values, and any other payway posts an empty result.
     */
    private void Pay(final String billno, final String total, final String payway, final String auth_code, final String subject, final String operator) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isDoing) {
                    return;
                }
                isDoing = true;
                if ("0".equals(payinterflag)) {
                    HttpProxy client = new HttpProxy("https://api.shouqianba.com");
                    String result = client.pay(terminalSn, billno, total, payway, auth_code, subject, operator, terminalKey);
                    Message msg = Message.obtain();
                    msg.what = AFTER_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else if ("1".equals(payinterflag)) {
                    String result = "";
                    if ("1".equals(payway)) {
                        result = PayLeCode(LePayType.支付宝.getValue(), billno, total, auth_code);
                    } else if ("3".equals(payway)) {
                        result = PayLeCode(LePayType.微信.getValue(), billno, total, auth_code);
                    }
                    Message msg = Message.obtain();
                    msg.what = AFTER_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

                isDoing = false;
            }
        }).start();
    }

    /**
     * Removes hyphens from the bill number, for example "A-01-7" becomes "A017", and serializes
     * the LePos response to JSON text. Any exception is printed and turned into a null return.
     */
    private String PayLeCode(String areaCode, String billno, String total, String authcode) {
        try {
            billno = billno.replace("-","");
            return JSON.toJSONString(lp.payAuthCode(areaCode, billno, total, authcode));
        } catch (Exception ee) {
            ee.printStackTrace();
            return null;
        }
    }

    @OnClick({R.id.cancelTextView, R.id.sureTextView, R.id.backButton, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5
            , R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_0, R.id.btn_point})
    public void onViewClicked(View view) {
        // Cancel stops polling, closes the dialog and reports CANCEL. Sure acts only in typed mode
        // because scanner mode submits from the text watcher. Backspace and the digit and point
        // keys edit whichever EditText has focus.
        switch (view.getId()) {
            case R.id.cancelTextView:
                queryTimer.cancel();
                dismiss();
                this.listener.onSelect(getContext(), IDialogEvent.CANCEL);
                break;
            case R.id.backButton:
                this.backEdit();
                break;
            case R.id.sureTextView:
                if (!isScanByScanner) {
                    sureOperate();
                }
                break;
            case R.id.btn_0:
                this.intput("0");
                break;
            case R.id.btn_point:
                this.intput(".");
                break;
            case R.id.btn_1:
                this.intput("1");
                break;
            case R.id.btn_2:
                this.intput("2");
                break;
            case R.id.btn_3:
                this.intput("3");
                break;
            case R.id.btn_4:
                this.intput("4");
                break;
            case R.id.btn_5:
                this.intput("5");
                break;
            case R.id.btn_6:
                this.intput("6");
                break;
            case R.id.btn_7:
                this.intput("7");
                break;
            case R.id.btn_8:
                this.intput("8");
                break;
            case R.id.btn_9:
                this.intput("9");
                break;
        }
    }

    /**
     * Asks the application for the next ticket and stores its showTicket under NEXTNEWBILL; this
     * dialog's own billno is not changed.
     */
    public void newBill() {
        SharedPreferencesUtil.putString("NEXTNEWBILL", ByCloundApplication.getInstance().genNextTicket().showTicket);
    }

    /**
     * Every rejection closes the progress dialog, because the scanner path opens it before calling
     * this method. An amount that cannot be parsed, or one of zero or less, stops here.
     */
    private void sureOperate() {
        String moneyStr = moneyEditText.getText().toString();
        try {
            double moneyDouble = Double.parseDouble(moneyStr);
            if (moneyDouble <= 0) {
                showToastMsg(context, "请输入正确支付金额!");
                context.dismissCustomDialog();
                return;
            }
        } catch (Exception e) {
            showToastMsg(context, "请输入正确支付金额!");
            context.dismissCustomDialog();
            return;
        }
        String authcode = codeEditText.getText().toString().trim();
        // round to the nearest fen to avoid floating-point truncation
        int cash = (int) Math.round(Double.valueOf(moneyStr) * 100);

        // cash is the amount in fen, for example "0.29" × 100 = 28.999… which rounds to 29. Pay
        // receives it as a string only when the code is non-blank and the flag is "0" or "1".
        if (StringUtils.isNotBlank(authcode)) {
            if (!"0".equals(payinterflag) && !"1".equals(payinterflag)) {
                showToastMsg(context, "请去后台配置支付参数...");
                context.dismissCustomDialog();
                return;
            }
            Pay(billno, cash + "", paymethod.getValue(), authcode, "收钱吧付款", ByCloundApplication.getInstance().getCashier());
        } else {
            showToastMsg(context, "请输入条码!");
            context.dismissCustomDialog();
        }
    }

    /**
     * Acts only when the focused view's class string contains "EditText" past index 0, as in
     * "class android.widget.EditText", and removes a character through InputEditTextUtil.
     */
    private void backEdit() {
        View view = getCurrentFocus();
        if (view != null && view.getClass().toString().indexOf("EditText") > 0) {
            InputEditTextUtil.backMethod((EditText) view);
        }
    }

    /**
     * Types into the focused EditText under the same class-name check as backEdit, then switches
     * the dialog to typed mode for the rest of its life, even if no field had focus.
     */
    private void intput(String value) {
        View view = getCurrentFocus();
        if (view != null && view.getClass().toString().indexOf("EditText") > 0) {
            InputEditTextUtil.inputMethod(value, (EditText) view);
        }
        isScanByScanner = false;
    }
}
