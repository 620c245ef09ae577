/*
 * Runs the checkout screen for one bill. It reads the bill number, amount, discount, order lines
 * and pay type from the launching intent and applies the most recent full-reduction rule the bill
 * qualifies for. It then starts one of three payment paths: a member-card debit after a password
 * check, a WeChat or Alipay payment by scanned code or displayed QR code, or face payment. Most
 * state lives in static fields (amounts, bill numbers, database helpers, the polling timer and the
 * handlers) so that static methods and the two Handler subclasses can reach it, and onDestroy
 * resets much of it. Payments that succeed are handed to doPay, which shows the success dialog,
 * saves the sale and payment rows, uploads the record and then prints the receipt, the kitchen
 * tickets and the tags. A self-reposting task also resends unprinted kitchen log entries to their
 * printers every 30 seconds.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.constant.ConstantKey;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.FullCutInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.MemberTypeBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PayWayBean;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.PrintDishBean;
import com.ralmetix.bycloudbuffet.bean.PrintInfoBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.FullCutInfoDB;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.GoodsSpecInfoDB;
import com.ralmetix.bycloudbuffet.db.MemberTypeDB;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.PrintDishDB;
import com.ralmetix.bycloudbuffet.db.PrintInfoDB;
import com.ralmetix.bycloudbuffet.db.PrintLogDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.dialog.MakeSureDialog;
import com.ralmetix.bycloudbuffet.dialog.MemberPayCheckDialog;
import com.ralmetix.bycloudbuffet.dialog.PaySuccessDialog;
import com.ralmetix.bycloudbuffet.dialog.PrintTicketFailDialog;
import com.ralmetix.bycloudbuffet.dialog.ScanPayDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.enu.LePayType;
import com.ralmetix.bycloudbuffet.enu.PayMethod;
import com.ralmetix.bycloudbuffet.enu.PayTypeEnum;
import com.ralmetix.bycloudbuffet.facepay.WxFacePay;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.OperateInterface;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.requestTask.MemberCardTask;
import com.ralmetix.bycloudbuffet.net.requestTask.QueryMemberTask;
import com.ralmetix.bycloudbuffet.pos.CookPrintDev;
import com.ralmetix.bycloudbuffet.pos.Pos;
import com.ralmetix.bycloudbuffet.pos.PosPrintTicket;
import com.ralmetix.bycloudbuffet.save.saveSellOutSaleData;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.sqb.LePos;
import com.ralmetix.bycloudbuffet.util.CheckClickToFastUtil;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.GetQRCodeUtil;
import com.ralmetix.bycloudbuffet.util.InputEditTextUtil;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.MathUtils;
import com.ralmetix.bycloudbuffet.util.PrintUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;
import com.ralmetix.bycloudbuffet.util.TagPrintUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 收银员页面结账操作
 */
public class SelloutActivity extends BaseActivity {
    /**
     * FacePayHandler compares the bundle's int "type" with PAYSUCCESS and PAYFAIL, and MHandler
     * also takes PAYFAIL as a msg.what. MHandler tests msg.what against QRCODE, PAY_TYPE, PAYFAIL
     * and the TagPrintUtil codes in one else-if chain, so these values must stay distinct or a
     * message lands in the wrong branch.
     */
    public static int PAYFAIL = 300;
    public static int PAYSUCCESS = 666;
    public int RESULT = 200;
    /**
     * These are scratch fields that task overwrites from each log entry's printer record. Before
     * the print thread starts they are copied into final locals, and the thread reads only those
     * copies.
     */
    String ip = "";
    int Iport = 9100;
    int printType = 1;
    int freecount = 3;
    String printhead = "";
    int cut = 1;
    int printWay = 0;
    int pageType = 0;
    int pageCharNum = 42;
    String note = "";
    String getTableNo = "";
    int beepTimes = 3;
    int beepTimeLen = 1;
    int printTimes = 1;
    String statusCmd = "22";
    /**
     * This is the client for backend "0". precreate returns the QR payload, and query polls the
     * result; both are keyed by secBillno.
     */
    private static HttpProxy hp = new HttpProxy("https://api.shouqianba.com");
    /**
     * The static helpers are reached from static code such as payMsgRecord and PayMentSuccess.
     * Each helper here is created in initSet and set to null in onDestroy.
     */
    private static GoodsDB goodsdb;
    private static SaleDB saledb;
    private static SaleDetailDB saledetaildb;
    private static SalePracticeDB salepracticedb;
    private static PayDB paydb;
    private PrintLogDB printlogdb;
    private PrintInfoDB printinfodb;
    private PrintDishDB printdishdb;
    private GoodsSpecInfoDB goodsspecinfodb;
    private FullCutInfoDB fullCutInfoDB;
    private static PayWayDB payWayDB;
    private MemberTypeDB memberTypedb;
    /**
     * The pool thread in payFromQRCode writes this bitmap, and MHandler reads it on QRCODE. A null
     * value there means no code was produced, which leads to a retry or to the retry-limit toast.
     */
    private static Bitmap qrBitmap;
    private static int QRCODE = 1;
    private static int PAY_TYPE = 2;
    /**
     * The polling timer is created in initSet. A cancelled java.util.Timer rejects new schedules,
     * so the timeout branch in MHandler replaces it with a fresh Timer before requesting another
     * code.
     */
    private static Timer queryTimer = null;
    /**
     * This counts 2-second polls. It returns to 0 on a non-blank reply or when it reaches 40, so a
     * timeout is reported after about 80 seconds without a reply.
     */
    private static int queryTimeCount;
    /**
     * The value is read from preferences and selects the payment backend: "0" uses hp and "1" uses
     * lepos. In payFromQRCode any other value only shows a configuration toast, while the polling
     * task treats every value except "0" as lepos.
     */
    private static String payinterFlag;
    /**
     * This one shared payment record is filled by payMsgRecord. PayMentSuccess completes it with
     * store, cashier and master id, saves it and appends it to payways. onDestroy replaces it with
     * a new bean.
     */
    private static PaymentBean paydetail = new PaymentBean();
    private static ArrayList<PaymentBean> payways = new ArrayList<>();
    /**
     * This counts the calls to newBill since onCreate. The QR and failure retry paths stop once it
     * reaches 5.
     */
    private static int payTimes = 0;
    private static int payType;
    private static boolean isPackage;
    /**
     * These order lines come from the intent. Member pricing and backToFullDiscount change their
     * prices in place, and the receipt, the saved sale and the kitchen printing all read them
     * afterwards.
     */
    private static ArrayList<BillOrder> billOrders;
    private static ArrayList<PrintInfoBean> printInfoList;
    private static ArrayList<PrintDishBean> printdishList;
    /**
     * This Handler is shared by the print-log task and the receipt runnable posted from doPay.
     * onDestroy removes all of its callbacks.
     */
    private static final Handler handler = new Handler();
    private static String storeid;
    private static String parentstoreid;
    /**
     * Four views of the bill total. initSet sets all four from the intent's "amount", and the
     * full-reduction and member discounts lower them together. The payment paths charge
     * remainAmount, the receipt and sale record use saleAmount, and the payment row uses
     * payAmount.
     */
    static double saleAmount;
    static double remainAmount;
    static double getAmount;
    static double payAmount;
    /**
     * billno identifies the sale. secBillno is the order number sent to the payment backends; it
     * starts equal to billno and newBill lengthens it on each retry, so every attempt carries a
     * different number.
     */
    private static String billno;
    private static String secBillno;
    private static MemberInfoBean memberInfo;
    /**
     * This is the pickup number printed on the receipt and tickets. It comes from the intent, from
     * stored preferences, or from the upload result in doPay.
     */
    private static int tableno;
    /**
     * PayMentSuccess replaces this list with the print logs returned by saving the sale, and it is
     * passed on to kitchen printing.
     */
    private static ArrayList<PrintLogBean> printLogList = null;
    private static LePos lepos;
    private double discount;
    private static PrintTicketFailDialog printTicketFailDialog;
    private MemberPayCheckDialog dialog;
    /**
     * This flag guards the confirm button and payCheckNowMoney against re-entry while a member
     * lookup or card debit is running.
     */
    private boolean isDoing;
    /**
     * This holds the channel of the displayed QR code, "1" or "3" parsed to an int. Each poll
     * message copies it into arg2 so a success is recorded under the matching pay type.
     */
    private static int mobilePayway;
    private static MHandler mHandler = null;
    static Handler facehandler = null;
    private String terminalSn;
    private String terminalKey;
    private Context mContext;
    /**
     * printTicket sets this flag when it finishes. Until then the success dialog refuses to close
     * and asks the user to wait for the receipt.
     */
    private static boolean isPrint;
    String itemId = "";

