/*
 * Writes a finished checkout to the local tables and returns the print-log entries for it.
 * saveSaleData saves the sale master row first, because its returned id keys every detail,
 * practice, payment and print entry built after it. Each ordered dish is saved with its set-meal
 * components, and the detail ids that come back are written into that dish's practices and into
 * the pending print entries. The table number is read from shared preferences and advanced there
 * on each call. A null or empty order list writes nothing and returns an empty list.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ItemBean;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.PayWayBean;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.util.GetAmountUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class savaMainGoodsSaleData {
	
	/**
	 * Set by the constructor; the methods shown here never read it.
	 */
	Context context;
	public savaMainGoodsSaleData(Context context) {
		this.context = context;
	}
	
	/**
	 * 作用: 	 保存结算数据
	 */
	
	public ArrayList<PrintLogBean> saveSaleData(double rramt, double payamt, double changeamt,int paytype,MemberInfoBean bean,
			String voucher, String storeid, String parentstoreid, String billno ,ArrayList<BillOrder> list
			,SaleDB saledb,GoodsDB goodsdb ,SaleDetailDB saledetaildb,PayWayDB payWayDB,PayDB paydb,SalePracticeDB salepracdb){
		
		ArrayList<PrintLogBean>	printList = new ArrayList<>();
		if(list!=null&&list.size()>0){
			//主表
			SaleMasterBean masterBean = new SaleMasterBean();
			// storeid and parentstoreid must be numeric strings, because Integer.valueOf throws
			// before any row is written.
			masterBean.sid =Integer.valueOf(storeid);
			masterBean.spid =Integer.valueOf(parentstoreid);
			masterBean.billno = billno;
			masterBean.cashier = ByCloundApplication.getInstance().getCashier();
			// payid is filled from the cashier value, so the cashier must also parse as an
			// integer.
			masterBean.payid = Integer.valueOf(ByCloundApplication.getInstance().getCashier());
			masterBean.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
			//通过billoder 得到总金额
			masterBean.amt = GetAmountUtils.getAmount(list);
			masterBean.dscamt =GetAmountUtils.getDscAmt(list);
			masterBean.rramt = rramt;
			masterBean.presentamt = GetAmountUtils.getPresentAmt(list);
			masterBean.upflag = 0;
			masterBean.paymachid =  Integer.parseInt(ByCloundApplication.getInstance().getMachNo());
			//销售方式 1：正常单
			masterBean.saletype = 1;
			masterBean.addamt = GetAmountUtils.getAddAmt(list);
			masterBean.memberid = bean!=null?bean.getId():0;
			// The first line's handleAmount is recorded once on the master and taken off the first
			// detail's rramt below.
			masterBean.otheramt = list.get(0).handleAmount;

			// 桌号 这边是自动加
			String currentTableNo = SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", "0");
			// Missing keys fall back to 0 for the current number, 100 for the end and 1 for the
			// start, so the very first sale gets table 0.
			int EndTableNo = Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_END_NUM", "100"));
			int startTableNo = Integer.parseInt(SharedPreferencesUtil.getString("TABLE_NO_START_NUM", "1"));;

			int currentNo = Integer.parseInt(currentTableNo);
			// Example with start 1 and end 100: current 100 gives table 100 and stores 101; the
			// next call sees 101 > 100, so it uses table 1 and stores 2.
			if (currentNo>EndTableNo){
				SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM", startTableNo+1+"");
				currentNo = startTableNo;
			}else {
				//保存桌号
				SharedPreferencesUtil.putString("TABLE_NO_CURRENT_NUM", currentNo+1+"");
			}
			masterBean.tableno = currentNo;

			// The returned id is parsed with Integer.valueOf for every child row, so it must be
			// numeric.
			String masterid = saledb.savePayment(masterBean);
			
			//小主表
			for (int i = 0; i < list.size(); i++) {
				
				//菜品  套餐  里面的菜品   
				//先设置小主表id
				ArrayList<SaleDetailBean> childList = new ArrayList<>();
				// childList is rebuilt for each order line, so each savePaymentDetail call holds
				// one dish and its set components.
				SaleDetailBean childBean = new SaleDetailBean();
				childBean.masterid = Integer.valueOf(masterid);
				childBean.sid = Integer.valueOf(storeid);
				childBean.spid = Integer.valueOf(parentstoreid);
				childBean.productid = list.get(i).goods.getId();
				childBean.unit = list.get(i).goods.getUnitname();
				childBean.name = list.get(i).goods.getName();
				childBean.specid = list.get(i).goods.getSpecid();
				childBean.qty = list.get(i).num;
				childBean.price = list.get(i).goods.getPrice1();
				childBean.priceorg = list.get(i).goods.getSourprice();
				childBean.suitflag = list.get(i).goods.getSuitflag();
				childBean.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
				childBean.memberid = bean!=null?bean.getId():0;
				childBean.typeid = list.get(i).goods.getTypeid();
				
				// A presented dish records presentAmount as amt, discount 100 and no add or
				// discount amounts. Its rramt is 0, or minus handleAmount on the first line.
				if(list.get(i).presentflag == 1){
					childBean.presentoperid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
					childBean.presentflag = 1;
					childBean.presentamt = list.get(i).presentAmount;
					//如果是第一个赠送菜品 实收为负的 handleAmount
					if (i == 0) {
						childBean.rramt = 0 - list.get(i).handleAmount;
						childBean.otheramt = list.get(i).handleAmount;
					}else {
						childBean.rramt = 0;
					}
					
					childBean.amt = list.get(i).presentAmount;
					childBean.addamt = 0;
					childBean.dscamt = 0;
					childBean.discount = 100;
					
				}else {
					childBean.discount = list.get(i).getDiscountNum();
					// amt is the original price times the quantity, rounded to 2 places; for
					// example 3 × 12.5 = 37.5.
					childBean.amt =  GetNorNum.getNormalAmount(list.get(i).num*list.get(i).goods.sourprice,2);
					childBean.addamt = list.get(i).getAddAmount();
					childBean.dscamt = list.get(i).getDisAmount();
					//如果是第一个
					if (i == 0) {
						// Example: totalprice 50 and handleAmount 5 give rramt 45 and otheramt 5
						// on the first line only.
						childBean.rramt = list.get(i).totalprice - list.get(i).handleAmount;
						childBean.otheramt = list.get(i).handleAmount;
					}else {
						childBean.rramt = list.get(i).totalprice;
					}
				}
				childBean.saleDetailFalg = 0;
				childBean.machno = ByCloundApplication.getInstance().getMachNo();
				childList.add(childBean);

				//打印记录
				if (list.get(i).goods.getPrintflag()==1){
					printList.add(SavePrintLog(masterid,list.get(i).num,list.get(i).goods.getId(),
							storeid,parentstoreid,billno, ByCloundApplication.getInstance().getMachID()));
				}

				//套菜里面的菜品数据
				if(list.get(i).getSuitDetailList()!=null&&list.get(i).getSuitDetailList().size()>0){
					for (int j = 0; j < list.get(i).getSuitDetailList().size(); j++) {
						// A component row is written only if the catalog finds it in the parent
						// store. Its print entry is added anyway, and the parent dish's printflag
						// decides it.
						GoodsBean beans = goodsdb.getDishInfo(list.get(i).getSuitDetailList().get(j).getProductid()+"", parentstoreid);
						if (beans!=null){
							SaleDetailBean suitsale = new SaleDetailBean();
							suitsale.masterid = Integer.valueOf(masterid);
							suitsale.productid = list.get(i).getSuitDetailList().get(j).getProductid();
							suitsale.specid = list.get(i).getSuitDetailList().get(j).getSpecid();
							suitsale.qty = list.get(i).getSuitDetailList().get(j).getQty();
							suitsale.name = list.get(i).getSuitDetailList().get(j).getName();
							// Components carry no money, since the charge sits on the parent line.
							// Here suitid is the parent's product id.
							suitsale.rramt = 0;//实收金额
							suitsale.suitid = list.get(i).goods.getId();
							suitsale.sid = Integer.valueOf(storeid);
							suitsale.spid = Integer.valueOf(parentstoreid);
							suitsale.unit = beans.getUnitname();
							// This replaces the name taken from the set detail with the catalog
							// name.
							suitsale.name = beans.getName();
							suitsale.typeid = beans.getTypeid();
							suitsale.operid = Integer.valueOf(ByCloundApplication.getInstance().getOperid());
							suitsale.amt = 0;
							suitsale.addamt = 0;
							suitsale.dscamt = 0;
							suitsale.discount = 100;
							suitsale.memberid = bean!=null?bean.getId():0;
							suitsale.machno = ByCloundApplication.getInstance().getMachNo();
                            suitsale.saleDetailFalg = 0;
							childList.add(suitsale);
						}
						if (list.get(i).goods.getPrintflag()==1){
							printList.add(SavePrintLog(masterid,list.get(i).getSuitDetailList().get(j).getQty(),
									list.get(i).getSuitDetailList().get(j).getProductid(),
									storeid,parentstoreid,billno,
									ByCloundApplication.getInstance().getMachID()));
						}
					}
				}
				
				// savePaymentDetail returns one ItemBean per saved row, which links product ids to
				// detail ids.
				ArrayList<ItemBean> savedItems = saledetaildb.savePaymentDetail(childList);
				
				for (ItemBean itemBean : savedItems) {
					// Every practice of this line gets masterid. Its detailid comes from the saved
					// item with the same productid, and when several items match, the last one
					// wins.
					for (int j = 0; j < list.get(i).getSalePracList().size(); j++) {
						SalePracticeBean salePracticeBean = list.get(i).salePracList.get(j);
						salePracticeBean.masterid=Integer.valueOf(masterid);
						if (salePracticeBean.getProductid() == itemBean.getProductid()) {
							salePracticeBean.detailid=itemBean.getItem_id();
						}
					}
					
					//把相对应的打印记录的detail id赋值进去					
					for (int j = 0; j < printList.size(); j++) {
						PrintLogBean printLogBean = printList.get(j);
						// Each print entry for this product whose detailid is still 0 takes this
						// item's id. Entries filled by earlier lines keep their ids.
						if (printLogBean.getProductid() == itemBean.productid && printLogBean.getDetailid()==0) {
							printLogBean.detailid = itemBean.getItem_id();
						}
					}
					
				}
				
				// Practices are saved only after the loop above has given them their detail ids.
				salepracdb.saveSalePractice(list.get(i).getSalePracList());

			}
			
			// 小主表   收款方式
			PaymentBean payBean = new PaymentBean();
			payBean.masterid = Integer.valueOf(masterid);
			// The payment id is looked up by the pay type written as a string.
			payBean.payid = payWayDB.getPayWayID(paytype+"");
			payBean.paytype = paytype;
			// payname is set only for pay types 1, 2, 5 and 6. Any other type leaves it unset, and
			// the lookup below uses it as is.
			if (paytype==1) {
				payBean.payname = "现金";
			}else if (paytype==2) {
				payBean.payname = "会员卡";
			}else if (paytype==5) {
				payBean.payname = "微信";
			}else if (paytype==6) {
				payBean.payname = "支付宝";
			}
			// face is copied from the first pay way found with this name; if there is none, face
			// keeps its default.
			ArrayList<PayWayBean> listbean = payWayDB.getPayWayByName(payBean.payname);
			if (listbean.size()!=0) {
				payBean.face = listbean.get(0).getFace();
			}
			payBean.payamt = GetNorNum.getNormalAmount(payamt,2);
			payBean.rramt = GetNorNum.getNormalAmount(rramt,2);
			payBean.changeamt = GetNorNum.getNormalAmount(changeamt,2);
			payBean.cashier = ByCloundApplication.getInstance().getCashier();
			payBean.sid = Integer.valueOf(storeid);
			// voucher is assigned only when it is non-null, so a null leaves the bean's default.
			if (voucher!=null) {
				payBean.voucher = voucher;
			}
			
			paydb.savePayDetail(payBean);

		}
		
		return printList;
	}


	/**
	 * Builds a print entry that is not saved here, with upflag 0 and appupdateflag 1. detailid is
	 * left at its default for the caller to fill in. storeid, parentstoreid and masterid must be
	 * numeric strings. The caller passes getMachID() as machno.
	 */
	public PrintLogBean SavePrintLog(String masterid,double qty,int productid,
			String storeid,String parentstoreid,String billno,String machno) {
		
		PrintLogBean printBean = new PrintLogBean();
		printBean.sid = Integer.valueOf(storeid);
		printBean.spid = Integer.valueOf(parentstoreid);
		printBean.billno = billno;
		printBean.masterid = Integer.valueOf(masterid);
		printBean.qty = qty;
		printBean.machno = machno;
		printBean.upflag = 0;
		printBean.productid = productid;
		printBean.appupdateflag = 1;
		
		return printBean;
	}

}
