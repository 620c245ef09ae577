/*
 * Saves a suspended bill for a chosen table on a new background thread and reports the result
 * through a ResultInterface. saveData builds a Runnable that marks the given master as suspended
 * with the caller's total and then handles each order line. A line already on the server is
 * updated; a new line is inserted along with its set components, and its practices are inserted by
 * addPractice once the insert succeeds. The insert callbacks share the insertFailed flag and the
 * saleDetailID field. The master is updated only after the loop, and only if no failure was
 * flagged; the success of that update is posted to the UI thread through mActivity.
 */
package com.ralmetix.bycloudbuffet.save;

import android.app.Activity;
import android.content.Context;

import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.GetAmountUtils;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;

public class saveBoiteBill {

	/**
	 * Used only to build goodsDB in the constructor.
	 */
	Context context;
	Activity mActivity;
	private GoodsDB goodsDB;
	/**
	 * Written by each parent insert's success callback and read as suitid by the set components
	 * built after that insert.
	 */
	int saleDetailID;
	public saveBoiteBill(Context context,Activity mActivity) {
		this.context = context;
		this.mActivity = mActivity;
		goodsDB = new GoodsDB(context);
	}
	
	/**
	 * 作用: 保存挂单数据
	 */
	public void saveData(final SaleMasterBean selectTableBean,String billno,final double total,
			int hangdishflag, String storeid, String parentstoreid, int originalflag,
			final ArrayList<BillOrder> billOrders,SaleDB saledb,SalePracticeDB salepracticedb
			,SaleDetailDB saledetaildb, final ResultInterface inter){
		// Only the master-update success goes to the UI thread; every other inter call runs on the
		// thread that raises it.
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				SaleMasterBean masterBean;
				// With no table chosen, the failure is reported and nothing is written.
				if(selectTableBean==null){
					if(inter!=null){
						inter.fail("请选择桌台！");
					}
					return;
				}else {
					masterBean = selectTableBean;
				}
				
				
				//主表
				masterBean.billno = billno;
				// amt and rramt are both the caller's total, and presentamt is worked out from the
				// orders.
				masterBean.amt = total;
				masterBean.rramt = total;
				masterBean.suspendflag = 1;//单据状态挂单
				masterBean.presentamt = GetAmountUtils.getPresentAmt(billOrders);
				masterBean.setHangdishflag(hangdishflag);
				
				// The details attach to the existing master's id; no new master is created.
				int masterid = masterBean.getId();
				// A one-element array lets the anonymous callbacks set the flag, and both loops
				// stop once it is set.
				final boolean[] insertFailed = {false};
				
				if (billOrders!=null&&billOrders.size()>0) {
					ArrayList<SaleDetailBean>listSale = new ArrayList<>();
					//小主表
					for (int i = 0; i < billOrders.size() && !insertFailed[0]; i++) {
						SaleDetailBean  detailBean = new SaleDetailBean();
						detailBean.masterid = Integer.valueOf(masterid);
						detailBean.sid = Integer.valueOf(storeid);
						detailBean.spid = Integer.valueOf(parentstoreid);
						detailBean.productid = billOrders.get(i).goods.getId();
						detailBean.unit = billOrders.get(i).goods.getUnitname();
						detailBean.name = billOrders.get(i).goods.getName();
						detailBean.productname = billOrders.get(i).goods.getName();
						detailBean.qty = billOrders.get(i).num;
						// A negative quantity is a reduction line. Its positive amount, for
						// example 2 for num -2, is applied as subqty to the preceding order line's
						// id.
						if (billOrders.get(i).num<0) {
							detailBean.subqty = -billOrders.get(i).num;
							//修改母菜品已沽清数量
							saledetaildb.updateIntoSQLServerSubqty(billOrders.get(i-1).id,detailBean.subqty);
						}
						
						detailBean.price = billOrders.get(i).goods.getPrice1();//单价
						detailBean.rramt = billOrders.get(i).totalprice;//金额
						detailBean.suitflag = billOrders.get(i).goods.getSuitflag();
						detailBean.priceorg = billOrders.get(i).goods.getSourprice();//原价
						detailBean.dscflag = billOrders.get(i).goods.getDscflag();
						detailBean.specid = billOrders.get(i).goods.getSpecid();
						detailBean.presentflag = billOrders.get(i).getPresentflag();
			            
						detailBean.presentamt = billOrders.get(i).getPresentAmount() ;
						detailBean.discount = billOrders.get(i).getDiscountNum();
						detailBean.dscamt = billOrders.get(i).getDisAmount();
						detailBean.addamt = billOrders.get(i).getAddAmount();
						detailBean.productname = billOrders.get(i).goods.getName();
						detailBean.productid = billOrders.get(i).goods.getId();
						detailBean.typeid = billOrders.get(i).goods.getTypeid();
						detailBean.otheramt = billOrders.get(i).getOtherAmount();
						detailBean.saleDetailFalg = 1;
						LogUtils.v("billorder中的菜品打印标记"+billOrders.get(i).goods.getPrintflag());
						detailBean.printflag = billOrders.get(i).goods.getPrintflag();
						detailBean.sqlflag = 1;
                        // Lines flagged sqlflag 1 already exist, so their stored id is fetched and
                        // the row is updated. No components or practices are written for them
                        // here.
                        if (billOrders.get(i).sqlflag == 1){
							SaleDetailBean printBeanFromSql = saledetaildb.getPrintDetailFromSql(billOrders.get(i).getId() + "");
							detailBean.setId(printBeanFromSql.getId());
							saledetaildb.updateIntoSQLServer(detailBean,null);
						}else {
							// originalflag is applied only to newly inserted lines.
							detailBean.originalflag=originalflag;
							listSale.add(detailBean);
							// The index is copied into a final variable so the callback can find
							// this line's practices.
							final int orderIndex = i;
							saledetaildb.insertIntoSQLServerReturnBean(detailBean, new ResultInterface() {
								@Override
								public void success(Object... objects) {
									SaleDetailBean savedDetail = (SaleDetailBean) objects[0];
									saleDetailID=savedDetail.getId();
									addPractice(savedDetail,orderIndex);
								}

								@Override
								public void fail(String error) {
									insertFailed[0] = true;
									if (inter!=null){
										inter.fail(error);
									}
								}
							});
							//套餐菜品传递
							if (billOrders.get(i).getSuitDetailList()!=null&&billOrders.get(i).getSuitDetailList().size()>0) {
								for (int j = 0; j < billOrders.get(i).getSuitDetailList().size() && !insertFailed[0]; j++) {
									SaleDetailBean suitDetailBean = new SaleDetailBean();
									suitDetailBean.sid = Integer.valueOf(storeid);
									suitDetailBean.spid = Integer.valueOf(parentstoreid);
									suitDetailBean.productname = billOrders.get(i).getSuitDetailList().get(j).getName();
									suitDetailBean.masterid = masterid;
									suitDetailBean.productid = billOrders.get(i).getSuitDetailList().get(j).getProductid();
									suitDetailBean.specid = billOrders.get(i).getSuitDetailList().get(j).getSpecid();
									suitDetailBean.qty = billOrders.get(i).getSuitDetailList().get(j).getQty();
									suitDetailBean.name = billOrders.get(i).getSuitDetailList().get(j).getName();
									suitDetailBean.productname = billOrders.get(i).getSuitDetailList().get(j).getName();
									// The typeid comes from the catalog entry in the parent store.
									suitDetailBean.typeid = goodsDB.getDishInfo(suitDetailBean.getProductid()+"",parentstoreid).getTypeid();
									suitDetailBean.suitid = saleDetailID;//套餐父菜品的明细id
									//子菜品的套餐组id
									suitDetailBean.suitgroupid =billOrders.get(i).getSuitDetailList().get(j).getSuitid();
									// A component carries only its price add-on; amt and rramt are
									// not set.
									suitDetailBean.addamt=billOrders.get(i).getSuitDetailList().get(j).getPriceadd();
									suitDetailBean.saleDetailFalg = 1;
									suitDetailBean.sqlflag = 1;
									listSale.add(suitDetailBean);

									saledetaildb.insertIntoSQLServerReturnBean(suitDetailBean, new ResultInterface() {
										@Override
										public void success(Object... objects) {
										}

										@Override
										public void fail(String error) {
											insertFailed[0] = true;
											if (inter!=null){
												inter.fail(error);
											}
										}
									});

								}
							}
						}
					}
					// The failure has already been reported, so the master is left unchanged.
					if (insertFailed[0]) {
						return;
					}
					// The master is updated only when there are order lines; success goes to the
					// UI thread, and a failure here is passed to the callback.
					saledb.updateIntoSQLServer(masterBean, new ResultInterface() {
						@Override
						public void success(Object... objects) {
							// The success callback is posted to the UI thread through the activity
							// passed to the constructor.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(inter!=null){
										inter.success();
									}
								}
							});

						}

