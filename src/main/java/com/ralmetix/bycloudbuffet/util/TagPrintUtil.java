/*
 * Turns an order's BillOrder lines into one sale master record plus one detail record per kept
 * line, wraps them in a print payload, and sends it as JSON through SocketUtil on a background
 * thread. printTag builds a label payload and printCook a kitchen payload; both follow the same
 * construction steps and differ in the mode string, the what code and the flag handed to the send.
 * When flow numbering is on, both read and advance the same TABLE_NO_CURRENT_NUM counter in
 * SharedPreferencesUtil, so each call of either method consumes a number. Master totals come from
 * GetAmountUtils, while detail amounts are set line by line.
 */
package com.ralmetix.bycloudbuffet.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailList;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterInfo;
import com.ralmetix.bycloudbuffet.bean.TagDataBean;
import com.ralmetix.bycloudbuffet.bean.TagRootBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;

import java.util.ArrayList;
import java.util.List;

public class TagPrintUtil {
    /**
     * Codes passed to SocketUtil.send along with the handler: TAG_WHAT by printTag, KITCHEN_WHAT
     * by printCook.
     */
    public static int TAG_WHAT = 999, KITCHEN_WHAT = 998;
    /**
     * Mode strings stored in the TagRootBean that mark a payload as label printing or kitchen
     * printing.
     */
    public static  String LABLE_PRINT="PrintLabelSocekt",COOK_PRINT="PrintKitChenSocekt";

