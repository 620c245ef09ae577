/*
 * Process-wide application object that sets up crash reporting and the printer service connection,
 * and keeps a static handle to itself for code that has no Context. Settings such as store id,
 * cashier and machine number are read from SharedPreferences first. A fresh SysParamsDB is queried
 * only when the stored string is blank. Sync and upload work runs on a shared cached thread pool
 * through SynService. Receipt numbers are derived from the last stored local bill number and a
 * server maximum kept in the same parameter store.
 */
package com.ralmetix.bycloudbuffet.application;

import android.app.Application;
import android.text.TextUtils;

import com.ralmetix.bycloudbuffet.CrashHandler;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.Ticket;
import com.ralmetix.bycloudbuffet.db.SysParamsDB;
import com.ralmetix.bycloudbuffet.interf.ICallback;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.service.SynService;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;
import com.sunmi.printerhelper.utils.AidlUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ByCloundApplication extends Application {

    /**
     * 全局化
     */
    static ByCloundApplication instance;

    /**
     * 线程池，处理所有异步事务
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    //机器类型，1集团 2单机
    public static int MACH_TYPE = 1;

    public static ByCloundApplication getInstance() {
        return instance;
    }

    public static int getMachType() {
        return MACH_TYPE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Integer.parseInt throws NumberFormatException if the stored value is not an integer,
        // which aborts onCreate.
        MACH_TYPE = Integer.parseInt(SharedPreferencesUtil.getString("MACH_TYPE", "0"));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initCrash();
        //连接商米服务
        AidlUtil.getInstance().connectPrinterService(this);

    }

    /**
     * 检查支付通道账户
     */
    public static boolean checkPayAccount() {
        // True only when both the terminal serial and key are non-blank.
        String tsn = getTerminalsn();
        String tkey = getTerminalkey();
        return StringUtils.isNotBlank(tsn) && StringUtils.isNotBlank(tkey);
    }

    public static String getTerminalsn() {
        return SharedPreferencesUtil.getString("TERMINALSN", "");
    }

    public static String getTerminalkey() {
        return SharedPreferencesUtil.getString("TERMINALKEY", "");
    }

    /**
     * 异常捕获
     */
    public void initCrash() {
        CrashHandler.getInstance().init(this);
    }


    /**
     * Because the preference default is empty, a missing key always falls through to the parameter
     * database.
     */
    public String getParentStoreid() {
        String storeid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        if (StringUtils.isBlank(storeid)) {
            storeid = getSysparmDb().getSysParamVal("PARENTSTOREID");
        }
        return storeid;
    }
    /**
     * 获取当前收银员账号
     */
    public String getCashier() {
        String userid = SharedPreferencesUtil.getString("USERCODE", "");
        if (StringUtils.isBlank(userid)) {
            userid = getSysparmDb().getSysParamVal("USERCODE");
        }
        return userid;
    }

    public String getOperid() {
        String userid = SharedPreferencesUtil.getString("OPERID", "");
        if (StringUtils.isBlank(userid)) {
            userid = getSysparmDb().getSysParamVal("OPERID");
        }
        return userid;
    }


    public String getStoreName() {
        // The default here is non-blank, so a missing key returns "结算单". The database is consulted
        // only when an explicitly stored value is blank.
        String storename = SharedPreferencesUtil.getString("STORENAME", "结算单");
        if (StringUtils.isBlank(storename))
            storename = getSysparmDb().getSysParamVal("STORENAME");
        return storename;
    }

    public String getMinDiscount() {
        String mindiscount = SharedPreferencesUtil.getString("MINDISCOUNT", "");
        if (StringUtils.isBlank(mindiscount)){
            mindiscount = getSysparmDb().getSysParamVal("MINDISCOUNT");

        }
        return mindiscount;
    }

    public String getMach() {
        String macid = SharedPreferencesUtil.getString("MACHSERIAL", "");
        if (StringUtils.isBlank(macid))
            macid = getSysparmDb().getSysParamVal("MACHSERIAL");
        return macid;
    }

    public String getMachID() {
        String macid = SharedPreferencesUtil.getString("MACHID", "");
        if (StringUtils.isBlank(macid))
            macid = getSysparmDb().getSysParamVal("MACHID");
        return macid;
    }

    public String getMachNo() {
        String macid = SharedPreferencesUtil.getString("MACHNO", "");
        if (StringUtils.isBlank(macid))
            macid = getSysparmDb().getSysParamVal("MACHNO");
        return macid;
    }

    public String getMachStatus() {
        String macStatus = SharedPreferencesUtil.getString("MACHSTATUS", "");
        if (StringUtils.isBlank(macStatus))
            macStatus = getSysparmDb().getSysParamVal("MACHSTATUS");
        return macStatus;
    }


    public String getcashierStopflag() {
        String stopflag = SharedPreferencesUtil.getString("USERSTOPFLAG", "");
        if (StringUtils.isBlank(stopflag))
            stopflag = getSysparmDb().getSysParamVal("USERSTOPFLAG");
        return stopflag;
    }
    public String getstoreStopflag() {
        // Same fallback shape with non-blank defaults: a missing key returns "0" here and "1" in
        // the three flag getters below, without touching the database.
        String stopflag = SharedPreferencesUtil.getString("STORESTOPFLAG", "0");
        if (StringUtils.isBlank(stopflag))
            stopflag = getSysparmDb().getSysParamVal("STORESTOPFLAG");
        return stopflag;
    }
    public String getrechargeflag() {
        String rechargeflag = SharedPreferencesUtil.getString("RECHARGEFLAG", "1");
        if (StringUtils.isBlank(rechargeflag))
            rechargeflag = getSysparmDb().getSysParamVal("RECHARGEFLAG");
        return rechargeflag;
    }
    public String getpayflag() {
        String payflag = SharedPreferencesUtil.getString("PAYFLAG", "1");
        if (StringUtils.isBlank(payflag))
            payflag = getSysparmDb().getSysParamVal("PAYFLAG");
        return payflag;
    }
    public String getdscrtflag() {
        String dscrtflag = SharedPreferencesUtil.getString("DSCRTFLAG", "1");
        if (StringUtils.isBlank(dscrtflag))
            dscrtflag = getSysparmDb().getSysParamVal("DSCRTFLAG");
        return dscrtflag;
    }


    /**
     * 店内商品同步
     */
    public void downloadRecord(String caption, ICallback callback) {
        String storeid = getStoreId();
        // The callback is handed to SynService and not invoked here. The sync runs on the pool
        // thread.
        threadPool.execute(new SynService(ByCloundApplication.this, storeid, SynService.ALL, caption, callback));
    }

    /**
     * 交易记录上传
     */
    public void uploadSellRecord(final BaseActivity activity, final ResultInterface inter) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                SynService serv = new SynService(ByCloundApplication.this, getStoreId(), SynService.UPLOAD, "", null);
                // Runs off the main thread. Only the resulting flow number is posted back, so
                // inter.success executes on the activity's UI thread.
                final int flowno = serv.uploadSellLog(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inter.success(flowno);
                    }
                });
            }
        });
    }



    /**
     * 手动录入商品信息上传至服务器
     */
    public void AddGoodsUpload(final BaseActivity activity) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                SynService serv = new SynService(ByCloundApplication.this, getStoreId(), SynService.UPLOAD, "", null);
                // Fire-and-forget: nothing reports completion or failure to the caller.
                serv.uploadTableData(activity);
            }
        });
    }

    public String getStoreId() {
        String storeid = SharedPreferencesUtil.getString("STOREID", "");
        if (StringUtils.isBlank(storeid)){
            storeid = getSysparmDb().getSysParamVal("STOREID");
        }

        return storeid;
    }

    /**
     * 系统参数库
     */
    public static SysParamsDB getSysparmDb() {
        // Builds a new SysParamsDB on every call, bound to the static instance.
        return new SysParamsDB(instance);
    }


    /**
     * 当前后台交易的最大小票号
     */
    public String getServerBillMaxNo() {
        // Reads key BILLNOMAX under store "0".
        return new SysParamsDB(this).getSysParamVal("0", "BILLNOMAX");
    }

    /**
     * 更新当前后台交易的最大小票号
     */
    public void updateServerBillMaxNo(String billno) {
        getSysparmDb().updateSysParams("0", "LAST_BILLMAXNO", billno);
    }

    /**
     * 更新店铺上一张本机小票号
     */
    public void updateLastBillNo(String storeid, String billno) {
        getSysparmDb().updateSysParams(storeid, "LAST_LOCALBILLNO", billno);
    }

    /**
     * 获取店铺上一张本机小票号
     */
    public String getLastBillNo(String storeid) {
        return getSysparmDb().getSysParamVal(storeid, "LAST_LOCALBILLNO");
    }

    /**
     * 生成下一个收银流水小票号,如果日期相同则流水号加1，如果不同则流水号从1开始
     */
    public Ticket genNextTicket() {
        // The user code is read straight from the parameter database, unlike getCashier, which
        // checks preferences first.
        String userCode = getSysparmDb().getSysParamVal("USERCODE");
        String storeid = getStoreId();
        String lastBillNo = getLastBillNo(storeid);
        String date = null;
        String strSeriesNo = null;
        String serverBillMaxNo = "";
        // A local bill number is laid out as userCode, then machine number, six date digits and a
        // four-digit sequence. The substrings below assume a three-character machine number. For
        // userCode "1001" and last bill "1001" + "001" + six date digits + "0007", the date is
        // characters 7 to 13 and the sequence is "0007".
        if (StringUtils.isNotBlank(lastBillNo) && lastBillNo.length() > userCode.length() + 6) {
            date = lastBillNo.substring(userCode.length() + 3, userCode.length() + 9);
            strSeriesNo = lastBillNo.substring(userCode.length() + 9);
        }
        String curDate = DateUtils.getTimeStamp("yyMMdd");
        int maxBillno = 0;
        String curMach = getMachNo();
        // With no parsable last bill, date stays null and the same-day branch runs.
        if (curDate.equals(date) || date == null) {
            serverBillMaxNo = getServerBillMaxNo();
            if (StringUtils.isNotBlank(strSeriesNo)) {
                if (StringUtils.isNotBlank(serverBillMaxNo)) {
                    // Continuing the example (sequence 7): a server maximum of 5 gives 8, while a
                    // server maximum of 12 gives 12 as-is, not 13.
                    if (Integer.parseInt(serverBillMaxNo) > Integer.parseInt(strSeriesNo)) { //以服务器同步小票号为主
                        maxBillno = Integer.parseInt(serverBillMaxNo);
                    } else {
                        maxBillno = Integer.parseInt(strSeriesNo) + 1;
                    }
                } else {
                    maxBillno = Integer.parseInt(strSeriesNo) + 1;
                }
            } else {
                // No last sequence: take the server maximum unchanged, or leave 0 if that is blank
                // too.
                if (StringUtils.isNotBlank(serverBillMaxNo))
                    maxBillno = Integer.parseInt(serverBillMaxNo);
            }
        } else {
            // A new day restarts the sequence at 1.
            maxBillno = 1;
        }
        Ticket ret = new Ticket();
        // %04d pads 8 to "0008". Values above 9999 widen the number rather than being cut.
        ret.sourceTicket = userCode + curMach + curDate + String.format("%04d", maxBillno);
        ret.showTicket = userCode + "-" + curMach + "-" + curDate + "-" + String.format("%04d", maxBillno);
        // Both values are stored so the next call continues from this number.
        updateServerBillMaxNo("" + maxBillno);
        updateLastBillNo(storeid, ret.sourceTicket);
        return ret;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * True only when both the takeout id and password are non-blank.
     */
    public static boolean checkTakeOutAccount() {
        String id = getTakeOutID();
        String pwd = getTakeOutPwd();
        return StringUtils.isNotBlank(id) && StringUtils.isNotBlank(pwd);
    }

    public static String getTakeOutID() {
        return SharedPreferencesUtil.getString("TOSID", "");
    }

    public static String getTakeOutPwd() {
        return SharedPreferencesUtil.getString("TOPWD", "");
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds NUL-separated arguments. trim strips the trailing NUL
            // characters as well as whitespace.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception. Any failure, including a missing file, yields null.
        return null;
    }
}