    /**
     * ButterKnife.bind in onCreate fills these views. initSet and setPayType write to them, so
     * both must run after the bind.
     */
    @BindView(R.id.cardTipsLinearLayout)
    LinearLayout cardTipsLinearLayout;
    @BindView(R.id.allMoneyTextView)
    TextView allMoneyTextView;
    @BindView(R.id.discountTextView)
    TextView discountTextView;
    @BindView(R.id.needPayTextView)
    TextView needPayTextView;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.pswEditText)
    EditText pswEditText;
    @BindView(R.id.sureButton)
    Button sureButton;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.billNoTextView)
    TextView billNoTextView;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.tips1TextView)
    TextView tips1TextView;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.tips2TextView)
    TextView tips2TextView;
    @BindView(R.id.imageView8)
    ImageView imageView8;
    @BindView(R.id.tips3TextView)
    TextView tips3TextView;
    @BindView(R.id.paywayTextView)
    TextView paywayTextView;
    @BindView(R.id.imageView10)
    ImageView imageView10;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.memberKeyLinearLayout)
    LinearLayout memberKeyLinearLayout;

    /**
     * 每次支付尝试生成一个新的ticket
     */
    public static void newBill() {
        // The clock gives a 6-digit HHmmss value, which is appended to whatever secBillno already
        // holds.
        String currentTime = DateUtils.getTimeStamp("HHmmss");
        // The value is appended, not replaced, so each retry yields a longer number. For example,
        // "B1" becomes "B1093015", and the next call makes it "B1093015093102".
        secBillno += currentTime;
        LogUtils.v("++++++++拿到再次付款的时候单号是+++++++++"+secBillno);
        payTimes++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellout);
        ButterKnife.bind(this);
        this.mContext = this;
        // 初始化配置
        initSet();
        // secBillno is static, so it has to be reset to this bill's number here. setPayType below
        // can start a payment that reads it straight away.
        secBillno = billno;
        // payTimes is also static; resetting it here makes the five-attempt limit count from zero
        // for every checkout screen.
        payTimes = 0;
        // 按支付方式设置界面
        setPayType(payType);
        // 定时检查未打印的记录
        handler.postDelayed(task, 3000);
    }

    /**
     * This starts the payment for the current payType. Face pay goes to wxfacepay. For WeChat or
     * Alipay, the FAST_PAY_SET preference (default "0") opens a ScanPayDialog that reads the
     * customer's code; any other value requests a QR code for the customer to scan. Amounts are
     * passed in cents by casting remainAmount * 100 to long, which drops any fraction, so 25.5
     * becomes 2550. Member pay and other types do nothing here.
     */
    private static void payChoice(BaseActivity activity) {
        if (payType == ConstantKey.PAYTYPE_WECHAT_FACE) {//微信刷脸
            if (!activity.isFinishing()) {
                wxfacepay(activity);
            }
        } else {
            if ("0".equals(SharedPreferencesUtil.getString("FAST_PAY_SET", "0"))) {
                if (payType == ConstantKey.PAYTYPE_WECHAT) {
                    if (!activity.isFinishing()) {
                        // The scan dialog is given the original billno, not the lengthened
                        // secBillno.
                        new ScanPayDialog(activity, "微信条码支付", billno, (long) (remainAmount * 100),
                            PayMethod.微信, new IDialogListener() {
                            @Override
                            public void onSelect(Context context, IDialogEvent event, Object... args) {
                                if (event == IDialogEvent.SURE) {
                                    // A result is recorded only when the dialog returns exactly
                                    // three values. The first is stored as the trade reference and
                                    // the third as the voucher, with billno as the order number.
                                    if (args != null && args.length == 3) {
                                        String code = args[0].toString();
                                        args[1].toString();
                                        String voucher = args[2].toString();
                                        payMsgRecord(paydetail, remainAmount, remainAmount, code, PayTypeEnum.WeChatPay.getVal(), voucher, billno);
                                        doPay(activity);
                                    }
                                } else {
                                    // Any event other than SURE leaves checkout through
                                    // onBackPressed, which opens IndexActivity.
                                    activity.onBackPressed();
                                }
                            }
                        }).show();
                    }
                } else if (payType == ConstantKey.PAYTYPE_ALIPAY) {
                    if (!activity.isFinishing()) {
                        new ScanPayDialog(activity, "支付宝条码支付", billno, (long) (remainAmount * 100),
                            PayMethod.支付宝, new IDialogListener() {
                            @Override
                            public void onSelect(Context context, IDialogEvent event, Object... args) {
                                if (event == IDialogEvent.SURE) {
                                    if (args != null && args.length == 3) {
                                        String code = args[0].toString();
                                        args[1].toString();
                                        String voucher = args[2].toString();
                                        payMsgRecord(paydetail, remainAmount, remainAmount, code, PayTypeEnum.AliPay.getVal(), voucher, billno);
                                        doPay(activity);
                                    }
                                } else {
                                    activity.onBackPressed();
                                }
                            }
                        }).show();
                    }
                }
            } else {
                if (payType == ConstantKey.PAYTYPE_WECHAT) {
                    // payFromQRCode maps channel "3" to WeChat and "1" to Alipay. MHandler uses
                    // the same values in arg2 to choose the recorded pay type.
                    payFromQRCode("3", (long) (remainAmount * 100));
                } else if (payType == ConstantKey.PAYTYPE_ALIPAY) {
                    payFromQRCode("1", (long) (remainAmount * 100));
                }
            }
        }
    }

    /**
     * This loads the checkout context from the intent and preferences and creates every database
     * helper. It must run after ButterKnife.bind because it writes the bound TextViews. It must
     * also run before setPayType, because the payment paths read billno, remainAmount, lepos,
     * mHandler and queryTimer.
     */
    private void initSet() {
        mHandler = new MHandler(this);
        payinterFlag = SharedPreferencesUtil.getString("PAYINTERFLAG", "");
        billno = getIntent().getStringExtra("billno");
        isPackage = getIntent().getBooleanExtra("isPackage", false);
        billOrders = getIntent().getParcelableArrayListExtra("billOrders");
        payType = getIntent().getIntExtra("payType", 0);
        discount = getIntent().getDoubleExtra("discount", 0.0);
        terminalSn = SharedPreferencesUtil.getString("TERMINALSN", "");
        terminalKey = SharedPreferencesUtil.getString("TERMINALKEY", "");
        lepos = new LePos(terminalSn, terminalKey, "", "192.168.8.1");
        printLogList = new ArrayList<>();
        payWayDB = new PayWayDB(this);
        storeid = SharedPreferencesUtil.getString("STOREID", "");
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        saledb = new SaleDB(this);
        saledetaildb = new SaleDetailDB(this);
        goodsdb = new GoodsDB(this);
        goodsspecinfodb = new GoodsSpecInfoDB(this);
        memberTypedb = new MemberTypeDB(this);
        salepracticedb = new SalePracticeDB(this);
        fullCutInfoDB = new FullCutInfoDB(this);
        paydb = new PayDB(this);
        printlogdb = new PrintLogDB(this);
        printinfodb = new PrintInfoDB(this);
        printdishdb = new PrintDishDB(this);
        // The kitchen printer and dish lists are loaded once per screen and used by
        // CookPrintThreadPool after payment.
        printInfoList = printinfodb.getAllPrintInfo(storeid);
        printdishList = printdishdb.getAllPrintDish(storeid);
        // Each screen gets a new Timer because onDestroy cancels and drops the previous one.
        queryTimer = new Timer();
        double amount = getIntent().getDoubleExtra("amount", 0);
        // All four amounts start equal; checkFullCut and member pricing then lower them together.
        remainAmount = saleAmount = payAmount = getAmount = amount;
        billNoTextView.setText("订单编号：￥" + billno);
        // The order amount shown is the charged amount plus the intent's discount. For example,
        // amount 90 with discount 10 shows 100.
        allMoneyTextView.setText("订单金额：￥" + (getAmount + discount));
        discountTextView.setText("优惠：￥" + discount);
        needPayTextView.setText("应付：￥" + getAmount);
        // This must follow the amount setup, because the rule threshold is compared with
        // remainAmount.
        checkFullCut();
        addDataBase(saledb, saledetaildb, goodsdb, salepracticedb, paydb, printlogdb, printinfodb, printdishdb, goodsspecinfodb, memberTypedb, fullCutInfoDB);
        getTableNo();
    }

    /**
     * Among the full-reduction rules whose fullamt the bill reaches and whose createtime is set,
     * this picks the one created most recently, meaning the smallest now minus createtime. Its
     * cutamt is then added to discount and taken from the payable amounts. For example, with 120
     * due, a rule of 10 off at 100 made yesterday and a rule of 5 off at 50 made today, the second
     * rule wins and 115 is due. createtime must match yyyy-MM-dd HH:mm:ss.SSS; a parse failure
     * ends the scan and keeps the rule chosen so far.
     */
    private void checkFullCut() {
        ArrayList<FullCutInfoBean> fullCutInfo = fullCutInfoDB.getFullCutInfo();
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        if (fullCutInfo.size() != 0) {
            FullCutInfoBean cutInfo = null;
            long lastPeriod = -1;
            try {
                for (FullCutInfoBean infoBean : fullCutInfo) {
                    if (infoBean.createtime != null && remainAmount >= infoBean.getFullamt()) {
                        long time = (sdf.parse(infoBean.getCreatetime())).getTime();
                        long period = now - time;
                        if (lastPeriod == -1 || lastPeriod > period) {
                            cutInfo = infoBean;
                            lastPeriod = period;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cutInfo != null) {
                discount += cutInfo.cutamt;
                remainAmount -= cutInfo.cutamt;
                saleAmount -= cutInfo.cutamt;
                payAmount -= cutInfo.cutamt;
                discountTextView.setText("减免金额：" + MathUtils.getFormat2(discount));
                needPayTextView.setText("应付：￥" + remainAmount);
            }
        }
    }

    /**
     * The intent's tableno wins when it is present. Otherwise the stored current number is used,
     * and it wraps to the start number once it passes the end number: with start 1, end 100 and
     * current 101, the result is 1. A non-numeric current value leaves tableno as it was.
     */
    private void getTableNo() {
        int tableNo = getIntent().getIntExtra("tableno", -1);
        if (tableNo != -1) {
            tableno = tableNo;
        } else {
            // 获取小票号相关设置
            int tableNoEndNUm = Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_END_NUM", "100"));
            int tableNoStartNum = Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_START_NUM", "1"));
            String tableNoCurrentNum = SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", "1");
            try {
                tableno = Integer.parseInt(tableNoCurrentNum);
                if (tableno > tableNoEndNUm) {
                    tableno = tableNoStartNum;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The digit, "00" and point buttons type into the focused field, backButton deletes from it,
     * cancelButton asks for confirmation before leaving, and sureButton looks up the member and
     * checks the password.
     */
    @OnClick({R.id.btn_1, R.id.sureButton, R.id.btn_0, R.id.btn_2, R.id.btn_5, R.id.btn_6, R.id.btn_3,
        R.id.btn_4, R.id.btn_8, R.id.btn_9, R.id.btn_7, R.id.btn_00, R.id.btn_point, R.id.backButton,
        R.id.cancelButton, R.id.linearLayout2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                intput("1");
                break;
            case R.id.backButton:
                backEdit();
                break;
            case R.id.cancelButton:
                if (!isFinishing()) {
                    new MakeSureDialog(this, new OperateInterface() {
                        @Override
                        public void sure(Object... args) {
                            onBackPressed();
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
                }
                break;
            case R.id.linearLayout2:
                break;
            case R.id.btn_0:
                intput("0");
                break;
            case R.id.btn_2:
                intput("2");
                break;
            case R.id.btn_3:
                intput("3");
                break;
            case R.id.btn_4:
                intput("4");
                break;
            case R.id.btn_5:
                intput("5");
                break;
            case R.id.btn_6:
                intput("6");
                break;
            case R.id.btn_7:
                intput("7");
                break;
            case R.id.btn_8:
                intput("8");
                break;
            case R.id.btn_9:
                intput("9");
                break;
            case R.id.btn_00:
                intput("00");
                break;
            case R.id.btn_point:
                intput(".");
                break;
            case R.id.sureButton:
                // isDoing blocks a second lookup while one is running, and the 1-second fast-click
                // check drops double taps. The wrong-password and error outcomes below both clear
                // isDoing again.
                if (isDoing || CheckClickToFastUtil.isClickFast(sureButton, 1000)) {
                    return;
                }
                isDoing = true;
                final String phone = phoneEditText.getText().toString();
                final String psw = pswEditText.getText().toString();
                // 异步查询会员信息并校验密码
                new QueryMemberTask(phone, phone, new MyAsyncTask.OverOperateInter() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(Object... arg0) {
                        memberInfo = (MemberInfoBean) arg0[0];
                        // A null stored password is treated as empty, so a member without a
                        // password passes when the password field is left blank.
                        if (memberInfo.getPassword() == null) {
                            memberInfo.setPassword("");
                        }
                        if (psw.equals(memberInfo.getPassword())) {
                            if (!isFinishing()) {
                                // The card is charged only from the dialog's payOperate callback,
                                // which runs payCheckNowMoney.
                                dialog = new MemberPayCheckDialog(SelloutActivity.this, memberInfo, new MemberPayCheckDialog.PayInter() {
                                    @Override
                                    public void payOperate() {
                                        payCheckNowMoney();
                                    }
                                });
                                dialog.show();
                                isDoing = false;
                            }
                        } else {
                            showToastMsg("密码不通过！");
                            isDoing = false;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToastMsg(msg);
                        isDoing = false;
                    }
                }).execute();
                break;
            default:
                break;
        }
    }

    //删
    private void backEdit() {
        // The action applies only when the focused view's class name contains "EditText". indexOf
        // > 0 works because Class.toString() begins with "class ".
        View view = getCurrentFocus();
        if (view != null && view.getClass().toString().indexOf("EditText") > 0) {
            InputEditTextUtil.backMethod((EditText) view);
        }
    }

    //输入
    private void intput(String string) {
        // This uses the same focus check as backEdit, so the on-screen keypad types into whichever
        // of the phone or password fields has focus.
        View view = getCurrentFocus();
        if (view != null && view.getClass().toString().indexOf("EditText") > 0) {
            InputEditTextUtil.inputMethodByString(string, (EditText) view);
        }
    }

    /**
     * For member pay this shows the phone and password fields. For the other known types it shows
     * the QR panel and immediately starts payment through payChoice. The WeChat case keeps the
     * layout's own texts, while the Alipay and face cases replace the title and hint. Unknown type
     * values change nothing.
     */
    public void setPayType(int type) {
        switch (type) {
            case ConstantKey.PAYTYPE_MEMBER:
                memberKeyLinearLayout.setVisibility(View.VISIBLE);
                pswEditText.setVisibility(View.VISIBLE);
                phoneEditText.setVisibility(View.VISIBLE);
                textView16.setVisibility(View.VISIBLE);
                imageView8.setVisibility(View.GONE);
                imageView7.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                tips3TextView.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                break;
            case ConstantKey.PAYTYPE_WECHAT:
                memberKeyLinearLayout.setVisibility(View.GONE);
                pswEditText.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.GONE);
                textView16.setVisibility(View.GONE);
                imageView8.setVisibility(View.VISIBLE);
                imageView7.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.VISIBLE);
                tips1TextView.setVisibility(View.VISIBLE);
                tips2TextView.setVisibility(View.VISIBLE);
                tips3TextView.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                payChoice(this);
                break;
            case ConstantKey.PAYTYPE_ALIPAY:
                memberKeyLinearLayout.setVisibility(View.GONE);
                pswEditText.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.GONE);
                textView16.setVisibility(View.GONE);
                imageView8.setVisibility(View.VISIBLE);
                imageView7.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.VISIBLE);
                tips1TextView.setVisibility(View.VISIBLE);
                tips2TextView.setVisibility(View.VISIBLE);
                tips3TextView.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout2.setBackgroundResource(R.drawable.shape_alipay);
                paywayTextView.setText("支付宝扫码支付");
                tips2TextView.setText("打开支付宝首页\n点击扫一扫");
                payChoice(this);
                break;
            case ConstantKey.PAYTYPE_WECHAT_FACE:
                memberKeyLinearLayout.setVisibility(View.GONE);
                pswEditText.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.GONE);
                textView16.setVisibility(View.GONE);
                qrImageView.setBackgroundResource(R.mipmap.wxfacepay);
                imageView8.setVisibility(View.GONE);
                imageView7.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                tips3TextView.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                paywayTextView.setText("微信刷脸支付");
                tips2TextView.setText("点击扫一扫\n脸部对准摄像头中央");
                // Tapping the face-pay picture starts another face payment, which is the retry
                // route named in FacePayHandler's failure toast.
                qrImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isFinishing()) {
                            wxfacepay(SelloutActivity.this);
                        }
                    }
                });
                payChoice(this);
                break;
        }
    }

    /**
     * 微信刷脸支付回调
     */
    static class FacePayHandler extends Handler {

        /**
         * This receives face-payment results from WxFacePay. Each message carries a Bundle with an
         * int "type" and a string "msg". The WeakReference means messages that arrive after the
         * activity is collected are dropped.
         */
        private WeakReference<BaseActivity> weakReference = null;

        FacePayHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = weakReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String str = bundle.getString("msg");
                int what = bundle.getInt("type");
                if (what == PAYSUCCESS) {
                    // Any running QR polling is stopped before the face result is handled.
                    queryTimer.cancel();
                    JSONObject receive = JSON.parseObject(str);
                    // The reply is parsed as JSON, and only a reply containing transaction_id
                    // counts as paid. transaction_id is stored as the trade reference and
                    // out_trade_no as the order number.
                    if (receive.containsKey("transaction_id")) {
                        showToastMsg("支付成功");
                        String wx_trade = receive.getString("transaction_id");
                        String wx_clinet_sn = receive.getString("out_trade_no");
                        payMsgRecord(paydetail, remainAmount, remainAmount, wx_trade, PayTypeEnum.WeChatPay.getVal(), null, wx_clinet_sn);
                        doPay(activity);
                    } else {
                        showToastMsg("支付失败");
                    }
                } else if (what == PAYFAIL) {
                    // A failed attempt gets a new order number, so the retry started by tapping
                    // the picture does not reuse the old one.
                    newBill();
                    showToastMsg("支付失败,请点击图标再次支付");
                } else {
                    showToastMsg(str);
                }
            }
        }
    }

    /**
     * This is the handler for the QR flow, fed by payFromQRCode and the polling TimerTask. QRCODE
     * shows the code and starts polling, or retries when no code was made. PAY_TYPE carries a poll
     * result: arg1 is 1 for paid or 2 for timeout, and arg2 is the channel. PAYFAIL retries until
     * payTimes reaches 5.
     */
    static class MHandler extends Handler {
        private WeakReference<SelloutActivity> weakReference;

        MHandler(SelloutActivity selloutActivity) {
            weakReference = new WeakReference<>(selloutActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelloutActivity activity = weakReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                if (msg.what == QRCODE) {
                    //显示二维码并开始轮询支付结果
                    if (qrBitmap != null) {
                        // The channel arrives in arg1 and is kept so every later poll message can
                        // report it in arg2.
                        mobilePayway = msg.arg1;
                        activity.qrImageView.setImageBitmap(qrBitmap);
                        if (queryTimer != null) {
                            // Starting after 2 seconds, each run polls every 2 seconds with the
                            // current secBillno. The lepos backend gets the number with hyphens
                            // removed, the same form payFromQRCode used to create the order.
                            queryTimer.schedule(new TimerTask() {
                                public void run() {
                                    queryTimeCount++;
                                    String response = "";
                                    if ("0".equals(payinterFlag)) {
                                        try {
                                            response = hp.query(secBillno);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            response = lepos.payCheckStatus(secBillno.replace("-", ""), "2");
                                            LogUtils.i("查询乐刷支付返回信息" + response);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Messages are built on the Timer thread and handled on
                                    // mHandler's looper, where the payment is recorded and the UI
                                    // is updated.
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = PAY_TYPE;
                                    msg.arg2 = mobilePayway;
                                    // A non-blank reply is sent as paid (arg1 = 1) and resets the
                                    // count. Because of that reset, the timeout check below cannot
                                    // also fire in the same run.
                                    if (StringUtils.isNotBlank(response)) {
                                        LogUtils.i("乐刷客户扫描二维码支付成功...");
                                        msg.arg1 = 1;
                                        msg.obj = response;
                                        mHandler.sendMessage(msg);
                                        queryTimeCount = 0;
                                    }
                                    // After 40 runs without a non-blank reply, the timeout (arg1 =
                                    // 2) is sent and counting starts over.
                                    if (queryTimeCount >= 40) {
                                        msg.arg1 = 2;
                                        mHandler.sendMessage(msg);
                                        queryTimeCount = 0;
                                    }
                                }
                            }, 2000, 2000);
                        }
                    }
                    //重试次数已到上限，提示不再支付
                    else if (payTimes >= 5) {
                        showToastMsg("二维码支付出现异常，请重试");
                    }
                    //如果出现后续异常，重新生成ticket继续支付
                    else {
                        // The retry makes a new order number and calls payChoice again. With
                        // FAST_PAY_SET "0" this opens the scan dialog rather than another QR code.
                        newBill();
                        payChoice(activity);
                    }
                } else if (msg.what == PAY_TYPE) {
                    // The reply text itself is stored as the trade reference. Channel 1 is
                    // recorded as Alipay and channel 3 as WeChat, both with the current secBillno.
                    if (msg.arg1 == 1) {
                        queryTimer.cancel();
                        showToastMsg("支付成功");
                        if (msg.arg2 == 1) {
                            payMsgRecord(paydetail, remainAmount, remainAmount, msg.obj.toString(), PayTypeEnum.AliPay.getVal(), null, secBillno);
                            doPay(activity);
                        } else if (msg.arg2 == 3) {
                            payMsgRecord(paydetail, remainAmount, remainAmount, msg.obj.toString(), PayTypeEnum.WeChatPay.getVal(), null, secBillno);
                            doPay(activity);
                        }
                    } else if (msg.arg1 == 2) {
                        // The timer is replaced because a cancelled Timer cannot schedule the
                        // polling that the next QRCODE message starts. The activity is finished,
                        // and a new order number is made and a new code requested.
                        queryTimer.cancel();
                        queryTimer = new Timer();
                        showToastMsg("支付失败，请重试");
                        activity.finish();
                        newBill();
                        if (payinterFlag.equals("1")) {
                            // With backend "1", the shown bill number loses its hyphens, matching
                            // the form that backend receives.
                            billno = billno.replace("-", "");
                            activity.billNoTextView.setText("订单编号：￥" + billno);
                        }
                        if (payType == ConstantKey.PAYTYPE_WECHAT) {
                            payFromQRCode("3", (long) (remainAmount * 100));
                        } else if (payType == ConstantKey.PAYTYPE_ALIPAY) {
                            payFromQRCode("1", (long) (remainAmount * 100));
                        }
                    }
                } else if (msg.what == PAYFAIL) {
                    //支付异常
                    if (payTimes >= 5) {
                        // After five attempts counted by newBill, the screen closes instead of
                        // trying again.
                        showToastMsg("付款异常，请检查商户参数");
                        activity.finish();
                        //如果出现异常，重新生成ticket继续支付
                    } else {
                        newBill();
                        payChoice(activity);
                    }
                } else if (msg.what == TagPrintUtil.TAG_WHAT) {

                } else if (msg.what == TagPrintUtil.KITCHEN_WHAT) {

                }
            }
        }
    }

    /**
     * This runs on threadPool, off the calling thread, and reports back only through mHandler.
     * With backend "0" the precreate reply itself is encoded as the QR image. With backend "1" the
     * payQr result is turned into JSON and JudgeQr extracts the code text. p is the amount in
     * cents.
     */
    private static void payFromQRCode(final String paychannel, final long p) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(payinterFlag)) {
                    String response = "";
                    response = hp.precreate(secBillno, "收钱吧付款", ByCloundApplication.getInstance().getCashier(),
                        "" + paychannel, "" + p);
                    if (StringUtils.isNotBlank(response)) {
                        // 生成二维码
                        qrBitmap = GetQRCodeUtil.createQRImage(response);
                        Message msg = mHandler.obtainMessage();
                        // arg1 carries the channel so MHandler can tell, when polling succeeds,
                        // which pay type to record.
                        msg.arg1 = Integer.parseInt(paychannel);
                        msg.what = QRCODE;
                        mHandler.sendMessage(msg);
                    } else {
                        // A blank precreate reply is reported as PAYFAIL, which makes MHandler
                        // retry with a new order number up to five times.
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = Integer.parseInt(paychannel);
                        msg.what = PAYFAIL;
                        mHandler.sendMessage(msg);
                    }
                } else if ("1".equals(payinterFlag)) {
                    String response = "";
                    if ("1".equals(paychannel)) {
                        try {
                            response = JSON.toJSONString(lepos.payQr(LePayType.支付宝.getValue(),
                                secBillno.replace("-", ""), "" + p));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("3".equals(paychannel)) {
                        try {
                            response = JSON.toJSONString(lepos.payQr(LePayType.微信.getValue(),
                                secBillno.replace("-", ""), "" + p));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With this backend a failure still sends QRCODE, with qrBitmap set to null,
                    // so MHandler takes its retry branch instead of the PAYFAIL branch.
                    if (StringUtils.isNotBlank(response)) {
                        // 生成二维码
                        qrBitmap = GetQRCodeUtil.createQRImage(JudgeQr(response));
                    } else {
                        qrBitmap = null;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = Integer.parseInt(paychannel);
                    msg.what = QRCODE;
                    mHandler.sendMessage(msg);
                } else {
                    showToastMsg("请去后台配置支付参数...");
                }
            }
        });
    }

    /**
     * This returns td_code only when both resp_code and result_code are "0". Otherwise it shows
     * error_msg or resp_msg as a toast and returns an empty string.
     */
    private static String JudgeQr(String response) {
        String td_code = "";
        JSONObject object = (JSONObject) JSON.parse(response);
        if ("0".equals(object.getString("resp_code"))) {
            if ("0".equals(object.getString("result_code"))) {
                td_code = object.getString("td_code");
            } else {
                String msg = object.getString("error_msg");
                showToastMsg(msg);
            }
        } else {
            String msg = object.getString("resp_msg");
            showToastMsg(msg);
        }
        return td_code;
    }

    /**
     * 记录支付信息
     */
    private static void payMsgRecord(PaymentBean paymentBean, double payAmt, double rrAmt, String wx_trade, int payid, String voucher, String wx_clinet_sn) {
        // This fills paymentBean in place and saves nothing; PayMentSuccess later adds store,
        // cashier and master id and writes the row. Id, name and face come from the PayWayDB row
        // for payid when one exists. Voucher, order number and trade reference are overwritten
        // only with non-blank values, so a null from the face or QR paths keeps whatever an
        // earlier call set.
        paymentBean.isUser = true;
        PayWayBean payWayBean1 = payWayDB.getPayWayBean("" + payid);
        if (payWayBean1 != null) {
            paymentBean.payid = payWayBean1.getId();
            paymentBean.payname = payWayBean1.getName();
            paymentBean.face = payWayBean1.getFace();
        }
        if (StringUtils.isNotBlank(voucher)) {
            paymentBean.voucher = voucher;
        }
        if (StringUtils.isNotBlank(wx_clinet_sn)) {
            paymentBean.wx_clinet_sn = wx_clinet_sn;
        }
        // paytype keeps the enum value passed in, while payid above holds the PayWayDB row's id.
        paymentBean.paytype = payid;
        paymentBean.payamt = payAmt;
        paymentBean.rramt = rrAmt;
        // Change is always zero here, because every caller passes remainAmount as both the paid
        // and the received amount.
        paymentBean.changeamt = 0.0;
        if (StringUtils.isNotBlank(wx_trade)) {
            paymentBean.wx_trade = wx_trade;
        }
    }

    /**
     * 支付成功
     */
    public static void doPay(final BaseActivity activity) {
        // This completes a paid checkout. It shows PaySuccessDialog, saves the sale through
        // PayMentSuccess and uploads the record; only when the upload succeeds does it print the
        // receipt, kitchen tickets and tags. If the upload fails, nothing is printed. The dialog
        // closes to IndexActivity only after printTicket has set isPrint.
        if (!activity.isFinishing()) {
            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(activity, payType == ConstantKey.PAYTYPE_MEMBER, saleAmount, memberInfo, new PaySuccessDialog.FinishActivityInter() {
                @Override
                public void finish(PaySuccessDialog paySuccessDialog) {
                    if (isPrint) {
                        paySuccessDialog.dismiss();
                        Intent intent = new Intent(activity, IndexActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        showToastMsg("请等待打印小票结束");
                    }
                }
            });
            paySuccessDialog.show();
        }
        PayMentSuccess(activity);
        ByCloundApplication.getInstance().uploadSellRecord(activity, new ResultInterface() {
            @Override
            public void success(Object... args) {
                // args[0] is the ticket number returned by the upload. It replaces tableno only
                // when it is not -1 and the intent gave no tableno, so a number supplied by the
                // caller is kept.
                int ticno = (int) args[0];
                int tempNo = activity.getIntent().getIntExtra("tableno", -1);
                if (ticno != -1 && tempNo == -1) {
                    tableno = ticno;
                }
                // The receipt prints on the main thread, and the stored pickup number then moves on.
                final Runnable printTicketAndNextNo = new Runnable() {
                    @Override
                    public void run() {
                        printTicket(activity);
                        // The number is incremented before it is stored. For example, ticket 57
                        // prints as 57 and 58 is saved for the next sale; getTableNo wraps it
                        // later if it passes the end number.
                        SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM", "" + (++tableno));
                    }
                };
                // A member is queried again by card number so the receipt uses the refreshed
                // member record. The receipt is printed whether that query succeeds or fails.
                if (memberInfo == null || memberInfo.id == 0) {
                    handler.post(printTicketAndNextNo);
                } else {
                    new QueryMemberTask(memberInfo.getCardno(), memberInfo.getCardno(), new MyAsyncTask.OverOperateInter() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onPostExecute(Object... objects) {
                            memberInfo = (MemberInfoBean) objects[0];
                            handler.post(printTicketAndNextNo);
                        }

                        @Override
                        public void onError(String msg) {
                            handler.post(printTicketAndNextNo);
                        }
                    }).execute();
                }
                // Kitchen and tag printing start here without waiting for the receipt runnable
                // posted above.
                CookPrintThreadPool(activity);
                TagPrintUtil.printTag(activity, billOrders, 0, "" + tableno, "" + tableno, 0, mHandler, storeid, parentstoreid, billno, remainAmount, paydetail.masterid);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * This prints the settlement receipt with the sale amount, member, order lines and recorded
     * payways. A false return, or any caught Exception or Error, shows PrintTicketFailDialog with
     * the same bill data.
     */
    private static void printTicket(BaseActivity activity) {
        try {
            boolean printFirm = PrintUtil.getInstance(activity).priSettleTicket(billno,
                MathUtils.getFormat2(saleAmount),
                "",
                MathUtils.getFormat2(saleAmount),
                "0", memberInfo, null, null, null, null, null,
                billOrders, null, null, null, payways, false, isPackage, tableno + "");
            if (!printFirm) {
                if (!activity.isFinishing()) {
                    printTicketFailDialog = new PrintTicketFailDialog(activity, billno, DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss"), remainAmount, billOrders, tableno);
                    printTicketFailDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastMsg("打印错误：" + e.getMessage());
            if (!activity.isFinishing()) {
                printTicketFailDialog = new PrintTicketFailDialog(activity, billno, DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss"), remainAmount, billOrders, tableno);
                printTicketFailDialog.show();
            }
        } catch (Error e) {
            e.printStackTrace();
            showToastMsg("打印错误：" + e.getMessage());
            if (!activity.isFinishing()) {
                new PrintTicketFailDialog(activity, billno, DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss"), remainAmount, billOrders, tableno).show();
            }
        }
        // isPrint is set after a successful print and after every caught failure, so a printer
        // problem does not keep the success dialog locked.
        isPrint = true;
    }

    /**
     * This sends the bill's dishes to the kitchen printers through CookPrintDev, using the printer
     * and dish lists loaded in initSet and the print logs from saving the sale. Any Exception or
     * Error is only logged, so the rest of doPay carries on.
     */
    private static void CookPrintThreadPool(final BaseActivity activity) {
        try {
            CookPrintDev cook = new CookPrintDev(activity, activity);
            cook.CookPrint(printInfoList, billOrders, printLogList, printdishList, tableno + "", billno, "", isPackage, new CookPrintDev.InitAllDataInter() {
                @Override
                public void InitataBack() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * This writes the sale master and detail rows through saveSellOutSaleData. Its success
     * callback completes paydetail with the returned master id, saves it as the payment row,
     * appends it to payways for the receipt, and stores the next generated ticket under
     * NEXTNEWBILL.
     */
    private static void PayMentSuccess(final BaseActivity activity) {
        try {
            //保存销售数据
            saveSellOutSaleData saveSellOutSaleDataTask
                = new saveSellOutSaleData(activity);
            saveSellOutSaleDataTask.saveSaleData(storeid, parentstoreid, billno, tableno, 0, saleAmount, 1,getAmount, isPackage, memberInfo, billOrders, saledb, saledetaildb, goodsdb, salepracticedb,
            	new saveSellOutSaleData.saveSellOutCallBack() {
            		@Override
            		public void success(Object... args) {
                		String masterid = (String) args[0];
                		printLogList = (ArrayList<PrintLogBean>) args[1];
                		// storeid must be numeric text, because it is parsed into the payment
                		// row's store id.
                		paydetail.sid = Integer.valueOf(storeid);
                		paydetail.cashier = getCashier();
                		paydetail.masterid = Integer.valueOf(masterid);
                		// payAmount is recorded here in place of the value payMsgRecord set. It
                		// has been lowered alongside remainAmount by both the full-reduction and
                		// the member discounts.
                		paydetail.payamt = payAmount;
                		paydetail.rramt = payAmount;
                		paydb.savePayDetail(paydetail);
                		payways.add(paydetail);
                		LogUtils.v("+++++++++++selloutActivity存下次备用单号+++++++++++");
                		SharedPreferencesUtil.putString("NEXTNEWBILL", ByCloundApplication.getInstance().genNextTicket().showTicket);
                    } });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payCheckNowMoney() {
        // This charges the member card. When the application's discount flag is "1", member
        // pricing first lowers the due amount: type 1 uses member prices, and type 2 applies the
        // member type's percentage to the original prices. The card is then debited only if
        // nowmoney covers the whole remainAmount; on success the payment is recorded as stored
        // value and doPay runs.
        if (isDoing) {
            return;
        } else {
            isDoing = true;
        }
        MemberTypeBean bean = memberTypedb.getMemberTypeBean(parentstoreid, "" + memberInfo.getTypeid());
        // Without a member type for this parent store and type id, payment stops here with a
        // toast.
        if (bean == null) {
            showToastMsg("获取会员类型失败，请工作人员重新交换数据");
            return;
        }
        if ("1".equals(ByCloundApplication.getInstance().getdscrtflag())) {
            double newpay = 0;
            switch (bean.getPrefetype()) {
                case 1:
                    newpay = getMemberPriceTotal();
                    // Member prices apply only when they beat the current due amount. For example,
                    // with 100 due, a member total of 95 makes 95 due, while a member total of 105
                    // leaves 100.
                    if (newpay < remainAmount) {
                        saleAmount = newpay;
                        getAmount = newpay;
                        remainAmount = newpay;
                        payAmount = newpay;
                        getMemDisAmount(1, 100);
                    }
                    break;
                case 2:
                    // bean.discount is a percentage of the original price, so discount 90 on an
                    // original 200 gives 180.
                    newpay = bean.discount * getSourPrice() / 100.0;
                    if (newpay < remainAmount) {
                        saleAmount = newpay;
                        getAmount = newpay;
                        remainAmount = newpay;
                        payAmount = newpay;
                        getMemDisAmount(2, bean.discount);
                    } else {
                        // When the member rate does not beat the due amount, backToFullDiscount
                        // may rescale the order lines, but the amounts charged stay as they are.
                        backToFullDiscount();
                    }
                    break;
                default:
                    break;
            }
        }

        // There is no partial card payment: the balance must cover the whole remaining amount.
        if (memberInfo.nowmoney >= remainAmount) {
            int memcardpayway = payWayDB.getPayWayID("" + PayTypeEnum.ValueCard.getVal());
            // The amount is passed as the negated remainAmount, together with billno and the id of
            // the stored-value pay way.
            new MemberCardTask("" + memberInfo.id, memberInfo.cardno, -(remainAmount), billno, "" + memcardpayway, new MemberCardTask.MemberCardTaskInter() {
                @Override
                public void onPreExecute() {
                    showCustomDialog();
                }

                @Override
                public void onPostExecute() {
                    // The card number is stored as the voucher, and billno as the order number.
                    payMsgRecord(paydetail, remainAmount, remainAmount, null, PayTypeEnum.ValueCard.getVal(), "" + memberInfo.getCardno(), billno);
                    doPay(SelloutActivity.this);
                    dismissCustomDialog();
                    isDoing = false;
                }

                @Override
                public void onError(String resultMsg) {
                    showToastMsg(resultMsg);
                    dismissCustomDialog();
                    isDoing = false;
                }
            }).execute();
        } else {
            showToastMsg(SelloutActivity.this.getString(R.string.member_balance_not_engouh) + memberInfo.nowmoney + ",余额不足");
            isDoing = false;
        }

    }

    /**
     * When the store parameter FullDiscount is "1" and FullDisPercent is set, this multiplies each
     * order line's totalprice by that percentage; for example, 80 turns a line of 50 into 40. Only
     * the order lines change, and they later feed the receipt and the saved sale.
     */
    private void backToFullDiscount() {
        ParameterDB parameterDB = new ParameterDB(this);
        String fullDiscount = parameterDB.getParamsValues(storeid, parentstoreid, "FullDiscount");
        String fullDisPercent = parameterDB.getParamsValues(storeid, parentstoreid, "FullDisPercent");
        if ("1".equals(fullDiscount)) {
            if (StringUtils.isNotBlank(fullDisPercent)) {
                double percent = Double.parseDouble(fullDisPercent);
                for (BillOrder billOrder : billOrders) {
                    billOrder.totalprice = billOrder.totalprice * (percent / 100.0);
                }
            }
        }
    }

    //获取会员价总价

    public double getMemberPriceTotal() {
        // This sums num times the member price plus addAmount for each line whose presentflag is
        // not 1, and falls back to sourprice when the member price is 0; for example, 2 × 18 + 3
        // gives 39. The member price is first refreshed from the first matching spec row and
        // written into goods.mprice1, which getMemDisAmount relies on afterwards.
        double allPrice = 0;
        for (BillOrder bean : billOrders) {
            if (bean.getPresentflag() == 1) {
                continue;
            }
            ArrayList<GoodSpecInfoBean> goodSpecList =
                goodsspecinfodb.getGoodSpecList("" + bean.goods.id, "" + bean.goods.specid);
            if (goodSpecList.size() > 0) {
                bean.goods.mprice1 = goodSpecList.get(0).getMprice1();
            }
            if (bean.goods.mprice1 != 0) {
                allPrice += (bean.num * bean.goods.mprice1) + bean.addAmount;
            } else {
                allPrice += (bean.num * bean.goods.sourprice) + bean.addAmount;
            }
        }
        return allPrice;
    }

    /**
     * 获取原价
     */
    private double getSourPrice() {
        // This sums totalprice for each line whose presentflag is not 1, calling reCalcuate on
        // each line first. It gives the base that the type-2 member percentage applies to.
        double money = 0;
        for (BillOrder order : billOrders) {
            if (order.getPresentflag() == 1) continue;
            order.reCalcuate();
            money += order.totalprice;
        }
        return money;
    }

    /**
     * 获取每个菜品的会员优惠金额
     */
    private void getMemDisAmount(int tag, double discount) {
        // This spreads the member discount over the order lines, rounded by GetNorNum. With tag 1,
        // a line with a member price gets disAmount = (sourprice − mprice1) × num, so (20 − 18) ×
        // 2 gives 4, taken off totalprice. With tag 2, disAmount is totalprice × (100 − discount)
        // / 100, so a 50 line at 90 gives 5. discountNum becomes the smaller of its current value
        // and the rate, so 100 becomes 90 while 85 stays 85.
        if (billOrders.size() > 0 && billOrders != null) {
            for (int i = 0; i < billOrders.size(); i++) {
                BillOrder order = billOrders.get(i);
                if (tag == 1) {
                    if (order.goods.mprice1 != 0) {
                        order.disAmount = GetNorNum.getNormalAmount((order.goods.sourprice - order.goods.mprice1) * order.num, 2);
                        order.totalprice = order.totalprice - order.disAmount;
                    }
                } else if (tag == 2) {
                    order.disAmount = GetNorNum.getNormalAmount((order.totalprice) * (100 - discount) / 100, 2);
                    double v = GetNorNum.getNormalAmount(discount * 100 / 100, 0);
                    if (order.discountNum < v) {
                        v = order.discountNum;
                    }
                    order.discountNum = v;
                    order.totalprice = order.totalprice - order.disAmount;
                }
            }
        }
    }

    /**
     * Back always opens IndexActivity and closes this screen. The cancel confirmation and a
     * dismissed scan dialog also end up here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelloutActivity.this, IndexActivity.class));
        finish();
    }

    /**
     * This stops polling and the pending work on all three handlers, closes the dialogs and resets
     * shared static state before the next checkout. Static fields not reset here, such as
     * qrBitmap, keep their values until new values are written.
     */
    @Override
    protected void onDestroy() {
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (facehandler != null) {
            facehandler.removeCallbacksAndMessages(null);
        }
        if (printTicketFailDialog != null) {
            printTicketFailDialog.dismiss();
            printTicketFailDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        saledb = null;
        saledetaildb = null;
        goodsdb = null;
        salepracticedb = null;
        paydb = null;
        printlogdb = null;
        printinfodb = null;
        printdishdb = null;
        goodsspecinfodb = null;
        memberTypedb = null;
        fullCutInfoDB = null;
        payWayDB = null;
        // The handler callbacks were removed above, so the self-reposting task is no longer queued
        // when its reference is dropped.
        task = null;
        printInfoList = null;
        printLogList = null;
        printdishList = null;
        // payways is cleared so the next receipt does not list this sale's payment.
        payways.clear();
        paydetail = new PaymentBean();
        memberInfo = null;
        storeid = null;
        parentstoreid = null;
        isPackage = false;
        memberInfo = null;
        billOrders = null;
        isPrint = false;
        super.onDestroy();
    }

    /**
     * This starts a face payment through WxFacePay with the store id, the current order number and
     * the amount in cents formatted without decimals, so 12.5 gives "1250". Results arrive on a
     * new FacePayHandler kept in facehandler so that onDestroy can clear it. If starting fails, a
     * toast is the only outcome.
     */
    private static void wxfacepay(BaseActivity activity) {
        String mStoreID = SharedPreferencesUtil.getString("STOREID", "");
        String tempNo = secBillno;
        // secBillno can be null or empty here, in which case the original billno is used instead.
        if (tempNo == null) {
            tempNo = "";
        }
        if (tempNo.length() == 0) {
            tempNo = billno;
        }
        DecimalFormat df = new DecimalFormat("0");
        String pMoney = df.format(remainAmount * 100);
        try {
            facehandler = new FacePayHandler(activity);
            WxFacePay.getInstance(activity).pay(activity, facehandler, mStoreID, tempNo, pMoney);
        } catch (Exception e) {
            showToastMsg("未安装相关APK或没有专用设备");
            e.printStackTrace();
        }
    }

    /**
     * This resends unprinted kitchen print log entries. Each pass rebuilds one BillOrder per entry
     * from its sale detail row, including component dishes and their practices for suits, and
     * prints it on threadPool with that entry's printer settings. Entries without a detail row or
     * a printer record are skipped in that pass.
     */
    private Runnable task = new Runnable() {
        public void run() {
            // Reposting first keeps the period at 30 seconds from the start of each pass, not from
            // its end.
            handler.postDelayed(this, 30000);
            ArrayList<PrintLogBean> logNotPrint = printlogdb.getLogNotPrint(storeid, parentstoreid);
            LogUtils.v("++++++++++未打印的日志的记录+++++++++" + logNotPrint.size());
            if (logNotPrint.size() > 0) {
                for (int i = 0; i < logNotPrint.size(); i++) {
                    final PrintLogBean printLogBean = logNotPrint.get(i);
                    // 每条日志一个线程，各自打印自己的菜品
                    final ArrayList<BillOrder> OrderList = new ArrayList<BillOrder>();
                    int detailid = printLogBean.getDetailid();
                    final PrintInfoBean PrinterBean = printinfodb.getPrinterInfo("" + printLogBean.getPrinterid());
                    SaleDetailBean printDetailList = saledetaildb.getPrintDetailList("" + detailid);
                    if (printDetailList != null) {
                        itemId = "" + printLogBean.getId();
                        BillOrder Order = new BillOrder(new GoodsBean());
                        // A plain dish (suitflag 0) takes its practices from its own detail row. A
                        // suit collects its component rows into suitDetailList and merges each
                        // component's practices into a single list.
                        if (printDetailList.getSuitflag() == 0) {
                            Order.goods.id = printDetailList.getProductid();
                            Order.goods.printflag = 1;
                            Order.goods.name = printDetailList.getProductname();
                            Order.num = printDetailList.getQty();
                            Order.goods.price1 = printDetailList.getPrice();
                            Order.totalprice = printDetailList.getAmt();
                            SaleMasterBean saleMaster = saledb.getBillno(printDetailList.masterid);
                            // The table number and the note (the master's bill number) are printed
                            // on the kitchen ticket.
                            getTableNo = saleMaster.getTableno() + "";
                            note = saleMaster.getBillno();
                            Order.salePracList = salepracticedb.getSalePractice(printDetailList.getId() + "");
                        } else {
                            ArrayList<SaleDetailBean> suitDetail = saledetaildb.getSuitDetail("" + printDetailList.getId());
                            Order.goods.id = printDetailList.getProductid();
                            Order.goods.printflag = 1;
                            Order.goods.unitname = printDetailList.getUnit();
                            Order.goods.name = printDetailList.getProductname();
                            Order.num = printDetailList.getQty();
                            Order.goods.price1 = printDetailList.getPrice();
                            Order.totalprice = printDetailList.getAmt();
                            Order.goods.suitflag = printDetailList.getSuitflag();
                            SaleMasterBean saleMaster = saledb.getBillno(printDetailList.masterid);
                            getTableNo = saleMaster.getTableno() + "";
                            note = saleMaster.getBillno();
                            if (suitDetail != null && suitDetail.size() > 0) {
                                ArrayList<PackageDishDetailBean> packageDishList = new ArrayList<PackageDishDetailBean>();
                                for (int k = 0; k < suitDetail.size(); k++) {
                                    PackageDishDetailBean packageDish = new PackageDishDetailBean();
                                    packageDish.productid = suitDetail.get(k).getProductid();
                                    packageDish.specid = suitDetail.get(k).getSpecid();
                                    packageDish.qty = suitDetail.get(k).getQty();
                                    packageDish.name = suitDetail.get(k).getProductname();
                                    packageDishList.add(packageDish);
                                    int id = suitDetail.get(k).getId();
                                    ArrayList<SalePracticeBean> salePractice = salepracticedb.getSalePractice("" + id);
                                    Order.salePracList.addAll(salePractice);
                                }
                                Order.suitDetailList = packageDishList;
                            }
                        }
                        OrderList.add(Order);
                        if (PrinterBean != null) {
                            ip = PrinterBean.getIp();
                            String port = PrinterBean.getPort();
                            // The stored port must be numeric text, because it is parsed into the
                            // socket port.
                            Iport = Integer.valueOf(port);
                            printType = PrinterBean.getPrinttype();
                            printTimes = PrinterBean.getPrinttimes();
                            freecount = PrinterBean.getFreecount();
                            printhead = PrinterBean.getPrinttitle();
                            cut = PrinterBean.getCut();
                            printWay = PrinterBean.getPrintway();
                            pageType = PrinterBean.getPagetype();
                            pageCharNum = PrinterBean.getPagecharnum();
                            beepTimes = PrinterBean.getBeeptimes();
                            beepTimeLen = PrinterBean.getBeeptimelen();
                            statusCmd = PrinterBean.getStatuscmd();
                            // 线程用本条日志的打印机参数，不受其它日志的线程影响
                            final String rowIp = ip, rowTableNo = getTableNo, rowNote = note, rowHead = printhead, rowStatusCmd = statusCmd, rowItemId = itemId;
                            final int rowPort = Iport, rowType = printType, rowTimes = printTimes, rowFree = freecount, rowCut = cut, rowWay = printWay,
                                    rowPageType = pageType, rowPageCharNum = pageCharNum, rowBeepTimes = beepTimes, rowBeepTimeLen = beepTimeLen;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // A printer whose status reads "error" is skipped without
                                    // touching the log, so the entry is tried again on the next
                                    // pass.
                                    if ("error".equals(Pos.getPosStatus(rowIp))) {
                                        OrderList.clear();
                                        return;
                                    }
                                    boolean printed = PosPrintTicket.printCookText(SelloutActivity.this, rowIp, rowPort, rowTableNo, rowType, rowNote, OrderList, rowTimes,
                                            rowFree, rowHead, rowCut, "", rowWay, rowPageType, rowPageCharNum, rowBeepTimes, rowBeepTimeLen, false, rowStatusCmd);

                                    if (printed) {
                                        // printlogdb is recreated when onDestroy has cleared it
                                        // while this thread was still printing.
                                        if (printlogdb == null) {
                                            printlogdb = new PrintLogDB(SelloutActivity.this);
                                        }
                                        // The log entry is updated and then deleted only after a
                                        // successful print, so entries that failed to print stay
                                        // queued for the next pass.
                                        printlogdb.updateflag(2, rowItemId);
                                        printlogdb.deleteData(printLogBean);
                                    }
                                    OrderList.clear();
                                }
                            });
                        }
                    }
                }
            }
        }
    };
}
