/*
 * Prints kitchen tickets, with one thread per configured printer, and records a print log per
 * printer. For each printer, CookPrint reads its settings and starts a thread. The thread picks
 * that printer's bill lines (by category for print type 3, otherwise all lines) and calls
 * PosPrintTicket.printCookText. getSavePrintLogList then filters cloned log entries down to those
 * lines and saves them through the shared PrintLogDB. A shared counter fires the callback after
 * the last thread finishes.
 */
package com.ralmetix.bycloudbuffet.pos;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.PrintDishBean;
import com.ralmetix.bycloudbuffet.bean.PrintInfoBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.db.PrintLogDB;
import com.ralmetix.bycloudbuffet.util.PingUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 打印厨房小票
 */

public class CookPrintDev {
	 
	Context context;
	Activity mActivity;
	/**
	 * One PrintLogDB per instance, shared by every print thread this object starts.
	 */
	private PrintLogDB printlogDb;
	   
	public CookPrintDev(Context context,Activity mActivity){
		this.context = context;
		this.mActivity = mActivity;
		printlogDb = new PrintLogDB(context);
	}
	
	/***
	 * 打印厨房信息，每台打印机一个线程
	 * 
	 * @param tableno
	 * @param billno
	 */
	public void CookPrint(final ArrayList<PrintInfoBean> printInfoList,
			final ArrayList<BillOrder> billOrders,
			final ArrayList<PrintLogBean> printLogList,
			final ArrayList<PrintDishBean> printdishList, final String tableno,
			final String billno, final String memo, final boolean ispackage,
			final InitAllDataInter inter) {

		// With a null or empty printer list, no thread starts and inter.InitataBack is not called.
		if (null != printInfoList && printInfoList.size() > 0) {
			// Counts the threads still running; the thread that brings the count to zero calls the
			// callback.
			final AtomicInteger remaining = new AtomicInteger(printInfoList.size());
			for (int i = 0; i < printInfoList.size(); i++) {

				PrintInfoBean printinfoBean = printInfoList.get(i);
				final int printid = printinfoBean.getId();
				final String ip = printinfoBean.getIp();
				final String printerName = printinfoBean.getName();

				// A failed ping only shows a toast on the UI thread; a print thread is still
				// started for this printer.
				if (!PingUtils.pingIpAddress(ip)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "名称为【" + printerName+ "】的打印机连接网络失败,请检查!",
									Toast.LENGTH_LONG).show();
						}
					});
				}
				// A non-numeric port makes Integer.valueOf throw here, on the calling thread, so
				// the exception leaves CookPrint before later printers get threads.
				final int port = Integer.valueOf(printinfoBean.getPort());
				final int printType = printinfoBean.getPrinttype();
				final int pageType = printinfoBean.getPagetype();
				final int freecount = printinfoBean.getFreecount();
				final String printhead = printinfoBean.getPrinttitle();
				final int cut = printinfoBean.getCut();
				final int printWay = printinfoBean.getPrintway();
				final int pageCharNum = printinfoBean.getPagecharnum();
				final int beepTimes = printinfoBean.getBeeptimes();
				final int beepTimeLen = printinfoBean.getBeeptimelen();
				final int printTimes = printinfoBean.getPrinttimes();
				final String statusCmd = printinfoBean.getStatuscmd();
				
				Runnable task = new Runnable() {

					@Override
					public void run() {

						try {
							// Type 3 is category printing: only bill lines whose goods type id
							// appears in this printer's list are sent.
							if (printType == 3) {
								// 分类打印
								
								// 将所选货品类别转存于一数组中，用于遍历对比
								ArrayList<String> arraylist = getCookDevideBill(printid,
										printdishList);
								ArrayList<BillOrder> list = new ArrayList<BillOrder>();
								if (arraylist != null && arraylist.size() > 0) {
									// A bill is added once per matching id, so an id listed twice,
									// such as ["5","5"], adds each type-5 bill twice.
									for (int k = 0; k < arraylist.size(); k++) {
										// 货品类别
										int typeId = Integer.valueOf(arraylist.get(k));
										// 账单
										for (BillOrder bill : billOrders) {
											// 若货品类别与账单中货品类别中的类别相同，则将此条账单记录
											if (bill.goods.getTypeid() == typeId) {
												list.add(bill);
											}
										}
									}

									// If no bill falls into this printer's categories, nothing is
									// printed and no log is saved for it.
									if (list.size() > 0) {
										boolean printed = PosPrintTicket
												.printCookText(
														mActivity,
														ip,
														port,
														tableno + "",
														printType,
														billno,
														list,
														printTimes,
														freecount,
														printhead, cut, memo,
														printWay, pageType,
														pageCharNum,
														beepTimes,
														beepTimeLen,
														ispackage,
														statusCmd);
										getSavePrintLogList(printLogList, list, printed, printid);
									}
								}
							} else {
								
								// Other print types ping again inside the thread; if the printer
								// is unreachable, the log is saved with status 0 without a print
								// attempt.
								if (!PingUtils.pingIpAddress(ip)) {
									getSavePrintLogList(printLogList, billOrders, false, printid);
								} else {
									boolean printed = PosPrintTicket
											.printCookText(mActivity, ip,
													port, tableno + "",
													printType, billno,
													billOrders,
													printTimes,
													freecount,
													printhead, cut, memo,
													printWay, pageType,
													pageCharNum, beepTimes,
													beepTimeLen, ispackage,
													statusCmd);
									getSavePrintLogList(printLogList, billOrders, printed, printid);
								}
							}
							
						} catch (Exception e) {
							// An exception here is only printed, so this printer's log may not be
							// saved.
							e.printStackTrace();
						} finally {
							// Runs even after an exception, so the count still reaches zero; the
							// callback then runs on this worker thread, not the UI thread.
							if (remaining.decrementAndGet() == 0) {
								inter.InitataBack();
							}
						}
					}
				};
				// Threads are neither pooled nor joined, so CookPrint returns before any printing
				// finishes.
				new Thread(task).start();
			}
		}
	}
	
	/**
	 * 获取打印的类别
	 * 
	 * @param printerid
	 * @param printdishList
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getCookDevideBill(int printerid,
			ArrayList<PrintDishBean> printdishList) {
		ArrayList<String> arraylist = new ArrayList<String>();
		// A null printdishList throws a NullPointerException here; an empty one yields an empty
		// list.
		if (printdishList.size() > 0) {
			for (PrintDishBean bean : printdishList) {
				if (bean.printerid == printerid) {
					// The product id is stored as a string, which CookPrint parses back and
					// compares with goods type ids.
					arraylist.add(bean.getProductid() + "");
				}
			}
		}
		return arraylist;
	}
	
	/**
	 * 保存打印日志
	 * @param printLogList
	 * @param billOrders
	 * @param printed
	 * @param printerid
	 */
	private void getSavePrintLogList(ArrayList<PrintLogBean> printLogList, ArrayList<BillOrder> billOrders, boolean printed, int printerid) {
		// 每台打印机的日志各用一份，打印机号和状态不相互覆盖
		ArrayList<PrintLogBean> printLogBeans = new ArrayList<PrintLogBean>();
		for (PrintLogBean bean : printLogList) {
			// Entries are removed from this copy only; printLogList itself is not changed by this
			// method.
			printLogBeans.add(bean.clone());
		}
		ArrayList<Integer> sps = new ArrayList<Integer>();
		// Decrementing k after each remove keeps the index on the element that slid into the
		// removed slot.
		for (int k = 0; k < printLogBeans.size(); k++) {
			PrintLogBean printLogBean = printLogBeans.get(k);
			int suitFlag = printLogBean.suitFlag;
			int productid = printLogBean.getProductid();
			int SuitPosition = printLogBean.getPositionFlag();
			int mainSuitFlag = printLogBean.mainSuitFlag;

			// A non-suit entry is kept only if its product id matches the goods id of one of the
			// bill lines this printer received.
			if (suitFlag != 1) {// 不是套餐
				boolean isexists = false;
				for (int s = 0; s < billOrders.size(); s++) {
					if (productid == billOrders.get(s).goods.getId()) {
						isexists = true;
						break;
					}
				}
				if (!isexists) {
					printLogBeans.remove(k);
					k--;
				}
			} else {// 套餐
				// A main suit entry missing from these bills is dropped and its position flag
				// remembered; suit sub-items are left for the pass below.
				if (mainSuitFlag == 1) {// 主套餐
					boolean isexists = false;
					for (int s = 0; s < billOrders.size(); s++) {
						if (productid == billOrders.get(s).goods.getId()) {
							isexists = true;
							break;
						}
					}
					if (!isexists) {
						sps.add(SuitPosition);
						printLogBeans.remove(k);
						k--;
					}
				}
			}
		}

		// Removes every remaining entry that shares a remembered position. For example, if the
		// main suit at position 4 is dropped, its position-4 sub-items go with it.
		if (sps.size() > 0) {
			for (int k = 0; k < sps.size(); k++) {
				Integer positionFlag = sps.get(k);

				for (int i = 0; i < printLogBeans.size(); i++) {

					PrintLogBean printlogbean = printLogBeans.get(i);
					int position = printlogbean.getPositionFlag();
					// positionFlag is an Integer and position an int, so == unboxes and compares
					// the values.
					if (positionFlag == position) {
						printLogBeans.remove(i);
						i--;
					}
				}
			}
		}
		if (printLogBeans != null && printLogBeans.size() > 0) {
			for (PrintLogBean printLogBean : printLogBeans) {
				printLogBean.printerid = printerid;
				// A successful print maps to status 1 and a failure to status 0, and each kept
				// entry is stamped with this printer's id.
				if (printed) {
					printLogBean.status = 1;
				} else {
					printLogBean.status = 0;
				}
			}
			// Several print threads can reach this call at the same time through the one
			// PrintLogDB instance.
			printlogDb.savePrintLog(printLogBeans);
		}
	}
	
	/**
	 * Callback fired by the print thread that finishes last, on that worker thread.
	 */
	public interface InitAllDataInter {

		void InitataBack();
	}
	
}
