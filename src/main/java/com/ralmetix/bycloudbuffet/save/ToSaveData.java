/*
 * Turns a takeout order into stored sale records and returns the print logs its goods need.
 * savePayData saves the master row first, then uses its returned id for every detail, memo,
 * takeout flow and payment row. Details are saved in one batch, and the ids that batch returns are
 * copied back into the memo and print-log beans before the memos are stored. The order's paytype
 * selects the suspend, detail and flow flags and, when it is 2, the payment method.
 * getBillOrderList maps the same order lines to BillOrder objects without writing anything.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ItemBean;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.bean.TakeOutFlowBean;
import com.ralmetix.bycloudbuffet.bean.ToDetailOrderBean;
import com.ralmetix.bycloudbuffet.bean.ToMasterOrderBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TakeOutFlowRecordDB;
import com.ralmetix.bycloudbuffet.enu.PayMethodName;
import com.ralmetix.bycloudbuffet.enu.PayTypeEnum;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;

/**
 * 外送产生数据
 * 
 */
public class ToSaveData {
	private Context context;

	public ToSaveData(Context context) {
		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * 保存主表、明细、外送流水和付款方式
	 * 
	 * @return 打印返回
	 */
	public ArrayList<PrintLogBean> savePayData(String billno, ToMasterOrderBean toMasterOrderBean,
			ArrayList<ToDetailOrderBean> toDetailOrderBeans, int operid, String operidName, String voucher,
			String sid, String spid, SaleDB db, SaleDetailDB detailDB, GoodsDB goodsDB, PayWayDB payWayDB,
			PayDB paydb, SalePracticeDB salepracticedb, TakeOutFlowRecordDB mTakeOutFlowRecordDB) {
		// Created before the guard, so callers get an empty list rather than null when nothing is
		// saved.
		ArrayList<PrintLogBean> printlogs = new ArrayList<PrintLogBean>();

		// Without a master or at least one line, nothing is written to any table; the fee and
		// flow-memo steps further down rely on the first line existing.
		if (toMasterOrderBean == null || toDetailOrderBeans == null || toDetailOrderBeans.size() <= 0) {
			return printlogs;
		}
		// 存主表信息
		SaleMasterBean saleMastertBean = new SaleMasterBean();
		// sid and spid must be decimal integer strings; Integer.valueOf throws
		// NumberFormatException otherwise, before anything is saved.
		saleMastertBean.setSid(Integer.valueOf(sid));
		saleMastertBean.setSpid(Integer.valueOf(spid));
		saleMastertBean.setBillno(billno);
		saleMastertBean.setPayid(Integer.valueOf(ByCloundApplication.getInstance().getOperid()));// 收款人
		saleMastertBean.setTogoflag(1);// 给外送模块标记用的
		saleMastertBean.setCashier(ByCloundApplication.getInstance().getCashier());
		saleMastertBean.setAmt(toMasterOrderBean.getAmt());
		saleMastertBean.setDscamt(0);
		saleMastertBean.setRramt(toMasterOrderBean.getRramt());
		saleMastertBean.setSaletype(1);
		saleMastertBean.setPresentamt(0);
		saleMastertBean.setTakeout(toMasterOrderBean.getTakeout());
		saleMastertBean.setTakeoutorder(toMasterOrderBean.getOrderview());
		saleMastertBean.setDeliveramt(toMasterOrderBean.getDeliverfee());
		saleMastertBean.setPackageamt(toMasterOrderBean.getPackageamt());
		saleMastertBean.setOperid(Integer.valueOf(ByCloundApplication.getInstance().getCashier()));
		saleMastertBean.setUpflag(0);
		// Paytype 2 gives suspendflag 0 and any other value gives 2; the detail flag and the flow
		// flag below test the same value, so they must change together.
		if (toMasterOrderBean.getPaytype() == 2) {
			saleMastertBean.setSuspendflag(0);
		} else {
			saleMastertBean.setSuspendflag(2);
		}

		// The master must be saved first: its returned id, parsed as an integer, is the link for
		// every detail, memo, print log, flow and payment row.
		String masterid = db.savePayment(saleMastertBean);

		// 组合明细数据
		ArrayList<SaleDetailBean> saleDetailBeans = new ArrayList<SaleDetailBean>();
		ArrayList<SalePracticeBean> salepracticebeans =new ArrayList<SalePracticeBean>();
		ArrayList<Integer> memoRows = new ArrayList<Integer>();
		
		for (int i = 0; i < toDetailOrderBeans.size(); i++) {
			ToDetailOrderBean ToDetailOrderBean = toDetailOrderBeans.get(i);
			// Each line's code must resolve to a goods row for this spid, because its id, unit,
			// name, type, cost price and print flag are read without a null check.
			GoodsBean goodsBean = goodsDB.getGoodsBean(ToDetailOrderBean.getCode(),spid);
			SaleDetailBean saleDetailBean = new SaleDetailBean();
			saleDetailBean.setMasterid(Integer.valueOf(masterid));
			// priceorg and price both take the order line's price, but amt below is computed from
			// the goods' sourprice, so the two can differ; e.g. qty 2 with sourprice 12.5 gives
			// amt 25 whatever the order price.
			saleDetailBean.setPriceorg(ToDetailOrderBean.getPrice());// 售价是原价
			saleDetailBean.setSid(Integer.valueOf(sid));
			saleDetailBean.setSpid(Integer.valueOf(spid));
			saleDetailBean.setProductid(goodsBean.getId());
			saleDetailBean.setUnit(goodsBean.getUnitname());
			saleDetailBean.setName(goodsBean.getName());
			saleDetailBean.setTypeid(goodsBean.getTypeid());
			saleDetailBean.setOperid(Integer.valueOf(ByCloundApplication.getInstance().getOperid()));
			saleDetailBean.setQty(ToDetailOrderBean.getQty());
			if (toMasterOrderBean.getPaytype() == 2) {
				saleDetailBean.setSaleDetailFalg(0);
			} else {
				saleDetailBean.setSaleDetailFalg(2);
			}

			// 金额为原价*数量
			saleDetailBean.setAmt(GetNorNum.getNormalAmount(ToDetailOrderBean.getQty() * goodsBean.getSourprice(), 2));
			// 第一个明细存包装费和送货费

			if(i == 0){
				// Only the first line carries the master's delivery and packaging fees, and every
				// later line gets 0, so the fees appear once across the details.
				saleDetailBean.setDeliveramt(toMasterOrderBean.getDeliverfee());
				saleDetailBean.setPackageamt(toMasterOrderBean.getPackageamt());
			}else{
				saleDetailBean.setDeliveramt(0);
				saleDetailBean.setPackageamt(0);
			}
			// 折后金额等于总金额
			saleDetailBean.setRramt(GetNorNum.getNormalAmount(ToDetailOrderBean.getTotal(), 2));
			// rramt comes straight from the order line's total; discount is fixed at 100 with zero
			// add and discount amounts, so no price adjustment is recorded on the line.
			saleDetailBean.setAddamt(0);
			saleDetailBean.setDscamt(0);
			saleDetailBean.setDiscount(100);
			saleDetailBean.setPrice(ToDetailOrderBean.getPrice());
			saleDetailBean.setOperid(Integer.valueOf(ByCloundApplication.getInstance().getOperid()));
			saleDetailBean.setMachno(ByCloundApplication.getInstance().getMachNo());
			// 备注
			if (StringUtils.isNotBlank(ToDetailOrderBean.getMemo())) {
				// The memo bean gets no detail id yet; memoRows stores this line's position so the
				// id can be filled in once the details are saved.
				SalePracticeBean salepracticebean = new SalePracticeBean();
				salepracticebean.setMasterid(Integer.valueOf(masterid));
				salepracticebean.setProductid(goodsBean.getId());
				salepracticebean.setMemoname(ToDetailOrderBean.getMemo());
				salepracticebeans.add(salepracticebean);
				memoRows.add(i);
			}

			saleDetailBeans.add(saleDetailBean);
			// 打印机
			if (goodsBean.getPrintflag() == 1) {
				// Print logs are built only for goods with printflag 1; the order's orderview, not
				// billno, goes into the log's billno, and detailid is left for the matching pass
				// after the batch save.
				printlogs.add(savePrintLog(masterid, ToDetailOrderBean.getQty(), goodsBean.getId(), toMasterOrderBean.getOrderview(), sid, spid));
			}
		}
		
		// 存储并返回id
		ArrayList<ItemBean> item = detailDB.savePaymentDetail(saleDetailBeans);

		//更新detailid信息
		
		//备注
		for (int i = 0; i < salepracticebeans.size(); i++) {
			salepracticebeans.get(i).setDetailid(item.get(memoRows.get(i)).getItem_id());
		}
		for (ItemBean itemBean : item) {
			//打印日志
			for (int i = 0; i < printlogs.size(); i++) {
				PrintLogBean printLogBean = printlogs.get(i);
				// Each saved detail claims the first print log with the same product id whose
				// detailid is still 0, and break stops it claiming more; two lines of one product
				// therefore pair with their logs in order.
				if((printLogBean.getProductid() == itemBean.productid)&&(printLogBean.getDetailid() == 0)){
					printLogBean.setDetailid(itemBean.getItem_id());
					break;
				}
			}
		}
		
		//插入备注
		salepracticedb.saveSalePractice(salepracticebeans);

		// 保存外送流水
		TakeOutFlowBean takeOutFlowBean = new TakeOutFlowBean();
		takeOutFlowBean.setMasterid(Integer.valueOf(masterid));
		takeOutFlowBean.setName(toMasterOrderBean.getCustomer());
		takeOutFlowBean.setMobile(toMasterOrderBean.getPhonelist());
		takeOutFlowBean.setAddress(toMasterOrderBean.getAddress());

		// Same paytype test as the master: 2 gives flow flag 0 and any other value gives 1.
		if (toMasterOrderBean.getPaytype() == 2) {
			takeOutFlowBean.setFlag(0);
		} else {
			takeOutFlowBean.setFlag(1);
		}
		takeOutFlowBean.setBillno(billno);
		takeOutFlowBean.setAmount(toMasterOrderBean.getRramt());
		// The guard at the top means the list is non-empty here, so get(0) has a line to read.
		takeOutFlowBean.setMemo(toDetailOrderBeans.get(0).getMemo()); 
		// 外送取详情第一个的备注
		takeOutFlowBean.setSid(Integer.valueOf(sid));

		mTakeOutFlowRecordDB.saveTakeOutFlow(takeOutFlowBean);

		// 保存付款方式
		PaymentBean paymentBean = new PaymentBean();
		// The whole rramt is recorded as paid, as face value and as received, with no change
		// given.
		paymentBean.setMasterid(Integer.valueOf(masterid));
		paymentBean.setPayamt(toMasterOrderBean.getRramt());
		paymentBean.setRramt(toMasterOrderBean.getRramt());
		paymentBean.setChangeamt(0);
		paymentBean.setFace(toMasterOrderBean.getRramt());
		paymentBean.setFlag(0);
		paymentBean.setCashier(ByCloundApplication.getInstance().getCashier());
		paymentBean.setSid(Integer.valueOf(sid));
		// payname starts as operidName and keeps it unless paytype is 2; payid is set only in that
		// branch.
		paymentBean.setPayname(operidName);
		paymentBean.setVoucher(voucher);

		// For paytype 2 the method name comes from PayMethodName.ToInterPay and the id from the
		// pay-way table, looked up with PayTypeEnum.ToInterPay's value as a string.
		if (toMasterOrderBean.getPaytype() == 2) {
				paymentBean.setPayname(PayMethodName.ToInterPay.getVal());
				paymentBean.setPayid(payWayDB.getPayWayID("" + PayTypeEnum.ToInterPay.getVal()));
			}
		
		paydb.savePayDetail(paymentBean);

		// The print logs are returned with their detail ids filled in; nothing in this class
		// stores them.
		return printlogs;
	}

	/**
	 * 日志
	 * 
	 * @return
	 */
	private PrintLogBean savePrintLog(String masterid, double qty, int productid, String billno, String sid, String spid) {
		// Only builds the bean: upflag 0, appupdateflag 1, and the detail id left for savePayData
		// to fill in after the details are saved.
		PrintLogBean printlogbean = new PrintLogBean();
		printlogbean.setSid(Integer.valueOf(sid));
		printlogbean.setSpid(Integer.valueOf(spid));
		printlogbean.setBillno(billno);
		printlogbean.setMasterid(Integer.valueOf(masterid));
		printlogbean.setQty(qty);
		printlogbean.setMachno(ByCloundApplication.getInstance().getMachNo());
		printlogbean.setUpflag(0);
		printlogbean.setProductid(productid);
		printlogbean.setAppupdateflag(1);

		return printlogbean;
	}

	/**
	 * Reads goods but writes nothing. Each line's price replaces price1 on the goods bean returned
	 * by the lookup. A non-blank memo becomes a practice entry holding only the product id and
	 * memo text, with no master or detail id.
	 */
	public ArrayList<BillOrder> getBillOrderList(ArrayList<ToDetailOrderBean> toDetailOrderBeans, String spid, GoodsDB goodsDB) {
		ArrayList<BillOrder> billorderlist = new ArrayList<BillOrder>();

		if (toDetailOrderBeans == null || toDetailOrderBeans.size() <= 0) {
			return billorderlist;
		}
		for (int i = 0; i < toDetailOrderBeans.size(); i++) {
			BillOrder billOrder = new BillOrder(new GoodsBean());
			ToDetailOrderBean toDeatilOrderBean = toDetailOrderBeans.get(i);
			GoodsBean goodsBean = goodsDB.getGoodsBean(toDeatilOrderBean.getCode(),spid);
			
			billOrder.setNum(toDeatilOrderBean.getQty());
			
			billOrder.setGoods(goodsBean);
			billOrder.goods.price1=toDeatilOrderBean.getPrice();
			if(StringUtils.isNotBlank(toDeatilOrderBean.getMemo())){
				SalePracticeBean salepracticebean = new SalePracticeBean();
				salepracticebean.setProductid(goodsBean.getId());
				salepracticebean.setMemoname(toDeatilOrderBean.getMemo());
				billOrder.getSalePracList().add(salepracticebean);
			}
			
			billorderlist.add(billOrder);
		}

		return billorderlist;

	}
}
