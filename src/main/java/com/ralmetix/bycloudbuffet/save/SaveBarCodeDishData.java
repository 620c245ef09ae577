/*
 * Turns incoming order batches (BarCodeMasterBean orders with BarCodeDetailBean lines) into local
 * sale records: a sale master, sale detail lines and practice memo rows. saveBarCodeData decides
 * for each order whether to add onto an open sale for the same table or to open a new one. A new
 * sale first saves a bill number record through saveSqlsaleMasterBean, then inserts the master,
 * and only from that insert's success callback does saveDetailsMemo write the detail lines. A new
 * sale also gets the table type's preset original products, priced by getOriginalBillOrders with
 * the whole-bill discount parameters loaded once in the constructor. Store ids, the goods database
 * and those discount values are captured at construction and reused by later calls.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;
import android.text.TextUtils;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BarCodeDetailBean;
import com.ralmetix.bycloudbuffet.bean.BarCodeMasterBean;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.OriginalProductBean;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.bean.TsaleBillnoBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.OriginalProductDB;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TableInfoDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveBarCodeDishData {
    private final ParameterDB parameterdb;
    /**
     * Read from shared preferences once at construction; saveBarCodeData and saveDetailsMemo take
     * their own storeid and parentstoreid parameters that shadow these, while
     * getBarCodeBillOrderList and getFullDiscount use these fields.
     */
    private final String parentstoreid;
    private final String storeid;
    /**
     * Whole-bill discount switch and percent, kept as strings from the parameter table, filled by
     * getFullDiscount in the constructor and not refreshed afterwards; getOriginalBillOrders
     * applies the percent only when fullDiscount equals "1".
     */
    private String fullDisPercent;
    private String fullDiscount;
    Context context;
    /**
     * Used for unit lookups in saveDetailsMemo and getBarCodeBillOrderList; saveBarCodeData hands
     * its own GoodsDB argument to getOriginalBillOrders instead.
     */
    private final GoodsDB goodsDb;

    public SaveBarCodeDishData(Context context) {
        this.context = context;
        parameterdb = new ParameterDB(context);
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        storeid = SharedPreferencesUtil.getString("STOREID", "");
        goodsDb = new GoodsDB(context);
        // Must run after storeid and parentstoreid are set, since the parameter lookups are keyed
        // by them.
        getFullDiscount();

    }

    /**
     * @param barCodeMasterBeanList 微信点单数据
     */
    public void saveBarCodeData(ArrayList<BarCodeMasterBean> barCodeMasterBeanList, List<SaleMasterBean> saleMasterBeanList, final SaleDB saledb, final SaleDetailDB saledetaildb, final SalePracticeDB salepracticedb, final PracticeMemoDB practicememodb, TableInfoDB tableInfoDB, String storeid, String parentstoreid, OriginalProductDB originalProductDB, GoodsDB goodsDb, final ResultInterface inter) {
        // Null or empty input returns at once without calling inter.
        if (barCodeMasterBeanList == null || barCodeMasterBeanList.size() <= 0) {
            return;
        }

        for (int i = 0; i < barCodeMasterBeanList.size(); i++) {
            BarCodeMasterBean barCodeMasterBean = barCodeMasterBeanList.get(i);
            final SaleMasterBean saleMaster = new SaleMasterBean();
            saleMaster.createtime = barCodeMasterBean.getCreatetime();
            saleMaster.personnum = barCodeMasterBean.getPersonnum();
            // sid and spid arrive as strings; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException, which stops the remaining orders as well.
            saleMaster.sid = Integer.valueOf(barCodeMasterBean.getSid());
            saleMaster.spid = Integer.valueOf(barCodeMasterBean.getSpid());
            saleMaster.tableid = barCodeMasterBean.getTableid();

            // The table code becomes tableno only when the lookup returns text; otherwise tableno
            // keeps its default.
            String tableno = tableInfoDB.getTableInfoCode("" + barCodeMasterBean.getTableid());
            if (!TextUtils.isEmpty(tableno)) {
                saleMaster.tableno = Integer.valueOf(tableno);
            }
            if (barCodeMasterBeanList.size() > 0) {
                if (saleMasterBeanList.size() > 0) {
                    boolean flg = false;
                    // Every open sale whose tableid equals this order's tableid is matched, not
                    // just the first; each match gets the order's line total added and the details
                    // saved against that sale's id.
                    for (final SaleMasterBean aSaleMasterBean : saleMasterBeanList) {
                        if (barCodeMasterBean.tableid == aSaleMasterBean.tableid) {
                            LogUtils.v("走到tableid相等的方法："+aSaleMasterBean.getAmt());

                            flg = true;
                            final int id = aSaleMasterBean.getId();
                            final ArrayList<BarCodeDetailBean> detail = barCodeMasterBean.getDetail();
                            //需要加一个价钱
                            aSaleMasterBean.amt = GetNorNum.getNormalAmount(aSaleMasterBean.getAmt() + getTotal(detail), 2);
                            // Example: an open sale of 30.00 and order lines with rramt 12.50 and
                            // 7.50 give amt 50.00, and rramt is then set to the same value, so any
                            // earlier gap between amt and rramt is replaced.
                            aSaleMasterBean.rramt = aSaleMasterBean.amt;
                            LogUtils.v("微信点单detail.size()："+detail.size());

                            if (detail.size() > 0) {
                                // The update callbacks are empty, and saveDetailsMemo below is
                                // called right after the update is issued rather than from its
                                // success, so the detail rows are written whatever the update's
                                // outcome.
                                saledb.updateIntoSQLServer(aSaleMasterBean, new ResultInterface() {
                                    @Override
                                    public void success(Object... object) {

                                    }

                                    @Override
                                    public void fail(String errMsg) {

                                    }
                                });

                                // Type 1 with null orders means no original products are added to
                                // an already open sale; when detail is empty nothing is written
                                // and inter is not called.
                                saveDetailsMemo(detail, id, saledetaildb, salepracticedb, practicememodb, null, 1, storeid, parentstoreid, inter);

                            }
                        }
                    }
                    // No open sale matched this table, so a new sale is opened that also carries
                    // the table type's original products.
                    if (!flg) {
                        //需要把原始菜品加进来

                        final ArrayList<BillOrder> billOrderList = getOriginalBillOrders(storeid, parentstoreid, barCodeMasterBean, tableInfoDB, originalProductDB, goodsDb);
                        //需要加一个价钱
                        final ArrayList<BarCodeDetailBean> detail = barCodeMasterBean.getDetail();
                        // The new sale's amount is the order lines' rramt total plus the original
                        // products' totalprice, rounded to 2 places by getNormalAmount.
                        saleMaster.amt = GetNorNum.getNormalAmount(getTotal(detail) + getTotalAmt(billOrderList), 2);
                        saleMaster.rramt = saleMaster.amt;

                        // Details are written only after the bill number is saved and the master
                        // insert succeeds, using the id of the master returned by the insert in
                        // object[0].
                        saveSqlsaleMasterBean(barCodeMasterBean.getSid(), barCodeMasterBean.getSpid(), ByCloundApplication.getInstance().getMachID(), saleMaster, saledb, new ResultInterface() {
                            @Override
                            public void success(Object... object) {
                                SaleMasterBean masterBean = (SaleMasterBean) object[0];
                                int masterid = masterBean.getId();
                                // If the order has no lines, the original products are not written
                                // either and inter gets no call, although the master was inserted.
                                if (detail.size() > 0) {
                                    LogUtils.v("开台但是没有同样的菜");
                                    saveDetailsMemo(detail, masterid, saledetaildb, salepracticedb, practicememodb, billOrderList, 2, storeid, parentstoreid, inter);
                                }
                            }
                            @Override
                            public void fail(String errMsg) {
                                inter.fail(errMsg);
                            }
                        });

                    }


                } else {
                    //需要把原始菜品加进来
                    final ArrayList<BillOrder> billOrderList = getOriginalBillOrders(storeid, parentstoreid, barCodeMasterBean, tableInfoDB, originalProductDB, goodsDb);

                    // With no open sales at all, every order takes the same new-sale path as an
                    // unmatched table above.
                    final ArrayList<BarCodeDetailBean> detail = barCodeMasterBean.getDetail();
                    saleMaster.amt = GetNorNum.getNormalAmount(getTotal(detail) + getTotalAmt(billOrderList), 2);
                    saleMaster.rramt = saleMaster.amt;

                    saveSqlsaleMasterBean(barCodeMasterBean.getSid(), barCodeMasterBean.getSpid(), ByCloundApplication.getInstance().getMachID(), saleMaster, saledb, new ResultInterface() {
                        @Override
                        public void success(Object... object) {
                            SaleMasterBean masterBean = (SaleMasterBean) object[0];
                            int masterid = masterBean.getId();
                            if (detail.size() > 0) {
                                LogUtils.v("重新开台");
                                saveDetailsMemo(detail, masterid, saledetaildb, salepracticedb, practicememodb, billOrderList, 2, storeid, parentstoreid, inter);
                            }
                        }

                        @Override
                        public void fail(String errMsg) {
                            inter.fail(errMsg);
                        }
                    });
                }
            }
        }

    }


    /**
     * 保存流水号
     *
     * @param saleMaster
     */
    public void saveSqlsaleMasterBean(String sid, String spid, String machid, final SaleMasterBean saleMaster, final SaleDB saleDB, final ResultInterface resultInterface) {
        // A null master does nothing and never calls resultInterface.
        if (saleMaster != null) {
            // The last bill number kept in preferences; when the preference is unset the record's
            // billno is 0.
            String str_billNo = SharedPreferencesUtil.getString("BOITEBILLNO", "");
            SaveSaleBillnoData saveSaleBillnoData = new SaveSaleBillnoData(context);
            TsaleBillnoBean tsaleBillnoBean = new TsaleBillnoBean();
            tsaleBillnoBean.sid = Integer.valueOf(sid);
            tsaleBillnoBean.spid = Integer.valueOf(spid);
            tsaleBillnoBean.machid = Integer.valueOf(machid);
            tsaleBillnoBean.wdate = DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss");
            tsaleBillnoBean.billno = "".equals(str_billNo) ? 0 : Integer.valueOf(str_billNo);

            // The master is inserted only after the bill number record is saved. If that save
            // fails, nothing is inserted and the caller's callback gets the fail message.
            saveSaleBillnoData.saveBillno(tsaleBillnoBean, new ResultInterface() {


                @Override
                public void success(Object... object) {
                    // The master's bill number comes from getBoiteBillNo after the bill number
                    // record is saved, not from str_billNo read above.
                    saleMaster.billno = getBoiteBillNo.getBillno();
                    LogUtils.v("拿到当前的单号：" + saleMaster.billno);

                    saleDB.insertIntoSQLServer(saleMaster, new ResultInterface() {
                        @Override
                        public void success(Object... object) {
                            // The insert's result array is passed on as the varargs array itself,
                            // so saveBarCodeData finds the inserted master at object[0].
                            resultInterface.success(object);
                        }

                        @Override
                        public void fail(String errMsg) {
                            resultInterface.fail(errMsg);
                        }
                    });
                }

                @Override
                public void fail(String errMsg) {
                    resultInterface.fail(errMsg);
                }
            });
        }
    }

    /**
     * 保存菜品信息
     *
     * @param detail
     * @param masterid
     * @param saledetaildb
     * @param salepracticedb
     * @param practicememodb
     */
    public void saveDetailsMemo(ArrayList<BarCodeDetailBean> detail, int masterid, final SaleDetailDB saledetaildb, final SalePracticeDB salepracticedb, final PracticeMemoDB practicememodb, ArrayList<BillOrder> orders, int type, String storeid, String parentstoreid, final ResultInterface inter) {

        //如果收银是新开台，需要加上原始菜品
        //type=1 重新加菜，type=2，新开台，需要加入原始菜品
        final ArrayList<SaleDetailBean> saleDetailBeanList = new ArrayList<>();
        // Each order line becomes one SaleDetailBean; all lines, plus any original products, are
        // collected first and inserted together in one call at the end.
        for (int i = 0; i < detail.size(); i++) {
            final BarCodeDetailBean barCodeDetailBean = detail.get(i);


            final SaleDetailBean saleDetailBean = new SaleDetailBean();
            saleDetailBean.amt = barCodeDetailBean.getAmt();
            saleDetailBean.masterid = masterid;
            saleDetailBean.price = barCodeDetailBean.getPrice();
            saleDetailBean.productid = barCodeDetailBean.getProductid();
            saleDetailBean.name = barCodeDetailBean.getProductname();
            saleDetailBean.productname = barCodeDetailBean.getProductname();
            saleDetailBean.qty = barCodeDetailBean.getQty();
            saleDetailBean.rramt = barCodeDetailBean.getRramt();
            // The unit comes from the goods table through the goodsDb field, keyed by the line's
            // product id and the parentstoreid argument.
            saleDetailBean.unit = goodsDb.getDishInfo("" + barCodeDetailBean.getProductid(), parentstoreid).unitname;
            saleDetailBean.sid = Integer.valueOf(barCodeDetailBean.getSid());
            saleDetailBean.spid = Integer.valueOf(barCodeDetailBean.getSpid());
            saleDetailBean.typeid = barCodeDetailBean.getTypeid();
            // Order lines are stored at discount 100 with priceorg equal to price, and printflag
            // and sqlflag set to 1.
            saleDetailBean.discount = 100;
            // A null specid is stored as 0; otherwise it must parse as an integer.
            saleDetailBean.specid = barCodeDetailBean.getSpecid() == null ? 0 : Integer.valueOf(barCodeDetailBean.getSpecid());
            saleDetailBean.printflag = 1;
            saleDetailBean.sqlflag = 1;
            saleDetailBean.priceorg = barCodeDetailBean.getPrice();

            saleDetailBeanList.add(saleDetailBean);
            final ArrayList<SalePracticeBean> memo = barCodeDetailBean.memo;

            // memo is read without a null check, so each line must carry a list, possibly empty.
            if (memo.size() > 0) {
                final ArrayList<SalePracticeBean> salePractices = new ArrayList<>();

                for (int j = 0; j < memo.size(); j++) {
                    SalePracticeBean salePracticeBean = memo.get(j);

                    SalePracticeBean aSalePracticeBean = new SalePracticeBean();
                    // Memo name and price are taken from the practice table by memoid, not from
                    // the incoming memo entry.
                    PracticeInfoBean practiceInfo = practicememodb.getPracticeName("" + salePracticeBean.memoid);
                    aSalePracticeBean.masterid = masterid;
                    aSalePracticeBean.productid = salePracticeBean.getProductid();
                    aSalePracticeBean.memoid = salePracticeBean.getMemoid();
                    aSalePracticeBean.memoname = practiceInfo.getName();
                    aSalePracticeBean.price = practiceInfo.getPrice();
                    salePractices.add(aSalePracticeBean);
                }
                // Practices are inserted per order line as soon as that line is built, before the
                // detail lines, and their callbacks are empty, so their outcome never reaches
                // inter.
                salepracticedb.insertIntoSQLServer(salePractices, new ResultInterface() {
                    @Override
                    public void success(Object... object) {

                    }

                    @Override
                    public void fail(String errMsg) {

                    }
                });
            }

        }
        // orders may be null only when type is not 2, because the type check comes first; with
        // type 2 each original product becomes its own line.
        if (type == 2 && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                SaleDetailBean saleDetailBean = new SaleDetailBean();
                saleDetailBean.masterid = masterid;
                // Original products take sid and spid from the storeid and parentstoreid
                // arguments, whereas order lines take them from each detail.
                saleDetailBean.sid = Integer.valueOf(storeid);
                saleDetailBean.spid = Integer.valueOf(parentstoreid);
                saleDetailBean.productid = orders.get(i).goods.getId();
                saleDetailBean.unit = orders.get(i).goods.getUnitname();
                saleDetailBean.name = orders.get(i).goods.getName();
                saleDetailBean.productname = orders.get(i).goods.getName();
                saleDetailBean.qty = orders.get(i).num;
                saleDetailBean.price = orders.get(i).goods.getPrice1();
                saleDetailBean.amt = orders.get(i).totalprice;
                saleDetailBean.rramt = orders.get(i).totalprice;
                saleDetailBean.suitflag = orders.get(i).goods.getSuitflag();
                saleDetailBean.priceorg = orders.get(i).goods.getSourprice();
                saleDetailBean.dscflag = orders.get(i).goods.getDscflag();
                saleDetailBean.specid = orders.get(i).goods.getSpecid();
                // Present flag, discount, discount amount, added and other amounts are copied as
                // computed on the BillOrder, so a discounted original keeps both its reduced amt
                // and its dscamt.
                saleDetailBean.presentflag = orders.get(i).getPresentflag();
                saleDetailBean.discount = orders.get(i).getDiscountNum();
                saleDetailBean.dscamt = orders.get(i).getDisAmount();
                saleDetailBean.addamt = orders.get(i).getAddAmount();
                saleDetailBean.productname = orders.get(i).goods.getName();
                saleDetailBean.otheramt = orders.get(i).getOtherAmount();
                saleDetailBean.saleDetailFalg = 1;
                saleDetailBean.sqlflag = 1;
                saleDetailBean.printflag = orders.get(i).goods.getPrintflag();
                saleDetailBeanList.add(saleDetailBean);
            }
        }


        // inter hears only this detail insert, once per saveDetailsMemo call.
        saledetaildb.insertIntoSQLServer(saleDetailBeanList, inter);
    }

    /**
     * Sums rramt, not amt, over the lines; an empty list gives 0.
     */
    public double getTotal(ArrayList<BarCodeDetailBean> detail) {
        int size = detail.size();
        double total = 0;
        if (size > 0) {
            for (int i = 0; i < detail.size(); i++) {
                total = total + detail.get(i).getRramt();
            }
        }
        return total;
    }


    /**
     * Sums each BillOrder's totalprice; an empty list gives 0.
     */
    public double getTotalAmt(ArrayList<BillOrder> detail) {
        int size = detail.size();
        double total = 0;
        if (size > 0) {
            for (int i = 0; i < detail.size(); i++) {
                total = total + detail.get(i).totalprice;
            }
        }
        return total;

    }

    public ArrayList<BillOrder> getOriginalBillOrders(String storeid, String parentstoreid, BarCodeMasterBean billorder, TableInfoDB tableInfoDB, OriginalProductDB originalProductDB, GoodsDB goodsDb) {
        ArrayList<BillOrder> billOrderList = new ArrayList<>();
        if (billorder != null) {
            // The table's type id selects which original products apply; only rows whose
            // tabletypeid equals it are used.
            int typeid = tableInfoDB.getTableInfoBean("" + billorder.getTableid()).getTypeid();

            // The original product list is read for the STOREID preference, not for the storeid
            // argument.
            List<OriginalProductBean> originalProductBeen = originalProductDB.getAllOriginalProduct(SharedPreferencesUtil.getString("STOREID", ""));
            for (OriginalProductBean originalProduct : originalProductBeen) {
                if (typeid == originalProduct.getTabletypeid()) {

                    GoodsBean dishInfo = goodsDb.getDishInfo("" + originalProduct.getProductid(), parentstoreid);
                    BillOrder aBill = new BillOrder(dishInfo);

                    if (originalProduct.getAccmethod() == 1) {
                        // accmethod 1 scales by head count, so 3 guests and qty 2 give num 6; any
                        // other accmethod uses qty as is.
                        aBill.num = billorder.getPersonnum() * originalProduct.getQty();
                    } else {
                        aBill.num = originalProduct.qty;
                    }

                    //看是否打折
                    if (originalProduct.getPresentflag() == 1) {//1赠送，0不赠送
                        // Presented items get no totalprice assigned here, so getTotalAmt adds
                        // whatever the BillOrder already holds.
                        aBill.setPresentflag(1);
                    } else {
                        if (aBill.goods.dscflag == 1) {//单品打折

                            //是否整单打折
                            if ("1".equals(fullDiscount)) {
                                // Example: num 2, price1 10 and FullDisPercent "80" give
                                // totalprice 16 and disAmount 4; fullDisPercent must parse as a
                                // number whenever fullDiscount is "1".
                                double discount = Double.parseDouble(fullDisPercent);

                                aBill.totalprice = aBill.num * dishInfo.price1 * discount / 100;

                                aBill.discountNum = discount;
                                aBill.disAmount = aBill.num * dishInfo.price1 - aBill.totalprice;
                            } else {
                                // Discountable goods without the whole-bill switch, like goods
                                // whose dscflag is not 1, are charged num times price1 with no
                                // discount fields set.
                                aBill.totalprice = aBill.num * dishInfo.price1;
                            }
                        } else {
                            aBill.totalprice = aBill.num * dishInfo.price1;
                        }
                    }

                    billOrderList.add(aBill);

                }
            }

        }

        return billOrderList;
    }

    /**
     * Converts an order's lines into BillOrder objects, reading the database only for the unit;
     * the goods id is the detail's id, while the unit is looked up by its productid.
     */
    public ArrayList<BillOrder> getBarCodeBillOrderList(BarCodeMasterBean billorder) {
        ArrayList<BillOrder> billOrderList = new ArrayList<>();
        if (billorder != null) {
            ArrayList<BarCodeDetailBean> detail = billorder.getDetail();
            if (detail.size() > 0) {
                for (int i = 0; i < detail.size(); i++) {
                    BarCodeDetailBean barCodeDetailBean = detail.get(i);
                    GoodsBean goodsBean = new GoodsBean();

                    BillOrder aBill = new BillOrder(goodsBean);
                    aBill.goods.price1 = barCodeDetailBean.getPrice();
                    aBill.goods.typeid = barCodeDetailBean.getTypeid();
                    aBill.goods.name = barCodeDetailBean.getProductname();
                    aBill.goods.id = barCodeDetailBean.getId();
                    aBill.goods.unitname = goodsDb.getDishInfo("" + barCodeDetailBean.getProductid(), parentstoreid).getUnitname();
                    aBill.num = barCodeDetailBean.getQty();
                    aBill.totalprice = barCodeDetailBean.getRramt();
                    aBill.goods.printflag = 1;

                    //下面为备注
                    ArrayList<SalePracticeBean> memo = barCodeDetailBean.getMemo();
                    if (memo.size() > 0) {
                        // The memo list is attached by reference, and only when it is non-empty.
                        aBill.salePracList = memo;
                    }
                    billOrderList.add(aBill);

                }

            }

        }

        return billOrderList;
    }

    /**
     * Called once from the constructor; both values stay as read for the life of this instance.
     */
    private void getFullDiscount() {
        //打折
        fullDiscount = parameterdb.getParamsValues(storeid, parentstoreid, "FullDiscount");
        fullDisPercent = parameterdb.getParamsValues(storeid, parentstoreid, "FullDisPercent");
    }


}
