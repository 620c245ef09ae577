/*
 * Saves a suspended bill (suspendflag 1) as a master record plus one detail row per ordered item
 * and one per set component, and gives each item's practice rows the master's id. saveHandBill
 * writes through the local DB objects in order. It saves the master first and parses the id string
 * that savePayment returns into the master id for every row after it. saveBoiteHangBillData
 * instead rewrites existing merged masters and sends masters, details and practices to the server
 * through ResultInterface callbacks. Its success callbacks hop to the UI thread to save table
 * info, press the cancel button and show a toast.
 */
package com.ralmetix.bycloudbuffet.save;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.TableInfoBean;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TableInfoDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;

import java.util.ArrayList;
import java.util.List;

public class saveHangBillData {

    /**
     * Used as the Context for every Toast shown here.
     */
    Context context;
    /**
     * Used only to post callback work onto the UI thread through runOnUiThread.
     */
    Activity mActivity;

    public saveHangBillData(Context context,Activity mActivity){
        this.context = context;

        this.mActivity = mActivity;
    }

    /**
     * sid, spid and the id returned by savePayment must be integer strings, or Integer.valueOf
     * throws NumberFormatException after the master has already been saved. With a null or empty
     * list only the master is written. Practices are saved inside the loop, one order at a time,
     * while all detail rows are saved together after it, so practice rows reach the DB before any
     * detail row.
     */
    public void saveHandBill(String sid, String spid, String billno, String hangdishno, double amt, ArrayList<BillOrder> selectBillInfoList,SaleDB saleDB,SaleDetailDB saleDetailDB,SalePracticeDB salePracticeDB) {
        SaleMasterBean saleMasterBean = new SaleMasterBean();
        saleMasterBean.sid = Integer.valueOf(sid);//String
        saleMasterBean.spid = Integer.valueOf(spid);//String
        saleMasterBean.billno = billno;//String
        saleMasterBean.amt = amt;//double
        // The value 1 is the suspended state, the same state that saveBoiteHangBillData gives its
        // merged masters.
        saleMasterBean.suspendflag = 1;
        saleMasterBean.hangdishno = hangdishno;
        String masterid = saleDB.savePayment(saleMasterBean);
        if (selectBillInfoList != null && selectBillInfoList.size() > 0){
            ArrayList<SaleDetailBean> saleDetailBeanArrayList = new ArrayList<>();
            for (int i = 0; i < selectBillInfoList.size(); i ++  ){
                SaleDetailBean saleDetailBean = new SaleDetailBean();
                // Each item row is linked to the master created just above through the id it
                // returned.
                saleDetailBean.masterid = Integer.valueOf(masterid);
                saleDetailBean.sid = Integer.valueOf(sid);//店号
                saleDetailBean.spid = Integer.valueOf(spid);//机台号
                saleDetailBean.productid = selectBillInfoList.get(i).goods.getId();//商品id
                saleDetailBean.unit = selectBillInfoList.get(i).goods.getUnitname();
                saleDetailBean.name = selectBillInfoList.get(i).goods.getName();//商品名称
                saleDetailBean.productname = selectBillInfoList.get(i).goods.getName();//商品名称
                saleDetailBean.qty = selectBillInfoList.get(i).num;//商品数量
                saleDetailBean.price = selectBillInfoList.get(i).goods.getPrice1();//会员价
                saleDetailBean.amt = selectBillInfoList.get(i).totalprice;//小计
                saleDetailBean.suitflag = selectBillInfoList.get(i).goods.getSuitflag();//1为有附加，0为没有附加
                saleDetailBean.priceorg = selectBillInfoList.get(i).goods.getSourprice();//原价
                saleDetailBean.dscflag = selectBillInfoList.get(i).goods.getDscflag();
                saleDetailBean.presentflag = selectBillInfoList.get(i).getPresentflag();
                saleDetailBean.discount = selectBillInfoList.get(i).getDiscountNum();
                saleDetailBean.dscamt = selectBillInfoList.get(i).getDisAmount();
                saleDetailBean.addamt = selectBillInfoList.get(i).getAddAmount();
                saleDetailBean.otheramt = selectBillInfoList.get(i).getOtherAmount();

                // This path sets 1, while saveSellOutSaleData sets 0 when saving a settled sale,
                // so the two kinds of detail rows carry different values.
                saleDetailBean.saleDetailFalg = 1;
                saleDetailBean.specid = selectBillInfoList.get(i).goods.getSpecid();
                saleDetailBeanArrayList.add(saleDetailBean);


                //抽取出套餐中的菜品
                if ((selectBillInfoList.get(i).getSuitDetailList() != null )&& (selectBillInfoList.get(i).getSuitDetailList().size() > 0)){
                    for (int j = 0;j < selectBillInfoList.get(i).getSuitDetailList().size();j++){
                        // Each set component becomes its own detail row, added right after its
                        // parent item's row. Only the ids, quantity, names, add amount and flag
                        // are filled; sid, spid, price and amt are left as the bean's defaults.
                        SaleDetailBean saleDetailsuitBean = new SaleDetailBean();
                        saleDetailsuitBean.masterid = Integer.valueOf(masterid);
                        saleDetailsuitBean.productid = selectBillInfoList.get(i).getSuitDetailList().get(j).getProductid();
                        saleDetailsuitBean.specid = selectBillInfoList.get(i).getSuitDetailList().get(j).getSpecid();
                        saleDetailsuitBean.qty = selectBillInfoList.get(i).getSuitDetailList().get(j).getQty();
                        saleDetailsuitBean.name = selectBillInfoList.get(i).getSuitDetailList().get(j).getName();
                        saleDetailsuitBean.productname = selectBillInfoList.get(i).getSuitDetailList().get(j).getName();
                        saleDetailsuitBean.suitid = Integer.valueOf(masterid);
                        saleDetailsuitBean.suitgroupid = selectBillInfoList.get(i).getSuitDetailList().get(j).getSuitid();//套菜物流的码
                        saleDetailsuitBean.addamt = selectBillInfoList.get(i).getSuitDetailList().get(j).getPriceadd();
                        saleDetailsuitBean.saleDetailFalg = 1;
                        saleDetailBeanArrayList.add(saleDetailsuitBean);
                    }
                }


                // Every practice of this order gets the new master id; no detail id is assigned
                // here, so practice rows link to the bill only through masterid.
                for (int j = 0;j < selectBillInfoList.get(i).getSalePracList().size();j++){
                    selectBillInfoList.get(i).salePracList.get(j).masterid = Integer.valueOf(masterid);
                }

                salePracticeDB.saveSalePractice(selectBillInfoList.get(i).getSalePracList());
            }
             // A single batch save keeps list order: each parent row comes first, followed by its
             // set components.
             saleDetailDB.savePaymentDetail(saleDetailBeanArrayList);

        }


    }