						@Override
						public void fail(String error) {
							if(inter!=null){
								inter.fail(error);
							}
						}
					});
				}else {
					if(inter!=null){
						inter.success();
					}
				}

			}

			// Gives every practice of the order line the saved detail's masterid and id, then
			// inserts them. An out-of-range index does nothing.
			private void addPractice(SaleDetailBean savedDetail, int orderIndex) {
				//标签数据传递
				if (billOrders.size()>orderIndex) {
					for (int j = 0; j < billOrders.get(orderIndex).getSalePracList().size(); j++) {
						billOrders.get(orderIndex).salePracList.get(j).masterid=savedDetail.getMasterid();
						billOrders.get(orderIndex).salePracList.get(j).detailid=savedDetail.getId();
					}
					// This insert runs once for each newly inserted order line.
					salepracticedb.insertIntoSQLServer(billOrders.get(orderIndex).getSalePracList(), new ResultInterface() {
						@Override
						public void success(Object... objects) {

						}

						@Override
						public void fail(String error) {
							// A practice failure is reported but does not set insertFailed, so the
							// master update can still go ahead.
							if (inter!=null){
								inter.fail(error);
							}
						}
					});
				}
			}
		};

		// saveData returns at once, and results arrive only through inter.
		new Thread(task).start();
	}
	
}
