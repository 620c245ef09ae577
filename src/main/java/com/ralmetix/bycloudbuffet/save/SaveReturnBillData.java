/*
 * Writes refund records for a sale: saveReturnBill turns a whole bill into a return bill, and
 * saveReturnDish builds one from only the dishes marked as selected. Both flag the original master
 * row through updateRefBillNO, save a new master with a fresh ticket number and negated amounts,
 * save its detail and practice rows re-pointed at the new master id, save payment rows, and then
 * call ri.success(). Beans read from the DB objects are changed in place and saved again with id
 * 0, so every read keyed by an old id has to happen before that id is cleared. Gateway and
 * stored-value card refunds are started asynchronously and are not awaited before success is
 * reported.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.MemberInfoDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.enu.PayMethodName;
import com.ralmetix.bycloudbuffet.enu.PayTypeEnum;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.requestTask.RechargeTask;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.sqb.LePos;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.MathUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;

public class SaveReturnBillData {
    /**
     * Used only for toasts and for reading string resources.
     */
    Context context;

    public SaveReturnBillData(Context context) {
        this.context = context;
    }

    /**
     * Reuses smb itself as the return master, so the caller's object no longer holds the original
     * sale afterwards. A retType other than 1 forces togoflag to 1; with 1 the original value is
     * kept. A null smb only shows an error toast, and ri is not called.
     */
    public void saveReturnBill(int retType, SaleMasterBean smb, SaleDB saleDB,
                               SaleDetailDB saleDetailDB, PayDB payDB, SalePracticeDB salePracticeDB,
                               MemberInfoDB memDB, PayWayDB payWayDB,ResultInterface ri) {
        if (smb!=null){
            // The original bill number is kept before smb.billno is replaced. It becomes
            // refundbillno and is also the reference sent with gateway refunds.
            String billno = smb.getBillno();
            SaleMasterBean old = new SaleMasterBean();
            smb.billno = ByCloundApplication.getInstance().genNextTicket().showTicket;
            smb.amt = -smb.getAmt();
            smb.rramt = -smb.getRramt();
            smb.dscamt = -smb.getDscamt();
            smb.serviceamt = -smb.getServiceamt();
            smb.otheramt = -smb.getOtheramt();
            smb.refundbillno = billno;
            smb.createtime = "";
            smb.saletype = 2;
            smb.upflag = 0;
            smb.refflag = 1; //退菜主表
            // This still uses the original id, because smb.id is cleared a few lines below.
            saleDB.updateRefBillNO("1", "" + smb.getId());
            //然后执行保存动作（1：先查询主表数据，2：根据主表ID查子表、支付表、明细实操表，3：先保存主表，4：保存子表、支付表、操作表）
            //p1.查询子表数据及实操表明细数据
            ArrayList<SaleDetailBean> saleDetailBeen = saleDetailDB.getAllPaymentDetail("" + smb.getId());
            // Details and payments must be fetched by the original master id before smb.id is
            // zeroed on the next line.
            ArrayList<PaymentBean> payList = payDB.getTypePayDetail("" + smb.getId());
            // Every bean saved below gets id 0 the same way, so none is written with the id of the
            // row it was copied from.
            smb.id = 0;
            if (retType != 1) {
                smb.togoflag = 1;//设置退货的状态，是堂食还是外卖
            }
            //p2、保存主表数据，获到主表ID
            String masterId = saleDB.savePayment(smb);
            LogUtils.v("拿到主表的ID：" + smb.getId());
            //p3、保存子表数据
            LogUtils.v("拿到详情菜品的大小：" + saleDetailBeen.size());
            if (saleDetailBeen.size() > 0) {
                for (int i = 0; i < saleDetailBeen.size(); i++) {
                    SaleDetailBean detailBean = saleDetailBeen.get(i);
                    // Practice rows are looked up first, because getReturnDetailList zeroes
                    // detailBean's id in place and the lookup needs the original detail id.
                    ArrayList<SalePracticeBean> salePracticeBeen = getPracList(detailBean, salePracticeDB);
                    SaleDetailBean returnDetail = getReturnDetailList(masterId, detailBean);//masterId是上面保存主表完的返回值
                    // The new detail id is what the copied practice rows point at.
                    String detailId = saleDetailDB.savePaymentDetail(returnDetail);
                    if (salePracticeBeen.size() > 0) {
                        for (SalePracticeBean salepractice : salePracticeBeen) {
                            salepractice.id = 0;
                            salepractice.masterid = Integer.valueOf(masterId);
                            salepractice.detailid = Integer.valueOf(detailId);
                        }
                        //P4.保存实操表菜品明细

                        salePracticeDB.saveSalePractice(salePracticeBeen);
                    }

                }
            }
            //P5、保存付款表详情数据
            if (payList.size() > 0) {
                for (int j = 0; j < payList.size(); j++) {
                    PaymentBean paymentBean = payList.get(j);
                    String payName = paymentBean.getPayname();//支付方式名称
                    paymentBean.masterid = Integer.valueOf(masterId);//masterId是上面保存主表完的返回值
                    paymentBean.id = 0;
                    // Net effect of these four assignments: payamt ends at 0, changeamt holds the
                    // original rramt and rramt is negated. For example, an original rramt of 25.50
                    // gives payamt 0, changeamt 25.50 and rramt -25.50.
                    paymentBean.payamt = -paymentBean.getRramt();
                    paymentBean.payamt = 0;
                    paymentBean.changeamt = paymentBean.getRramt();
                    paymentBean.rramt = -paymentBean.getRramt();

                    // Only AliPay and WeChatPay rows start a gateway refund. The PAYINTERFLAG
                    // preference picks the gateway.
                    if (payName.equals(PayMethodName.AliPay.getVal()) || payName.equals(PayMethodName.WeChatPay.getVal())) {
                        String voucher = billno;//原单号
                        String oldVoucher = paymentBean.getVoucher();//旧流水号
                        // This and the block below turn a null or blank value into an empty string
                        // before it is sent.
                        if (StringUtils.isNotBlank(voucher)) {
                            voucher = voucher;//原单号不为空，用原单号
                        } else {
                            voucher = "";
                        }

                        if (StringUtils.isNotBlank(paymentBean.getVoucher())) {
                            oldVoucher = paymentBean.getVoucher();//旧流水号不为空，用旧流水号
                        } else {
                            oldVoucher = "";
                        }
                        // A missing setting reads as the default, which is not "0", so it takes
                        // the else branch.
                        String FLAG = SharedPreferencesUtil.getString("PAYINTERFLAG", "");
                        // The "0" branch passes the original positive amount, because rramt was
                        // already negated above. The other branch passes 0.00.
                        if ("0".equals(FLAG)) { //FLAG = 0是微信，其他是乐刷
                            // The arguments are the payment's old voucher and then the original
                            // bill number, matching netWorkReply's voucher and refBillNo
                            // parameters.
                            netWorkReply(0, oldVoucher, voucher, -paymentBean.getRramt());//微信：flag = 0,
                        } else {
                            netWorkReply(1, oldVoucher, voucher, 0.00);
                        }
                    } else if (payName.equals(PayMethodName.ValueCard.getVal())) {//储值卡

                        // The local rramt is the already negated value, so -rramt below is the
                        // positive original amount. It is sent both as the amount and as the
                        // change.
                        int memberId = smb.getMemberid();
                        double rramt = paymentBean.getRramt();
                        int payWayID = payWayDB.getPayWayID(""+PayTypeEnum.ValueCard.getVal());
                        // Stored-value cards are only refunded when the bill has a member. If the
                        // card number is blank, the toast says the card was not refunded, and the
                        // refund bill is still saved whole like the other payment kinds.
                        if (memberId > 0) {
                            String cardno = memDB.getMemberInfo("" + smb.getMemberid()).getCardno();
                            if (StringUtils.isBlank(cardno)) {
                                Toast.makeText(context, context.getString(R.string.meRetErrorTips), Toast.LENGTH_LONG).show();
                            } else {

                                // smb.billno is now the new return ticket number, not the original
                                // bill number.
                                retMemberAmount("" + memberId, cardno, "" + payWayID, MathUtils.getFormat2(-rramt),
                                        MathUtils.getFormat2(-rramt), smb.billno);
                            }
                        }
                    }
                    // Every payment row is saved, whether or not a refund was started for it.
                    payDB.savePayDetail(paymentBean);
                }
            }
            // Reached once all rows are saved. The thread started by netWorkReply and any
            // RechargeTask may still be running, so success says nothing about the external
            // refunds.
            ri.success();
        }else {
            Toast.makeText(context, context.getString(R.string.order_return_bill_error_tips), Toast.LENGTH_LONG).show();
        }
    }

    //会员退储值
    public void retMemberAmount(String memberId, String cardno, String payWayID, String rramt,
                                String changeamt, String billno) {
        // The outcome is only shown as a toast, using reSuccessTips on success or the error text
        // on failure. Nothing is passed back to the caller.
        new RechargeTask(memberId, cardno, payWayID, rramt, changeamt, billno, new RechargeTask.RechargeInter() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Toast.makeText(context, context.getString(R.string.reSuccessTips), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        }).execute();

    }

    /**
     * Builds a return bill from only the selected entries of saleDetailBeen and refunds it as one
     * cash payment. An empty list or a list with nothing selected shows a toast, and ri is not
     * called. sid, spid, the cashier and the operid must be numeric strings for Integer.valueOf.
     */
    public void saveReturnDish(String sid, String spid, SaleMasterBean smb, ArrayList<SaleDetailBean> saleDetailBeen, SaleDB saleDB,
                               SaleDetailDB saleDetailDB, PayDB payDB, PayWayDB payWayDB, SalePracticeDB salePracticeDB,ResultInterface ri) {
        if (saleDetailBeen.size() > 0) {
            boolean flag = false;
            for (SaleDetailBean salePayment : saleDetailBeen) {
                if (salePayment.isSelect()) {
                    flag = true;
                }
            }
            if (flag) {
                // This total is taken before the loop below negates each selected rramt; taken
                // afterwards it would have the opposite sign. For example, selected rramt values
                // 12.00 and 8.50 give 20.50, so the master and the payment get rramt -20.50 and
                // the payment's changeamt is 20.50.
                double retAmt = getTotalAmount(saleDetailBeen);
                saleDB.updateRefBillNO("1", "" + smb.getId());
                SaleMasterBean smbRet = new SaleMasterBean();
                smbRet.refundbillno = smb.getBillno();
                smbRet.sid = Integer.valueOf(sid);
                smbRet.spid = Integer.valueOf(spid);
                smbRet.billno = ByCloundApplication.getInstance().genNextTicket().showTicket;
                smbRet.payid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
                smbRet.cashier = ByCloundApplication.getInstance().getCashier();
                smbRet.tableno = smb.getTableno();
                smbRet.tableid = smb.getTableid();
                // Gross and discount stay zero on this master; only rramt carries the refund.
                smbRet.amt = 0.0;
                smbRet.dscamt = 0.0;
                smbRet.rramt = -GetNorNum.getNormalAmount(retAmt, 2);
                smbRet.saletype = 2;
                smbRet.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
                smbRet.upflag = 0;
                smbRet.refflag = 1;
                String retSaleMasterId = saleDB.savePayment(smbRet);
                // Unselected entries are skipped and left unchanged. Selected ones are negated in
                // place, so the caller's list holds the returned values afterwards.
                for (int i = 0; i < saleDetailBeen.size(); i++) {
                    SaleDetailBean saleDetailBean = saleDetailBeen.get(i);
                    if (saleDetailBean.isSelect()) {
                        saleDetailBean.masterid = Integer.valueOf(retSaleMasterId);//masterid这样是为了下面保存明细表
                        saleDetailBean.amt = -saleDetailBean.getAmt();
                        saleDetailBean.addamt = -saleDetailBean.getAddamt();
                        saleDetailBean.dscamt = -saleDetailBean.getDscamt();
                        saleDetailBean.rramt = -saleDetailBean.getRramt();
                        saleDetailBean.qty = -saleDetailBean.getQty();
                        // This read uses the detail's original id, which is zeroed on the next
                        // line.
                        ArrayList<SalePracticeBean> salePracticeBeanList = salePracticeDB.getSalePractice("" + saleDetailBean.getId());//得到实操表列表
                        saleDetailBean.id = 0;
                        String retSaleDetailID = saleDetailDB.savePaymentDetail(saleDetailBean);
                        if (salePracticeBeanList.size() > 0) {
                            for (SalePracticeBean salepractice : salePracticeBeanList) {
                                salepractice.id = 0;
                                salepractice.masterid = Integer.valueOf(retSaleMasterId);
                                salepractice.detailid = Integer.valueOf(retSaleDetailID);
                            }
                            //P4.保存实操表
                            salePracticeDB.saveSalePractice(salePracticeBeanList);
                            salePracticeBeanList.clear();
                        }
                    }
                }

                // A single cash row covers the whole refund, since the original bill's payments
                // are never read here. payid is the pay way looked up with "1".
                PaymentBean paymentRet = new PaymentBean();
                paymentRet.masterid = Integer.valueOf(retSaleMasterId);
                paymentRet.payid = payWayDB.getPayWayID("1");
                paymentRet.paytype = 1;
                paymentRet.payname = "现金";
                paymentRet.payamt = 0;
                paymentRet.rramt = -GetNorNum.getNormalAmount(retAmt, 2);
                paymentRet.changeamt = GetNorNum.getNormalAmount(retAmt, 2);
                paymentRet.cashier = ByCloundApplication.getInstance().getCashier();
                paymentRet.sid = Integer.valueOf(sid);
                payDB.savePayDetail(paymentRet);
                ri.success();
            } else {
                Toast.makeText(context, context.getString(R.string.dishSelectRetNullTips), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.dishRetNullTips), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Matches practice rows on sdb's current id, so it must be called while that id is still the
     * original.
     */
    public ArrayList<SalePracticeBean> getPracList(SaleDetailBean sdb, SalePracticeDB salePracticeDB) {
        return salePracticeDB.getSalePractice("" + sdb.getId());
    }

    /**
     * 退菜---生成detail菜品（按流水序号）中间列表
     *
     * @param rsaleMasterId 退货主表ID
     * @param saleDetailBean 要退的菜品
     * @return 数量与金额取反后的菜品
     */
    public SaleDetailBean getReturnDetailList(String rsaleMasterId, SaleDetailBean saleDetailBean) {
        // The input bean is changed in place and returned, not copied. A null input yields a fresh
        // empty bean. rsaleMasterId must be numeric.
        SaleDetailBean result = new SaleDetailBean();
        if (saleDetailBean != null) {

            saleDetailBean.id = 0;
            saleDetailBean.masterid = Integer.valueOf(rsaleMasterId);

            //退菜按流水序号添加0为主键
            saleDetailBean.qty = -saleDetailBean.getQty();
            saleDetailBean.amt = -saleDetailBean.getAmt();
            saleDetailBean.addamt = -saleDetailBean.getAddamt();
            saleDetailBean.dscamt = -saleDetailBean.getDscamt();
            saleDetailBean.rramt = -saleDetailBean.getRramt();

            result = saleDetailBean;//给列表赋值
        }
        return result;
    }

    /**
     * Sums rramt over the selected entries only. An empty list or a list with nothing selected
     * gives 0.
     */
    public double getTotalAmount(ArrayList<SaleDetailBean> saleDetailBeanList) {
        double totalMoney = 0;
        if (saleDetailBeanList.size() > 0) {
            for (int i = 0; i < saleDetailBeanList.size(); i++) {
                SaleDetailBean sd = saleDetailBeanList.get(i);
                if (sd.isSelect()) {
                    totalMoney += sd.getRramt();
                }
            }
        }
        return totalMoney;
    }

    //退款：flag = 0走收钱吧，否则走乐刷
    public void netWorkReply(int flag, final String voucher, final String refBillNo, final double rramt) {

        //开启子线程
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A flag of 0 refunds through HttpProxy with the amount in cents; any other flag
                // refunds through LePos, which is never given rramt. Everything runs on a new
                // thread, so the caller returns before the refund is attempted, and no result is
                // reported back.
                if (flag == 0) {
                    String url = "https://api.shouqianba.com";//收钱吧地址，前缀https
                    HttpProxy h = new HttpProxy(url);//创建了HTTPProxy 对象
                    // Rounding instead of casting avoids losing a cent to floating-point error:
                    // 0.29 * 100 is 28.999999999999996, which a cast would turn into 28, while
                    // Math.round gives 29.
                    int money = (int) Math.round(rramt * 100);//收钱吧的单位是分转换一下
                    String changeMoney = money + "";//金额
                    h.refund(voucher, refBillNo, changeMoney, "800459", ByCloundApplication.getInstance().getCashier());//退款
                } else {
                    //乐刷退款
                    //配置参数
                    String TerminalSn = SharedPreferencesUtil.getString("TERMINALSN", "");/*终端号配置*/
                    String TerminalKey = SharedPreferencesUtil.getString("TERMINALKEY", "");/*终端密钥配置*/
                    String PosUrl = "";/*设备地址配置*/
                    String IP = "192.168.8.1";
                    // The terminal serial and key come from SharedPreferences and are empty
                    // strings when unset.
                    LePos lp = new LePos(TerminalSn, TerminalKey, PosUrl, IP);
                    // LePos failures are caught and only logged, so the refund can fail without
                    // the caller or the user being told.
                    try {
                        lp.payRefund(voucher, refBillNo.replace("-", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("乐刷退款异常：" + e);
                    }
                }
            }
        }).start();
    }
}