    /**
     * For each merged master it overwrites billno, amt, suspendflag and hangdishflag, then builds
     * detail rows only for orders whose sqlflag is not 1. The master update and the practice
     * upload are issued once per such order, so a master with no new orders is never sent to the
     * server and shows no success toast. With an empty merge list nothing happens at all.
     */
    public void saveBoiteHangBillData(String billno, final double amt, final int hangdishflag, String sid, final String spid, final ArrayList<SaleMasterBean> mergeSaleMasterBeans, final ArrayList<BillOrder> billOrders, final List<TableInfoBean> typeTablesTemp, final Button cancelButton, SaleDB saleDB, final SaleDetailDB saleDetailDB, final TableInfoDB tableInfoDB,final SalePracticeDB salePracticeDB){

        for (int i = 0; i < mergeSaleMasterBeans.size(); i ++){
            final int masterid = mergeSaleMasterBeans.get(i).getId();
            mergeSaleMasterBeans.get(i).billno = billno;//String
            mergeSaleMasterBeans.get(i).amt = amt;//double
            mergeSaleMasterBeans.get(i).suspendflag = 1;//此单的状态为挂单状态
            mergeSaleMasterBeans.get(i).setHangdishflag(hangdishflag);//设置此挂单/落单的类型
            if (billOrders != null && billOrders.size() > 0) {
                final ArrayList<SaleDetailBean> saleDetailBeanArrayList = new ArrayList<>();
                for (int j = 0; j < billOrders.size(); j++) {

                    // Orders with sqlflag 1 are skipped entirely: no detail row, no practice link
                    // and no server call are made for them.
                    if (billOrders.get(j).sqlflag != 1) {

                        final SaleDetailBean saleDetailBean = new SaleDetailBean();
                        saleDetailBean.masterid = masterid;
                        saleDetailBean.sid = Integer.valueOf(sid);//店号
                        saleDetailBean.spid = Integer.valueOf(spid);//机台号
                        saleDetailBean.productid = billOrders.get(j).goods.getId();//商品id
                        saleDetailBean.unit = billOrders.get(j).goods.getUnitname();
                        saleDetailBean.name = billOrders.get(j).goods.getName();//商品名称
                        saleDetailBean.productname = billOrders.get(j).goods.getName();//商品名称
                        saleDetailBean.qty = billOrders.get(j).num;//商品数量
                        saleDetailBean.price = billOrders.get(j).goods.getPrice1();//会员价
                        saleDetailBean.amt = billOrders.get(j).totalprice;//小计
                        saleDetailBean.suitflag = billOrders.get(j).goods.getSuitflag();//1为有附加，0为没有附加
                        saleDetailBean.priceorg = billOrders.get(j).goods.getSourprice();//原价
                        saleDetailBean.dscflag = billOrders.get(j).goods.getDscflag();
                        saleDetailBean.presentflag = billOrders.get(j).getPresentflag();
                        saleDetailBean.discount = billOrders.get(j).getDiscountNum();
                        saleDetailBean.dscamt = billOrders.get(j).getDisAmount();
                        saleDetailBean.addamt = billOrders.get(j).getAddAmount();
                        saleDetailBean.otheramt = billOrders.get(j).getOtherAmount();
                        saleDetailBean.saleDetailFalg = 1;
                        // Rows built here carry sqlflag 1; the BillOrder itself is not changed.
                        saleDetailBean.sqlflag = 1;
                        saleDetailBeanArrayList.add(saleDetailBean);


                        //抽取出套餐中的菜品
                        if ((billOrders.get(j).getSuitDetailList() != null)&&(billOrders.get(j).getSuitDetailList().size() > 0)){
                            for (int k = 0;k < billOrders.get(j).getSuitDetailList().size();k++){
                                SaleDetailBean saleDetailsuitBean = new SaleDetailBean();
                                saleDetailsuitBean.masterid = masterid;
                                saleDetailsuitBean.productid = billOrders.get(j).getSuitDetailList().get(k).getProductid();
                                saleDetailsuitBean.specid = billOrders.get(j).getSuitDetailList().get(k).getSpecid();
                                saleDetailsuitBean.qty = billOrders.get(j).getSuitDetailList().get(k).getQty();
                                saleDetailsuitBean.name = billOrders.get(j).getSuitDetailList().get(k).getName();
                                saleDetailsuitBean.productname = billOrders.get(j).getSuitDetailList().get(k).getName();
                                saleDetailsuitBean.suitid = Integer.valueOf(masterid);
                                saleDetailsuitBean.suitgroupid = billOrders.get(j).getSuitDetailList().get(k).getSuitid();//套菜物流的码
                                saleDetailsuitBean.addamt = billOrders.get(j).getSuitDetailList().get(k).getPriceadd();
                                saleDetailsuitBean.saleDetailFalg = 1;
                                saleDetailsuitBean.sqlflag = 1;
                                saleDetailBeanArrayList.add(saleDetailsuitBean);
                            }
                        }


                        for (int k = 0; k < billOrders.get(j).getSalePracList().size(); k++) {
                            billOrders.get(j).salePracList.get(k).masterid = Integer.valueOf(masterid);
                        }


                        // The loop index is copied into a final local so the anonymous callback
                        // can see it. The callback compares it with the last master's index.
                        final int finalI = i;
                        // Both outcomes are ignored, so a failed master update is never reported
                        // and does not stop the detail and practice uploads.
                        saleDB.updateIntoSQLServer(mergeSaleMasterBeans.get(i), new ResultInterface() {
                            @Override
                            public void success(Object... obj) {

                            }

                            @Override
                            public void fail(String msg) {

                            }
                        });


                        // The table save, button click and toast are chained only to the practice
                        // upload, not to the master or detail uploads. They run on each successful
                        // practice upload, which means once per new order for each master.
                        salePracticeDB.insertIntoSQLServer(billOrders.get(j).getSalePracList(),new ResultInterface(){

                            @Override
                            public void success(Object... obj) {
                                // runOnUiThread makes the table save, the performClick and the
                                // Toast run on the UI thread, whichever thread delivers the
                                // callback.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tableInfoDB.saveTableInfo(typeTablesTemp);//更新桌台信息
                                cancelButton.performClick();

                                        // With three merged masters, only callbacks with finalI 2
                                        // show a toast. hangdishflag 1 gets the suspend message,
                                        // and any other value gets the place/add order message.
                                        if (finalI == (mergeSaleMasterBeans.size() - 1)) {
                                            if (hangdishflag == 1) {
                                                Toast.makeText(context, "挂单成功！", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, "落单/补单成功！", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                            @Override
                            public void fail(String msg) {

                            }
                        });


                    }

                }
              // The detail rows for this master go up in one call, even when the list is empty
              // because every order had sqlflag 1. Only a failure is surfaced, as a toast carrying
              // the server message.
              saleDetailDB.insertIntoSQLServer(saleDetailBeanArrayList,new ResultInterface(){

                  @Override
                  public void success(Object... obj) {

                  }

                  @Override
                  public void fail(final String msg) {
                      mActivity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              Toast.makeText(context, "商品明细上传失败：" + msg, Toast.LENGTH_LONG).show();
                          }
                      });
                  }
              });

          }else {
                // When there are no bill orders, this toast is shown once per merged master and
                // nothing is written or sent.
                Toast.makeText(context, "目前没有相关商品，不能挂单", Toast.LENGTH_LONG).show();

            }
        }

    }
}
