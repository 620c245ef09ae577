/*
 * Records a sale at checkout: one master row, then one detail row per bill order, practice links,
 * and a print-log entry for each order whose goods have printflag 1. Finally it hands the master
 * id and the print logs to the callback. payType 1 fills settlement amounts, and detail rows for
 * any other payType get negated quantity and receipt plus a cancel time. The bill-level discount
 * and the handling amount are deducted from the receipt of the first non-present item only. The
 * method is synchronized, so two calls on one instance cannot interleave.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.GetAmountUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;

import java.util.ArrayList;

/**
 * 结算（收银）时保存销售数据
 */
public class saveSellOutSaleData {

    /**
     * Read once at construction and passed into every print log, while detail rows call
     * getMachNo() again for each row.
     */
    private String machNo;
    Context context;
    public saveSellOutSaleData(Context context){

        this.context = context;
        machNo = ByCloundApplication.getInstance().getMachNo();
    }

    /**
     *
     * @param sid  sid
     * @param spid spid
     * @param billNo 单号
     * @param tableNo 桌台号（或者外卖，外带）
     * @param decPreAmt 每单价分摊的折扣金额
     * @param receivableAmt 应收金额
     * @param payType 销售类型:1结算;2其他
     * @param totalAmt 总额
     * @param ifPack 是否外卖订单
     * @param vipBean 会员信息，可为空
     * @param billInfo 订单商品列表
     */
    public synchronized void saveSaleData(String sid, String spid, String billNo, int tableNo,
                             double decPreAmt, double receivableAmt, int payType,double totalAmt,boolean ifPack, MemberInfoBean vipBean,
                             ArrayList<BillOrder> billInfo,
                             SaleDB saleDB, SaleDetailDB saleDetailDB, GoodsDB goodDB, SalePracticeDB salePracticeDB, saveSellOutCallBack callBack) {
        //收集打印日志，保存完成后通过回调交出
        ArrayList<PrintLogBean> printLogList = new ArrayList<>();

        // With a null or empty bill nothing is saved and the callback is never invoked. This check
        // also ensures the later division by billInfo.size() never divides by zero.
        if (billInfo != null && billInfo.size() > 0) {
            SaleMasterBean saleMasterBean = new SaleMasterBean();
            saleMasterBean.sid = Integer.valueOf(sid);
            saleMasterBean.spid = Integer.valueOf(spid);//机台号
            saleMasterBean.billno = billNo; //单号
            // The cashier and operator values are parsed with Integer.valueOf, so a non-numeric
            // value throws before anything is saved.
            saleMasterBean.payid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
            saleMasterBean.addamt = GetAmountUtils.getAddAmt(billInfo); //加收的费用
            //桌台号
            saleMasterBean.tableno = tableNo;
            saleMasterBean.tableid = tableNo;
            saleMasterBean.makeflag = 1;//制单标志
            // Positiontype is 2 for a takeaway order and 1 otherwise.
            saleMasterBean.positiontype = (ifPack) ? 2 : 1;
            saleMasterBean.decamt = GetNorNum.getNormalAmount(decPreAmt, 2);//折扣金额
            // The master's other amount comes from the first order's handleAmount only.
            saleMasterBean.otheramt = GetNorNum.getNormalAmount(billInfo.get(0).handleAmount, 2);
            saleMasterBean.cashier = ByCloundApplication.getInstance().getCashier();


            // payType 2 records zero sales and the gap as a discount: for example, totalAmt 120
            // and receivableAmt 100 give dscamt 20. Any other payType leaves amt, dscamt, rramt
            // and saletype unset.
            if (payType == 1) {
                saleMasterBean.amt = GetAmountUtils.getAmount(billInfo); //消费金额(售卖总额)
                saleMasterBean.dscamt = GetAmountUtils.getDscAmt(billInfo);//折扣金额
                saleMasterBean.rramt = receivableAmt; //实收金额
                saleMasterBean.saletype = 1;
                saleMasterBean.cashier = ByCloundApplication.getInstance().getCashier();
                saleMasterBean.presentamt = GetAmountUtils.getPresentAmt(billInfo);  //赠送的金额
            } else if (payType == 2) {
                saleMasterBean.amt = 0;
                saleMasterBean.dscamt = totalAmt - receivableAmt;
                saleMasterBean.rramt = receivableAmt;
                saleMasterBean.saletype = 2;
                saleMasterBean.presentamt = GetAmountUtils.getPresentAmt(billInfo);
            }
            if (vipBean != null) {
                saleMasterBean.memberid = vipBean.getId();
            }
            saleMasterBean.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
            saleMasterBean.upflag = 0; //上传标志
            //存对应的结算单信息
            String masterid = saleDB.savePayment(saleMasterBean);

            //存菜品明细
            boolean isFirst = false;
            // The isFirst flag above becomes true at the first non-present item, which takes the
            // whole bill discount and handling amount.
            for (int j = 0; j < billInfo.size(); j++) {
                BillOrder billOrder = billInfo.get(j);
                SaleDetailBean saleDetailBean = new SaleDetailBean();
                saleDetailBean.masterid = Integer.valueOf(masterid);//对应结算单的key
                saleDetailBean.priceorg = billOrder.goods.getSourprice(); //商品原价
                saleDetailBean.sid = Integer.valueOf(sid);
                saleDetailBean.spid = Integer.valueOf(spid);//机台号
                saleDetailBean.productid = billOrder.goods.getId();//商品id
                saleDetailBean.unit = billOrder.goods.getUnitname();
                saleDetailBean.name = billOrder.goods.getName();//下单名称
                saleDetailBean.productname = billOrder.goods.getName();//下单名称
                //套菜类商品名称前加[套]标识
                if (billOrder.suitDetailList != null && billOrder.suitDetailList.size() > 0) {
                    // Set orders, meaning those with a non-empty suitDetailList, get the set
                    // prefix on both name fields.
                    saleDetailBean.name = "[套]" + billOrder.goods.getName();//下单名称
                    saleDetailBean.productname = "[套]" + billOrder.goods.getName();//下单名称
                }

                saleDetailBean.typeid = billOrder.goods.getTypeid(); //商品类型ID
                saleDetailBean.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid()); //创建人ID
                if (payType == 1) //结算
                {
                    saleDetailBean.qty = billOrder.num; //商品数量

                    //判断是否赠送
                    if (billOrder.presentflag == 1) {
                        //单品赠送
                        saleDetailBean.presentoperid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
                        // A present item records its presentAmount as both amt and presentamt,
                        // with discount 100 and no add or discount amount.
                        saleDetailBean.presentflag = 1;
                        saleDetailBean.presentamt = billOrder.presentAmount;
                        saleDetailBean.amt = billOrder.presentAmount;
                        saleDetailBean.addamt = 0;
                        saleDetailBean.dscamt = 0;
                        saleDetailBean.discount = 100;
                        // If the first order is a present, it carries that order's handling
                        // amount, for example handleAmount 5 gives rramt −5 and otheramt 5. Later
                        // present items get rramt 0.
                        if (j == 0) {
                            saleDetailBean.rramt = 0 - billOrder.handleAmount;
                            saleDetailBean.otheramt = billOrder.handleAmount;
                        } else {
                            saleDetailBean.rramt = 0;
                        }

                    } else {
                        saleDetailBean.presentflag = 0;
                        // The amount is quantity times source price before normalization, for
                        // example 2 × 18.5 = 37.
                        saleDetailBean.amt = GetNorNum.getNormalAmount(billOrder.num * billOrder.goods.sourprice, 2);
                        saleDetailBean.addamt = billOrder.getAddAmount();
                        saleDetailBean.dscamt = billOrder.getDisAmount(); //商品之间折扣
                        saleDetailBean.discount = billOrder.getDiscountNum();
                        //折扣和其他金额只从第一个非赠送商品的实收中扣除
                        if (!isFirst) {
                            isFirst = true;
                            // Example: totalprice 50, decPreAmt 8 and handleAmount 2 give 50 − 8 −
                            // 2 = 40 before normalization; later non-present rows keep rramt equal
                            // to their totalprice.
                            saleDetailBean.rramt = (billOrder.totalprice)
                                    + (GetNorNum.getNormalAmount(-decPreAmt, 2))
                                    + GetNorNum.getNormalAmount(-billOrder.handleAmount, 2);
                            saleDetailBean.otheramt = GetNorNum.getNormalAmount(billOrder.handleAmount, 2);
                        } else {
                            saleDetailBean.rramt = billOrder.totalprice;
                        }
                    }

                } else {

                    //取消：数量和实收为负，记录取消时间
                    saleDetailBean.qty = -billOrder.num;
                    // A non-settlement row has amt 0 and a negated receipt, so totalprice 30 gives
                    // rramt −30. It also gets a formatted cancel time and the cashier as cancelid.
                    saleDetailBean.amt = 0;
                    saleDetailBean.rramt = -billOrder.totalprice;
                    saleDetailBean.canceltime = DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss");
                    saleDetailBean.cancelid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
                }
                // The settled-sale path sets 0, while saveHangBillData sets 1 for suspended bills.
                saleDetailBean.saleDetailFalg = 0;
                saleDetailBean.specid = billOrder.goods.getSpecid(); //规格ID
                // Each row gets an equal share of the bill discount, for example 9 over 4 orders
                // gives 2.25 before normalization. The full decPreAmt is still deducted once in
                // the first non-present row's receipt.
                saleDetailBean.decamt = GetNorNum.getNormalAmount(decPreAmt / billInfo.size(), 2); //每道菜分摊的折扣
                saleDetailBean.price = billOrder.goods.getSourprice();//售价
                saleDetailBean.suitflag = billOrder.goods.getSuitflag();//套餐标志
                //经手人（本人）
                saleDetailBean.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
                // A sale without a member stores memberid 0.
                saleDetailBean.memberid = (vipBean != null) ? vipBean.getId() : 0;

                saleDetailBean.machno = ByCloundApplication.getInstance().getMachNo();
                // packflag is set only for takeaway orders; otherwise it keeps the bean's default.
                if (ifPack) {
                    saleDetailBean.packflag = 1;
                }

                //存菜品
                String detailID = saleDetailDB.savePaymentDetail(saleDetailBean);

                //套餐中的菜品
                ArrayList<PackageDishDetailBean> suitDetailList = billOrder.getSuitDetailList();

                // 做法
                ArrayList<SalePracticeBean> salePracticeBeanArrayList = billOrder.getSalePracList();


                // Only goods with printflag 1 produce a print log. A set order logs its header
                // with suit and main-suit flags 1, plain goods log with both flags 0, and j + 1
                // gives the 1-based position of the order in the bill.
                if (billOrder.goods.getPrintflag() == 1) {
                    //套菜
                    if (suitDetailList != null && suitDetailList.size() > 0) {
                        //打印套菜表头
                        PrintLogBean printLogBean = SavePrintLog(masterid, detailID, billOrder.num,
                                billOrder.goods.getId(), sid, spid, billNo, machNo,
                                1, 1, j + 1);
                        printLogList.add(printLogBean);
                    } else {
                        // 做法
                        if (salePracticeBeanArrayList != null && salePracticeBeanArrayList.size() > 0) {

                            // Practices are linked to this detail row only when their productid
                            // matches the goods; all of them get the master id. The same linking
                            // is done again before saving, which also covers sets and
                            // non-printable goods.
                            for (int m = 0; m < salePracticeBeanArrayList.size(); m++) {
                                //加入同一个masterid
                                SalePracticeBean salePracticeBean = billOrder.salePracList.get(m);
                                salePracticeBean.masterid = Integer.valueOf(masterid);
                                if (salePracticeBean.getProductid() == billOrder.goods.getId()) {
                                    //加入同一个detailid
                                    salePracticeBean.detailid = Integer.valueOf(detailID);
                                }
                            }
                        }
                        //非套菜打印
                           PrintLogBean printLogBean = SavePrintLog(masterid, detailID, billOrder.num, billOrder.goods.getId(),
                                sid, spid, billNo, machNo, 0, 0, j + 1);

                        printLogList.add(printLogBean);
                    }
                }
                // Practices are saved whether or not the goods print, and are linked to this
                // sale's master id and, when the productid matches, to this detail row first.
                if ((salePracticeBeanArrayList != null && salePracticeBeanArrayList.size() > 0)){
                    for (SalePracticeBean salePracticeBean : salePracticeBeanArrayList) {
                        salePracticeBean.masterid = Integer.valueOf(masterid);
                        if (salePracticeBean.getProductid() == billOrder.goods.getId()) {
                            salePracticeBean.detailid = Integer.valueOf(detailID);
                        }
                    }
                    //存菜品做法表
                    salePracticeDB.saveSalePractice(salePracticeBeanArrayList);
                }

            }

            //提交打印日志
            callBack.success(masterid, printLogList);
        }

    }



    /**
     * success receives the master id string first and the print-log list second, as untyped
     * varargs the caller must cast.
     */
    public interface saveSellOutCallBack{
        void success(Object... result);
    }

    /**
     * Only builds the bean and does not save it; the caller adds it to the list handed to the
     * callback. masterId and recodeId, which is the detail id, must be integer strings, or
     * Integer.valueOf throws.
     */
    private PrintLogBean SavePrintLog(String masterId, String recodeId, double billCount, int goodId, String sid, String spid, String billNo, String machNo, int ifSuitDish, int ifMainSuit, int billNoPostion)
    {
        PrintLogBean printLog = new PrintLogBean();
        printLog.sid = Integer.valueOf(sid);
        printLog.spid = Integer.valueOf(spid);
        printLog.billno = billNo;
        printLog.masterid = Integer.valueOf(masterId);
        printLog.detailid = Integer.valueOf(recodeId);
        printLog.qty = billCount;
        printLog.machno = machNo;
        printLog.productid = goodId;
        printLog.suitFlag = ifSuitDish;
        printLog.mainSuitFlag = ifMainSuit;
        printLog.positionFlag = billNoPostion;

        return printLog;
    }
}