    /**
     * 标签打印
     */
    public static void printTag(final Context context, final ArrayList<BillOrder> cons, final int tableid, final String tablename, String tableNo, final int hangdishflag, final Handler handler, String sid, String spid, String billno, double rrmount, final int masterid) {
        // A null or empty list returns at once: nothing is built or sent and the counter is not
        // advanced. sid, spid, the cashier and operator ids and the machine number are all parsed
        // as integers below, so each must be numeric text or a NumberFormatException is thrown
        // before any send.
        if (cons != null && cons.size() > 0) {
            SaleMasterBean saleMaster = new SaleMasterBean();
            saleMaster.sid = Integer.valueOf(sid);
            saleMaster.spid = Integer.valueOf(spid);
            saleMaster.billno = billno;
            saleMaster.cashier = ByCloundApplication.getInstance().getCashier();
            saleMaster.payid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
            saleMaster.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
            // The GetAmountUtils totals are given the full cons list, not the filtered detail list
            // built below.
            saleMaster.amt = GetAmountUtils.getAmount(cons);//消费金额
            saleMaster.dscamt = GetAmountUtils.getDscAmt(cons);//折扣金额总和
            saleMaster.rramt = rrmount;
            saleMaster.presentamt = GetAmountUtils.getPresentAmt(cons);
            saleMaster.upflag = 0;
            saleMaster.paymachid = Integer.parseInt(ByCloundApplication.getInstance().getMachNo());
            saleMaster.saletype = 1;//堂吃
            // tableNo is parsed here even when flow numbering replaces it below, so it must be
            // numeric in every mode.
            saleMaster.tableno = Integer.parseInt(tableNo);//流水单号
            saleMaster.tableid = tableid;
            saleMaster.addamt = GetAmountUtils.getAddAmt(cons);
            saleMaster.hangdishflag = hangdishflag;
            // The call fee is taken from the first entry of cons whether or not that entry later
            // gets a detail record.
            saleMaster.otheramt = cons.get(0).handleAmount;//叫号费;
            String Current_num= SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", "0");
            // The end and start bounds are stored as strings with defaults 100 and 1; non-numeric
            // stored text throws here.
            int End_num=Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_END_NUM", "100"));
            int Start_num=Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_START_NUM", "1"));
            int Current_num_int=Integer.parseInt(Current_num);
            // Flow numbering applies only when mode_choice and FLOW_MARK are both "1"; otherwise
            // the passed tableNo stands. With neither key stored, mode_choice defaults to "1" and
            // FLOW_MARK to "0", so numbering stays off until FLOW_MARK is set.
            if("1".equals(SharedPreferencesUtil.getString("mode_choice","1")) && ("1".equals(SharedPreferencesUtil.getString("FLOW_MARK", "0"))))
            {

                // The counter hands out its stored value and stores the next one, wrapping once it
                // passes the end. With start 1, end 100 and stored 101, tableno becomes 1 and 2 is
                // stored; with stored 50, tableno is 50 and 51 is stored; with nothing stored,
                // tableno is 0 and 1 is stored.
                if(Current_num_int>End_num){
                    SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM",""+(1+Start_num));
                    saleMaster.tableno=Start_num;
                }
                else
                {
                    SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM",""+(Current_num_int+1));
                    saleMaster.tableno=Current_num_int;

                }


            }
            else
            {
                saleMaster.tableno=Integer.parseInt(tableNo);
            }

            ArrayList<SaleDetailBean> saleDetails = new ArrayList<SaleDetailBean>();
            // i stays the index into cons, so the i == 0 call-fee branches run only when the first
            // entry itself is kept.
            for (int i = 0; i < cons.size(); i++) {
                BillOrder con = cons.get(i);
                // With hangdishflag 0, lines already submitted (sqlflag 1) are left out; with any
                // other hangdishflag every line is included.
                if (con.sqlflag == 1 && saleMaster.hangdishflag == 0) {
                    continue;// 已提交的菜品
                } else {
                    SaleDetailBean mSaleDetail = new SaleDetailBean();
                    mSaleDetail.id = con.goods.locNetItemId;
                    mSaleDetail.sid = Integer.valueOf(sid);
                    mSaleDetail.spid = Integer.valueOf(spid);
                    mSaleDetail.productid = con.goods.getId();
                    mSaleDetail.unit = con.goods.getUnitname();
                    mSaleDetail.name = con.goods.getName();
                    mSaleDetail.productname=con.goods.getName();
                    if (con.getSuitDetailList() != null
                            && con.getSuitDetailList().size() > 0) {
                        // Set-meal lines, those with a non-empty suit detail list, get the [套]
                        // prefix.
                        mSaleDetail.name = "[套]" + con.goods.getName();
                        mSaleDetail.productname = "[套]" + con.goods.getName();
                    }
                    // productname is set back to the plain goods name, so in label payloads only
                    // name carries the [套] prefix; printCook keeps the prefix on both.
                    mSaleDetail.productname = con.goods.getName();
                    mSaleDetail.masterid = masterid;
                    mSaleDetail.specid = con.goods.getSpecid();// 规格
                    mSaleDetail.qty = con.num;// 购买数量
                    mSaleDetail.price = con.goods.getPrice1();// 单价
                    mSaleDetail.curflag = con.goods.curflag;// 0 标价菜 1时价菜
                    mSaleDetail.editnumflag = con.goods.editnumflag;// 0 取整商品
                    // 1 可编辑数量商品
                    mSaleDetail.printflag = con.goods.printflag;// 非套菜分组打印标记
                    mSaleDetail.priceorg = con.goods.getSourprice();
                    mSaleDetail.suitflag = con.goods.getSuitflag();
                    mSaleDetail.suitid = con.goods.getId();
                    mSaleDetail.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());//操作员编号
                    mSaleDetail.typeid = con.goods.getTypeid();
                    mSaleDetail.salePracticeBeanList = con.salePracList;
                    // Gifted lines carry presentAmount as amt with no discount or additions
                    // (discount 100, dscamt and addamt 0); their rramt is 0, or minus the call fee
                    // on the first line, e.g. -2 for a fee of 2.
                    if (con.presentflag == 1) {//赠送码
                        mSaleDetail.presentoperid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
                        mSaleDetail.presentflag = 1;
                        mSaleDetail.presentamt = con.presentAmount;
                        //消费账单第一项的otheramt值为叫号费
                        if (i == 0) {
                            mSaleDetail.rramt = 0 - con.handleAmount;
                            mSaleDetail.otheramt = con.handleAmount;
                        } else {
                            mSaleDetail.rramt = 0;
                        }
                        mSaleDetail.amt=con.presentAmount;
                        mSaleDetail.addamt = 0;
                        mSaleDetail.dscamt = 0;
                        mSaleDetail.discount = 100;
                    } else {
                        mSaleDetail.discount = con.getDiscountNum();
                        // amt is quantity times the original price sourprice, passed through
                        // GetNorNum.getNormalAmount with 2; discount and additions are carried
                        // separately in dscamt and addamt, and the payable rramt comes from
                        // totalprice.
                        mSaleDetail.amt = GetNorNum.getNormalAmount((con.num * con.goods.sourprice),2);
                        mSaleDetail.addamt = con.getAddAmount();
                        mSaleDetail.dscamt = con.getDisAmount();
                        //消费账单第一项的otheramt值为叫号费
                        if (i == 0) {
                            // The first line absorbs the call fee: with totalprice 30 and
                            // handleAmount 2, rramt is 28 and otheramt is 2; later lines keep
                            // rramt equal to totalprice.
                            mSaleDetail.rramt = con.totalprice - con.handleAmount;
                            mSaleDetail.otheramt = con.handleAmount;
                        } else {
                            mSaleDetail.rramt = con.totalprice;
                        }
                    }
                    mSaleDetail.saleDetailFalg = 0;
                    mSaleDetail.machno = ByCloundApplication.getInstance().getMachNo();
                    saleDetails.add(mSaleDetail);

                    con.getSuitDetailList();
                }
            }

            // The master and each detail are wrapped in the list-element types the payload takes,
            // in the order the lines were kept.
            SaleMasterInfo masterInfo = new SaleMasterInfo(saleMaster);
            List<SaleDetailList> pDetailLists = new ArrayList<SaleDetailList>();

            for (SaleDetailBean bean : saleDetails) {
                pDetailLists.add(new SaleDetailList(bean));
            }
            // createtime, paytime, personnum, togouser and decamt are not assigned in this method,
            // so they go out with whatever values SaleMasterBean already holds.
            TagDataBean tagData = new TagDataBean(saleMaster.billno, saleMaster.createtime, saleMaster.paytime,
                    saleMaster.personnum, tablename, saleMaster.operid,
                    saleMaster.togouser, saleMaster.amt, saleMaster.dscamt,saleMaster.presentamt,
                    saleMaster.decamt, saleMaster.rramt, masterInfo, pDetailLists);
            // Declared final so the anonymous Runnable can capture it.
            final TagRootBean tagRootBean = new TagRootBean(tagData, LABLE_PRINT);
            // Serialising and sending run on a new thread, so this method returns before the send
            // happens and reports nothing itself. PascalNameFilter upper-cases the first letter of
            // each property name in the JSON, so billno is written as Billno.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new SocketUtil().send(JSON.toJSONString(tagRootBean,
                            new PascalNameFilter()), TAG_WHAT,hangdishflag,handler);
                }
            }).start();
        }

    }

    /**
     * 后厨打印
     */
    public static void printCook(final Context context, final ArrayList<BillOrder> cons, final int tableid, final String tablename, String tableNo, final int hangdishflag, final Handler handler, String sid, String spid, String billno, double rrmount, final int masterid) {
        // Builds the same master and detail records as printTag, with these differences:
        // productname keeps the [套] prefix for set meals, and the payload uses COOK_PRINT and is
        // sent with KITCHEN_WHAT and a flag of 0 instead of hangdishflag. It reads and advances
        // the same counter, so with flow numbering on, a label print and a kitchen print for one
        // order use up two numbers.
        new GoodsDB(context);
        if (cons != null && cons.size() > 0) {
            SaleMasterBean saleMaster = new SaleMasterBean();
            saleMaster.sid = Integer.valueOf(sid);
            saleMaster.spid = Integer.valueOf(spid);
            saleMaster.billno = billno;
            saleMaster.cashier = ByCloundApplication.getInstance().getCashier();
            saleMaster.payid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
            saleMaster.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
            saleMaster.amt = GetAmountUtils.getAmount(cons);//消费金额
            saleMaster.dscamt = GetAmountUtils.getDscAmt(cons);//折扣金额总和
            saleMaster.rramt = rrmount;
            saleMaster.presentamt = GetAmountUtils.getPresentAmt(cons);
            saleMaster.upflag = 0;
            saleMaster.paymachid = Integer.parseInt(ByCloundApplication.getInstance().getMachNo());
            saleMaster.saletype = 1;//堂吃
            saleMaster.tableno = Integer.parseInt(tableNo);//流水单号
            saleMaster.tableid = tableid;
            saleMaster.addamt = GetAmountUtils.getAddAmt(cons);
            saleMaster.hangdishflag = hangdishflag;
            saleMaster.otheramt = cons.get(0).handleAmount;//叫号费;
            String Current_num= SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", "0");
            int End_num=Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_END_NUM", "100"));
            int Start_num=Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_START_NUM", "1"));
            int Current_num_int=Integer.parseInt(Current_num);
            // Same flow-numbering rule and counter as printTag, including the wrap from past
            // End_num back to Start_num.
            if("1".equals(SharedPreferencesUtil.getString("mode_choice","1")) && ("1".equals(SharedPreferencesUtil.getString("FLOW_MARK", "0"))))
            {

                if(Current_num_int>End_num){
                    SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM",""+(1+Start_num));
                    saleMaster.tableno=Start_num;
                }
                else
                {
                    SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM",""+(Current_num_int+1));
                    saleMaster.tableno=Current_num_int;

                }


            }
            else
            {
                saleMaster.tableno=Integer.parseInt(tableNo);
            }

            ArrayList<SaleDetailBean> saleDetails = new ArrayList<SaleDetailBean>();
            for (int i = 0; i < cons.size(); i++) {
                BillOrder con = cons.get(i);
                // Same skip rule: submitted lines drop out only when hangdishflag is 0.
                if (con.sqlflag == 1 && saleMaster.hangdishflag == 0) {
                    continue;// 已提交的菜品
                } else {
                    SaleDetailBean mSaleDetail = new SaleDetailBean();
                    mSaleDetail.id = con.goods.locNetItemId;
                    mSaleDetail.sid = Integer.valueOf(sid);
                    mSaleDetail.spid = Integer.valueOf(spid);
                    mSaleDetail.productid = con.goods.getId();
                    mSaleDetail.unit = con.goods.getUnitname();
                    mSaleDetail.name = con.goods.getName();
                    mSaleDetail.productname=con.goods.getName();
                    if (con.getSuitDetailList() != null
                            && con.getSuitDetailList().size() > 0) {
                        mSaleDetail.name = "[套]" + con.goods.getName();
                        mSaleDetail.productname = "[套]" + con.goods.getName();
                    }
                    mSaleDetail.masterid = masterid;
                    mSaleDetail.specid = con.goods.getSpecid();// 规格
                    mSaleDetail.qty = con.num;// 购买数量
                    mSaleDetail.price = con.goods.getPrice1();// 单价
                    mSaleDetail.curflag = con.goods.curflag;// 0 标价菜 1时价菜
                    mSaleDetail.editnumflag = con.goods.editnumflag;// 0 取整商品
                    // 1 可编辑数量商品
                    mSaleDetail.printflag = con.goods.printflag;// 非套菜分组打印标记
                    mSaleDetail.priceorg = con.goods.getSourprice();
                    mSaleDetail.suitflag = con.goods.getSuitflag();
                    mSaleDetail.suitid = con.goods.getId();
                    mSaleDetail.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());//操作员编号
                    mSaleDetail.typeid = con.goods.getTypeid();
                    mSaleDetail.salePracticeBeanList = con.salePracList;
                    if (con.presentflag == 1) {//赠送码
                        mSaleDetail.presentoperid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
                        mSaleDetail.presentflag = 1;
                        mSaleDetail.presentamt = con.presentAmount;
                        //消费账单第一项的otheramt值为叫号费
                        if (i == 0) {
                            mSaleDetail.rramt = 0 - con.handleAmount;
                            mSaleDetail.otheramt = con.handleAmount;
                        } else {
                            mSaleDetail.rramt = 0;
                        }
                        mSaleDetail.amt=con.presentAmount;
                        mSaleDetail.addamt = 0;
                        mSaleDetail.dscamt = 0;
                        mSaleDetail.discount = 100;
                    } else {
                        mSaleDetail.discount = con.getDiscountNum();
                        mSaleDetail.amt = GetNorNum.getNormalAmount((con.num * con.goods.sourprice),2);
                        mSaleDetail.addamt = con.getAddAmount();
                        mSaleDetail.dscamt = con.getDisAmount();
                        //消费账单第一项的otheramt值为叫号费
                        if (i == 0) {
                            // The first kept line at index 0 takes off the call fee: totalprice 30
                            // with a fee of 2 gives rramt 28.
                            mSaleDetail.rramt = con.totalprice - con.handleAmount;
                            mSaleDetail.otheramt = con.handleAmount;
                        } else {
                            mSaleDetail.rramt = con.totalprice;
                        }
                    }
                    mSaleDetail.saleDetailFalg = 0;
                    mSaleDetail.machno = ByCloundApplication.getInstance().getMachNo();
                    saleDetails.add(mSaleDetail);

                    con.getSuitDetailList();
                }
            }

            SaleMasterInfo masterInfo = new SaleMasterInfo(saleMaster);
            List<SaleDetailList> pDetailLists = new ArrayList<SaleDetailList>();

            for (SaleDetailBean bean : saleDetails) {
                pDetailLists.add(new SaleDetailList(bean));
            }
            TagDataBean tagData = new TagDataBean(saleMaster.billno, saleMaster.createtime, saleMaster.paytime,
                    saleMaster.personnum, tablename, saleMaster.operid,
                    saleMaster.togouser, saleMaster.amt, saleMaster.dscamt,saleMaster.presentamt,
                    saleMaster.decamt, saleMaster.rramt, masterInfo, pDetailLists);
            final TagRootBean tagRootBean = new TagRootBean(tagData, COOK_PRINT);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The kitchen send always receives 0 as its flag, whatever hangdishflag was
                    // passed in.
                    new SocketUtil().send(JSON.toJSONString(tagRootBean,
                            new PascalNameFilter()), KITCHEN_WHAT, 0, handler);
                }
            }).start();
        }

    }
}
