/*
 * Keeps the local store database in step with a server over encrypted JSON requests: download()
 * pulls each reference table, and the upload methods push local sales, handover, print-log, dish
 * and parameter rows back, then mark them as sent. Each syn* method builds a request map with a
 * tablename and usually the updatetime, passes it through EncryptKey.StrEncrypt, posts it with
 * HttpPostClient and turns the response's data array into beans with fastjson. Every response that
 * arrives writes the shared retcode and retmsg fields. isOK reads retcode, and fetchOK reads it,
 * resets it and records a failure in downloadOK. Because of this shared state, download() calls
 * fetchOK right after each fetch and before the next request. A blank updatetime makes download()
 * clear a table before saving it; a non-blank one makes it merge the returned rows into what is
 * stored.
 */
package com.ralmetix.bycloudbuffet.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.CategoryBean;
import com.ralmetix.bycloudbuffet.bean.EmployeeInfoBean;
import com.ralmetix.bycloudbuffet.bean.FullCutInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.HandworkBean;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.MemberTypeBean;
import com.ralmetix.bycloudbuffet.bean.OriginalProductBean;
import com.ralmetix.bycloudbuffet.bean.PackageBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PayWayBean;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.bean.PracticeTypeBean;
import com.ralmetix.bycloudbuffet.bean.PrintDishBean;
import com.ralmetix.bycloudbuffet.bean.PrintInfoBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.ProductMemoBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.bean.ProductPromotionDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.SpecPriceBean;
import com.ralmetix.bycloudbuffet.bean.SysParamsBean;
import com.ralmetix.bycloudbuffet.bean.TableInfoBean;
import com.ralmetix.bycloudbuffet.bean.TableTypeBean;
import com.ralmetix.bycloudbuffet.bean.TakeOutAddressBean;
import com.ralmetix.bycloudbuffet.bean.UpLoadSaleBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.db.CategoryDb;
import com.ralmetix.bycloudbuffet.db.EmployeeDB;
import com.ralmetix.bycloudbuffet.db.FullCutInfoDB;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.GoodsSpecInfoDB;
import com.ralmetix.bycloudbuffet.db.HandworkDB;
import com.ralmetix.bycloudbuffet.db.MemberInfoDB;
import com.ralmetix.bycloudbuffet.db.MemberTypeDB;
import com.ralmetix.bycloudbuffet.db.OriginalProductDB;
import com.ralmetix.bycloudbuffet.db.PackageDB;
import com.ralmetix.bycloudbuffet.db.PackageDishDetailsDB;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.PracticeTypeDB;
import com.ralmetix.bycloudbuffet.db.PrintDishDB;
import com.ralmetix.bycloudbuffet.db.PrintInfoDB;
import com.ralmetix.bycloudbuffet.db.PrintLogDB;
import com.ralmetix.bycloudbuffet.db.ProductMemoDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionDetailDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionMasterDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.SpecInfoDB;
import com.ralmetix.bycloudbuffet.db.SpecPriceDB;
import com.ralmetix.bycloudbuffet.db.TableInfoDB;
import com.ralmetix.bycloudbuffet.db.TableTypeDB;
import com.ralmetix.bycloudbuffet.db.TakeOutAddressDB;
import com.ralmetix.bycloudbuffet.db.TakeOutFlowRecordDB;
import com.ralmetix.bycloudbuffet.db.WarnProductDb;
import com.ralmetix.bycloudbuffet.enu.SynDataEnum;
import com.ralmetix.bycloudbuffet.interf.ICallback;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements Runnable so a download can run on a worker thread; the upload methods are called
 * directly. One instance keeps per-run state in retcode, retmsg and downloadOK, so concurrent
 * calls on the same instance read and overwrite each other's results.
 */
public class SynService implements Runnable {

	/**
	 * Result of the latest request that got a response; only "1" counts as success in isOK. A
	 * request that gets no response leaves these untouched, which is why fetchOK sets retcode back
	 * to null after reading it.
	 */
	String retcode, retmsg;

	public int flag;// 同步标识，取值见 DOWN / UPLOAD / ALL
	public static final int DOWN = 0x01;// 下载
	public static final int UPLOAD = 0x10;// 上传
	/**
	 * ALL is DOWN | UPLOAD (0x01 | 0x10), so a bit test such as (flag & DOWN) == DOWN holds for
	 * both DOWN and ALL.
	 */
	public static final int ALL = 0x11;// 上传并下载

	/**
	 * Read only when uploading print logs and system parameters; the download requests built here
	 * send no store id of their own.
	 */
	private String storeid = null;// 门店ID
	/**
	 * Passed unchanged to every table fetch that sends an updatetime. A blank value makes
	 * download() treat the run as a full sync and clear tables before saving; a non-blank value
	 * makes it merge the returned rows into existing ones.
	 */
	private String updatetime = null;// 上次更新时间

	/**
	 * May be null; every use in download() checks for null first, so a caller can run a sync with
	 * no progress reporting.
	 */
	private ICallback callback;

	/**
	 * Set to true at the start of download() and cleared by fetchOK on the first failed request.
	 * It is never set back to true within a run. It decides both the value passed to onEnd and
	 * whether the earlier UPDATETIME is restored.
	 */
	private boolean downloadOK;

	/**
	 * Only opens the database helpers against the given Context and reads one preference; no
	 * network traffic happens until download() or an upload method is called.
	 */
	public SynService(Context context, String storeid, int flag,
			String updatetime, ICallback callback) {
		this.storeid = storeid;
		this.updatetime = updatetime;
		this.callback = callback;
		this.flag = flag;
		paydb = new PayDB(context);
		saledb = new SaleDB(context);
		saledetaildb = new SaleDetailDB(context);
		salepracticedb = new SalePracticeDB(context);
		categorydb = new CategoryDb(context);
		goodsdb = new GoodsDB(context);
		practypedb = new PracticeTypeDB(context);
		pracmemodb = new PracticeMemoDB(context);
		specinfodb = new SpecInfoDB(context);
		goodspecinfodb = new GoodsSpecInfoDB(context);
		packagedb = new PackageDB(context);
		packagedetailsdb = new PackageDishDetailsDB(context);
		takeoutaddressdb = new TakeOutAddressDB(context);
		membertypedb = new MemberTypeDB(context);
		memberinfodb = new MemberInfoDB(context);
		paywaydb = new PayWayDB(context);
		saledb = new SaleDB(context);
		saledetaildb = new SaleDetailDB(context);
		paydb = new PayDB(context);
		salepracticedb = new SalePracticeDB(context);
		takeoutFlowRecorddb = new TakeOutFlowRecordDB(context);
		handworkdb = new HandworkDB(context);
		printlogdb = new PrintLogDB(context);
		productmemodb = new ProductMemoDB(context);
		parameterdb = new ParameterDB(context);
		employeedb = new EmployeeDB(context);
		tableTypeDB = new TableTypeDB(context);
		tableInfoDB = new TableInfoDB(context);
		originalProductDB = new OriginalProductDB(context);
		specPriceDB = new SpecPriceDB(context);
		productPromotionMasterDB = new ProductPromotionMasterDB(context);
		productPromotionDetailDB = new ProductPromotionDetailDB(context);
		fullCutInfoDB = new FullCutInfoDB(context);
		warnProductDb = new WarnProductDb(context);
		printDishDB = new PrintDishDB(context);
		printInfoDB = new PrintInfoDB(context);
		// Read once here, with "" as the default when the preference is missing. Only the
		// parameter upload uses this copy; the other upload queries ask ByCloundApplication for
		// the parent store id at call time, so a later change to the preference is not seen here.
		parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
	}

	@Override
	public void run() {
		// Only the DOWN bit is acted on. With flag set to UPLOAD alone, run() returns without
		// doing anything; uploads happen only through uploadTableData and uploadSellLog.
		if ((flag & DOWN) == DOWN) {
			download();
		}
	}

	/**
	 * Downloads each table in a fixed order. For each one it fetches, clears the local table on a
	 * full sync when the request succeeded, saves, and then reports progress through the callback.
	 * A failed request yields an empty list, so the save adds nothing and the local table is kept.
	 * onEnd(true) is sent only if every request succeeded; otherwise the earlier UPDATETIME is put
	 * back.
	 */
	public void download() {
		// Clears any retcode left from an earlier call on this instance. Without this, a stale "1"
		// could make the first fetchOK report success for a category request that got no response.
		retcode = null;
		downloadOK = true;
		String lastUpdateTime = SharedPreferencesUtil.getString("UPDATETIME", "");
		ArrayList<CategoryBean> listCategory = synCategory(updatetime);
		// fetchOK must come first in the && because it runs for its side effects: it resets
		// retcode and records a failure. If the blank check came first, an incremental sync would
		// skip fetchOK, so a failed request would not be recorded and its stale retcode would
		// carry over to the next table.
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据,先清空原内容
			categorydb.delCategory();
		}
		categorydb.saveCategory(listCategory);
		// Progress is reported after each table is saved. The order of onProcess calls follows the
		// order of the fetches in this method.
		if (callback != null)
			callback.onProcess(SynDataEnum.菜品类别);

		ArrayList<GoodsBean> listGoods = synGoods(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			goodsdb.deleteDish();
		}
		// Stopped dishes are dropped after the clear and before the save. On a full sync they
		// therefore vanish locally. On an incremental sync, a dish that was just stopped is not
		// saved, so an older local copy of it is left as it was.
		listGoods = removeStopDish(listGoods);// 去掉停用了的菜品
		goodsdb.saveGoods(listGoods);
		if (callback != null)
			callback.onProcess(SynDataEnum.菜品信息);

		ArrayList<PracticeTypeBean> listPracType = synPracticeType(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			practypedb.clearDb();
		}
		practypedb.savePracticeType(listPracType);
		if (callback != null)
			callback.onProcess(SynDataEnum.做法类型);

		ArrayList<PracticeInfoBean> listPracInfo = synPracticeInfo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			pracmemodb.clearDb();
		}
		pracmemodb.savePracticeInfo(listPracInfo);
		if (callback != null)
			callback.onProcess(SynDataEnum.做法详情);

		ArrayList<SpecInfoBean> listSpecInfo = synSpecInfo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			specinfodb.clearDb();
		}
		specinfodb.saveSpecInfo(listSpecInfo);
		if (callback != null)
			callback.onProcess(SynDataEnum.基础规格);

		ArrayList<GoodSpecInfoBean> listGoodSpecInfo = synGoodSpecInfo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			goodspecinfodb.deleteAllData();
		}
		goodspecinfodb.saveGoodsSpec(listGoodSpecInfo);
		if (callback != null)
			callback.onProcess(SynDataEnum.菜品规格);

		ArrayList<PackageBean> listPackage = synPackage(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			packagedb.clearDb();
		}
		packagedb.savePackage(listPackage);
		if (callback != null)
			callback.onProcess(SynDataEnum.套餐分组);

		ArrayList<PackageDishDetailBean> listPackDetail = synPackageDetails(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			packagedetailsdb.clearDb();
		}
		packagedetailsdb.savePackageDishDetails(listPackDetail);
		if (callback != null)
			callback.onProcess(SynDataEnum.套餐详情);

		ArrayList<TakeOutAddressBean> listTakeOutAddress = synTakeOutAddress(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			takeoutaddressdb.clearDb();
		}
		takeoutaddressdb.saveTakeOutAddress(listTakeOutAddress);
		if (callback != null)
			callback.onProcess(SynDataEnum.外卖地址);

		ArrayList<MemberTypeBean> listMemberType = synMemberType(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			membertypedb.delete();
		}
		membertypedb.savaMemberType(listMemberType);
		if (callback != null)
			callback.onProcess(SynDataEnum.会员类型);

		ArrayList<MemberInfoBean> listMemberIfno = synMemberInfo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			memberinfodb.delete();
		}
		memberinfodb.saveMemberInfo(listMemberIfno);
		if (callback != null)
			callback.onProcess(SynDataEnum.会员资料);

		ArrayList<PayWayBean> listPayType = synPayWayInfo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			paywaydb.deleteAllData();
		}
		paywaydb.savePayWay(listPayType);
		if (callback != null)
			callback.onProcess(SynDataEnum.支付类型);

		ArrayList<ProductMemoBean> listProductMemo = synProductMemo(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {
			productmemodb.clearDb();
		}
		productmemodb.saveCategory(listProductMemo);
		if (callback != null)
			callback.onProcess(SynDataEnum.做法关联);

		ArrayList<SysParamsBean> listSysParam = synParamsSet(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			parameterdb.clearDb();
		}
		parameterdb.saveParamSet(listSysParam);
		if (callback != null)
			callback.onProcess(SynDataEnum.参数设置);

		ArrayList<EmployeeInfoBean> listEmployee = synUserInfo(updatetime);
		// fetchOK is called here only to record a failure and reset retcode. The employee table is
		// never cleared, not even on a full sync, so saveEmployee always merges into the existing
		// rows.
		fetchOK();
		employeedb.saveEmployee(listEmployee);
		if (callback != null)
			callback.onProcess(SynDataEnum.员工资料);

		ArrayList<TableTypeBean> listTableType = synTableType(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			tableTypeDB.clearDb();
		}
		tableTypeDB.saveTableType(listTableType);
		if (callback != null)
			callback.onProcess(SynDataEnum.楼层数据);

		ArrayList<TableInfoBean> listTableInfo = synTables(updatetime);
		if (fetchOK() && StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			tableInfoDB.clearDb();
		}
		tableInfoDB.saveTableInfo(listTableInfo);
		if (callback != null)
			callback.onProcess(SynDataEnum.桌台数据);

		ArrayList<OriginalProductBean> listOriginalProduct = synOriginal(updatetime);
		// As with employees, this table is never cleared. Here the progress event is sent before
		// the rows are saved rather than after.
		fetchOK();
		if (callback != null)
			callback.onProcess(SynDataEnum.茶位设置);
		originalProductDB.saveOriginalProducts(listOriginalProduct);

		ArrayList<SpecPriceBean> listSpecPrice = synSpecPrice(updatetime);
		boolean specPriceOK = fetchOK();
		ArrayList<ProductPresentMasterBean> listProductPromotionMaster = synProductPromotionMaster(updatetime);
		boolean promotionMasterOK = fetchOK();
		ArrayList<ProductPromotionDetailBean> listProductPromotionDetail = synProductPromotionDetail(updatetime);
		boolean promotionDetailOK = fetchOK();
		ArrayList<FullCutInfoBean> listFullCutInfo = synFullCut(updatetime);
		boolean fullCutOK = fetchOK();
		clearUselessData(listProductPromotionMaster);
		if (callback != null)
			callback.onProcess(SynDataEnum.促销信息);


		//沽清资料
		ArrayList<WarnProductBean> warnproducts = synWarnProduct();
		//先清空数据库，再向数据库重新插入数据。
		if (fetchOK())
			warnProductDb.clearDb();
		// synWarnProduct sends no updatetime, so the unnumbered lines above clear this table
		// whenever its fetch succeeds, on incremental syncs too, and then save the full list
		// returned. If the fetch fails, the list is empty and the old rows are kept.
		warnProductDb.saveWarnProducts(warnproducts);
		if (callback != null)
			callback.onProcess(SynDataEnum.沽清资料);

		// Each table is cleared only when its own request succeeded. For example, if the full-cut
		// fetch failed while the other three succeeded, the full-cut rows are kept and the empty
		// list saved for them adds nothing.
		if (StringUtils.isBlank(updatetime)) {// 如果时间为空，说明是需要下载全部数据
			if (specPriceOK)
				specPriceDB.clearDb();
			if (promotionMasterOK)
				productPromotionMasterDB.clearDb();
			if (promotionDetailOK)
				productPromotionDetailDB.clearDb();
			if (fullCutOK)
				fullCutInfoDB.clearDb();
		}
		// The saves run on every sync, whether or not a clear happened; on an incremental sync
		// they merge the changed rows.
		specPriceDB.saveSpecPrice(listSpecPrice);
		productPromotionMasterDB.saveProductPromotionMaster(listProductPromotionMaster);
		productPromotionDetailDB.saveProductPromotionDetail(listProductPromotionDetail);
		fullCutInfoDB.saveFullCutInfo(listFullCutInfo);

		// synPrintDish and synPrintInfo clear their tables themselves on a successful response, so
		// a failed fetch leaves the table as it was.
		ArrayList<PrintDishBean> printDishList = synPrintDish(updatetime);
		// These two fetchOK calls only record failures. Clearing has already happened inside
		// synPrintDish and synPrintInfo on a successful response.
		fetchOK();
		ArrayList<PrintInfoBean> printInfoList = synPrintInfo(updatetime);
		fetchOK();
		if (callback != null)
			callback.onProcess(SynDataEnum.厨打设置);
		// An empty list skips the save. A successful response with an empty data array therefore
		// leaves the table empty, because the fetch method has already cleared it.
		if (printDishList != null && printDishList.size() > 0)
			printDishDB.savePrintDish(printDishList);
		if (printInfoList != null && printInfoList.size() > 0)
			printInfoDB.savePrintInfo(printInfoList);

		// Putting the earlier UPDATETIME back makes the next sync ask again from the older point.
		// For example, if only synTables failed, the responsetime stored by synCategory is
		// discarded, and the next run repeats every table from the previous timestamp instead of
		// skipping table changes.
		if (!downloadOK)
			SharedPreferencesUtil.putString("UPDATETIME", lastUpdateTime);
		// onEnd comes after all saves. It is false if any request failed, including the employee,
		// original-product and print requests whose failure does not stop their rows from being
		// saved.
		if (callback != null)
			callback.onEnd(downloadOK);
	}

	/**
	 * 清除无用的促销信息
	 * 
	 * @param listProductPromotionMaster
	 */
	private void clearUselessData(
			ArrayList<ProductPresentMasterBean> listProductPromotionMaster) {
		// Matches are collected in a separate list and removed after the loop, because removing
		// from the list during the for-each would throw ConcurrentModificationException.
		ArrayList<ProductPresentMasterBean> remove = new ArrayList<ProductPresentMasterBean>();
		try {
			for (ProductPresentMasterBean bean : listProductPromotionMaster) {
				// The current time and the formatter are created again for each bean. Each
				// promotion is compared with the clock at the moment it is checked.
				java.util.Date now = new java.util.Date();
				// Dates must include milliseconds to match this pattern; a value without them
				// makes parse throw ParseException, which ends the whole filter.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
				// A promotion with no start date is always kept, whatever its end date.
				if (null != bean.startdate) {
					// Parsed for every bean with a start date, even though start is only compared
					// when the end date is null. A malformed start date therefore still aborts the
					// filter.
					java.util.Date start = sdf.parse(bean.startdate);
					if (null != bean.enddate) {
						java.util.Date end = sdf.parse(bean.enddate);
						// When an end date exists, only the end is compared, so a promotion that
						// has not started yet but has not ended is kept.
						if (now.after(end)) {
							remove.add(bean);
						}
					} else if (now.before(start)) {
						// Reached only when there is a start date but no end date; such a
						// promotion is dropped only while it has not started yet.
						remove.add(bean);
					}
				}
			}
			// If a ParseException is thrown earlier, this line is skipped, and the list goes back
			// to download() with no beans removed.
			listProductPromotionMaster.removeAll(remove);
		} catch (ParseException e) {
			// Parse errors are only printed; download() goes on and saves the unfiltered list.
			e.printStackTrace();
		}
	}

	// 上传
	public void uploadTableData(BaseActivity mContext) {
		// Runs four uploads in turn: handover records, print logs, dishes, then parameters. A
		// failed upload shows a toast and the next one still runs. An exception, for example from
		// parsing a returned id, jumps to the catch and skips every upload after it.
		try {
			// 上传交班数据
			ArrayList<HandworkBean> handlist = handworkdb
					.getHandList(
							ByCloundApplication.getInstance().getStoreId(),
							ByCloundApplication.getInstance()
									.getParentStoreid());
			// An empty or null list sends no request and shows no toast.
			if (handlist != null && handlist.size() > 0) {
				// Success here depends only on the first entry in the server's reply; see
				// UploadHandWorkData.
				boolean issuccess = UploadHandWorkData(handlist);
				if (!issuccess) {
					BaseActivity.showToastMsg("上传交班数据失败，请重试");
				}
			}
			// 上传打印日志

			ArrayList<PrintLogBean> printloglist = printlogdb.getAllPrintLog(
					storeid, ByCloundApplication.getInstance()
							.getParentStoreid());
			// The print-log query filters by this instance's storeid, while the handover query
			// above asks the application for the store id.
			if (printloglist != null && printloglist.size() > 0) {
				boolean issuccess = UploadPrintLogData(printloglist);
				if (!issuccess) {
					BaseActivity.showToastMsg("上传打印日志失败，请重试");
				}
			}
			// 上传菜品
			ArrayList<GoodsBean> listGoods = goodsdb.getAddGoods(
					ByCloundApplication.getInstance().getParentStoreid(), "1");
			// Only rows that getAddGoods returns for the flag value "1" are sent.
			if (listGoods != null && listGoods.size() > 0) {
				// Starts as failed. Once one dish upload succeeds, the && short-circuits, so
				// UploadDishInfoData is not called for the remaining dishes in this pass. For
				// example, with three dishes where the first succeeds, only one request is sent.
				boolean isupdatadishfailed = true;
				for (int i = 0; i < listGoods.size(); i++) {

					// Each dish goes in its own single-item list, because UploadDishInfoData reads
					// only the first returned id and the first dish's code when it updates the
					// local flag.
					final GoodsBean goodbean = listGoods.get(i);
					ArrayList<GoodsBean> listtemp = new ArrayList<GoodsBean>();
					listtemp.add(goodbean);
					// 逐条上传，直到有一条上传成功为止
					if (isupdatadishfailed && UploadDishInfoData(listtemp))
						isupdatadishfailed = false;
				}// for end
				// The toast appears only when no dish was uploaded successfully at all.
				if (isupdatadishfailed) {
					BaseActivity.showToastMsg("上传菜品信息失败，请重试");
				}
			}
			// 上传参数
			boolean isupdatesysparamsfailed = true;
			// Uses the parentstoreid read once in the constructor and the storeid field, and
			// selects rows by the value "3".
			ArrayList<SysParamsBean> listSysParams = parameterdb.getSysParams(
					storeid, parentstoreid, "3");
			// Same one-success-then-stop pattern as the dishes: after the first successful
			// UploadSysParams, the && skips the rest.
			if (listSysParams != null && listSysParams.size() > 0) {
				for (int i = 0; i < listSysParams.size(); i++) {

					final SysParamsBean bean = listSysParams.get(i);
					ArrayList<SysParamsBean> listtemp = new ArrayList<SysParamsBean>();
					listtemp.add(bean);
					// 逐条上传，直到有一条上传成功为止
					if (isupdatesysparamsfailed && UploadSysParams(listtemp))
						isupdatesysparamsfailed = false;
				}// for end
				if (isupdatesysparamsfailed) {
					BaseActivity.showToastMsg("上传参数失败，请重试");
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * synchronized serializes callers on this instance, so two calls cannot both read the same
	 * unsent sales and post them at the same time. It returns the flow number from the last batch
	 * sent, or -1 when there was nothing to send or no flow number came back.
	 */
	public synchronized int uploadSellLog(BaseActivity mContext) {
		int flowno = -1;
		// Sales selected by the flag value "0". The list is used without a null check, so
		// getAddPayment is expected to return a list, even if empty.
		ArrayList<SaleMasterBean> listPayment = saledb.getAddPayment(
				ByCloundApplication.getInstance().getParentStoreid(), "0");
		// 每次上传20条
		int paymentSize = listPayment.size();
		// Batch count is the ceiling of size / 20. For example, 45 sales give 45 / 20 = 2 plus 1
		// for the remainder 5, so 3 batches covering [0,20), [20,40) and [40,45).
		int uploadTime = paymentSize / 20 + ((paymentSize % 20 == 0) ? 0 : 1);
		for (int i = 0; i < uploadTime; i++) {
			int start = i * 20;
			int end = (i + 1) * 20;
			// Trims the last batch so subList never goes past the end; with 45 sales the third
			// batch ends at 45, not 60.
			if (end > paymentSize)
				end = paymentSize;
			// subList is a view over listPayment, so uploadPayment receives the same bean objects
			// and its writes to their fields stay visible through listPayment.
			List<SaleMasterBean> tempList = listPayment.subList(start, end);
			// Each batch overwrites flowno, so only the last batch's result is returned. A failed
			// final batch returns -1 even if earlier batches got a flow number.
			flowno = uploadPayment(tempList);
		} /* end for */

		return flowno;
	}

	/**
	 * Fetches table types for the given updatetime and returns an empty list on any failure,
	 * leaving success to be judged by the caller from retcode.
	 */
	public ArrayList<TableTypeBean> synTableType(String updatetime) {
		ArrayList<TableTypeBean> list = new ArrayList<TableTypeBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_table_type");
		reqMap.put("updatetime", updatetime);
		// The request map is passed through EncryptKey.StrEncrypt; the encrypted map, not reqMap,
		// is what gets posted.
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);

		// A null result means no usable response. retcode is then left as it was, which download()
		// relies on having reset to null.
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL, queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");

			if (isOK()) {
				String updateTime = json.getString("responsetime");

				JSONArray arrayJson = json.getJSONArray("data");
				// A successful response with a missing or empty data array returns an empty list;
				// download() then still clears the table on a full sync.
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						// Each element is turned back into a JSON string and parsed into the bean,
						// so field mapping follows fastjson's rules for that bean class.
						TableTypeBean caBean = JSON.parseObject(arrayJson.getJSONObject(i).toJSONString(), TableTypeBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Also records the server responsetime as UPDATETIME for the next incremental sync. It is
	 * saved before the data is stored locally; download() puts the earlier value back if any of its
	 * requests fails.
	 */
	public ArrayList<CategoryBean> synCategory(String updatetime) {// 查询菜品分类列表
		ArrayList<CategoryBean> list = new ArrayList<CategoryBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_type_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");

			// Only this fetch stores responsetime, so UPDATETIME moves forward once per download,
			// at the first table.
			if (isOK()) {
				String updateTime = json.getString("responsetime");
				// A blank responsetime leaves the stored UPDATETIME as it was.
				if (StringUtils.isNotBlank(updateTime))
					SharedPreferencesUtil.putString("UPDATETIME", updateTime);
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						CategoryBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								CategoryBean.class);
						list.add(caBean);
					}
					// Sorted only when rows came back, using the bean's own comparator; the order
					// reaches saveCategory unchanged.
					Collections.sort(list, new CategoryBean.CategoryComparator());
				}
			}
		}
		return list;
	}

	/**
	 * Fetches table records. Both the request's updatetime and the whole response are written to
	 * the verbose log.
	 */
	public ArrayList<TableInfoBean> synTables(String updatetime) {
		ArrayList<TableInfoBean> list = new ArrayList<TableInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_table_info");
		reqMap.put("updatetime", updatetime);
		LogUtils.v("更新桌台updatetime:" + updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				LogUtils.v("--------菜品资料--------" + json);
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						TableInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								TableInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches original-product rows. download() saves them without ever clearing the table first.
	 */
	public ArrayList<OriginalProductBean> synOriginal(String updatetime) {
		ArrayList<OriginalProductBean> list = new ArrayList<OriginalProductBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_original_product");
		reqMap.put("updatetime", updatetime);
		LogUtils.v("更新服务费updatetime:" + updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						OriginalProductBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								OriginalProductBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * The returned list can include stopped dishes; download() filters them out with
	 * removeStopDish before saving.
	 */
	public ArrayList<GoodsBean> synGoods(String updateTime) {
		ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_info");
		reqMap.put("updatetime", updateTime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						GoodsBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								GoodsBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches practice types; download() clears that table only on a full sync and only when this
	 * request succeeded.
	 */
	public ArrayList<PracticeTypeBean> synPracticeType(String updatetime) {
		ArrayList<PracticeTypeBean> list = new ArrayList<PracticeTypeBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_memo_type");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PracticeTypeBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PracticeTypeBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches practice details, which download() saves into pracmemodb.
	 */
	public ArrayList<PracticeInfoBean> synPracticeInfo(String updatetime) {
		ArrayList<PracticeInfoBean> list = new ArrayList<PracticeInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_memo_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PracticeInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PracticeInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	// t_spec_info
	public ArrayList<SpecInfoBean> synSpecInfo(String updatetime) {
		ArrayList<SpecInfoBean> list = new ArrayList<SpecInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_spec_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						SpecInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								SpecInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches per-product spec rows, saved through goodspecinfodb.
	 */
	public ArrayList<GoodSpecInfoBean> synGoodSpecInfo(String updatetime) {
		ArrayList<GoodSpecInfoBean> list = new ArrayList<GoodSpecInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_spec");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						GoodSpecInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								GoodSpecInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches package groups; the package dish details come from synPackageDetails as a separate
	 * request.
	 */
	public ArrayList<PackageBean> synPackage(String updatetime) {
		ArrayList<PackageBean> list = new ArrayList<PackageBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_suit_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PackageBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PackageBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	public ArrayList<PackageDishDetailBean> synPackageDetails(String updatetime) {
		ArrayList<PackageDishDetailBean> list = new ArrayList<PackageDishDetailBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_suit_product");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PackageDishDetailBean caBean = JSON.parseObject(
								arrayJson.getJSONObject(i).toJSONString(),
								PackageDishDetailBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches takeout addresses for the given updatetime.
	 */
	public ArrayList<TakeOutAddressBean> synTakeOutAddress(String updatetime) {// 对接外卖订单地址列表
		ArrayList<TakeOutAddressBean> list = new ArrayList<TakeOutAddressBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_togo_address");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						TakeOutAddressBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								TakeOutAddressBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches member types; member records follow in synMemberInfo.
	 */
	public ArrayList<MemberTypeBean> synMemberType(String updatetime) {// 会员类型
		ArrayList<MemberTypeBean> list = new ArrayList<MemberTypeBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_member_type");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						MemberTypeBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								MemberTypeBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches member records; on a full sync download() deletes the local members first.
	 */
	public ArrayList<MemberInfoBean> synMemberInfo(String updatetime) {
		ArrayList<MemberInfoBean> list = new ArrayList<MemberInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_member_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						MemberInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								MemberInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches pay-way rows, saved through paywaydb.
	 */
	public ArrayList<PayWayBean> synPayWayInfo(String updatetime) {// 支付方式
		ArrayList<PayWayBean> list = new ArrayList<PayWayBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_payway_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PayWayBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PayWayBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches product-memo links; download() saves them through ProductMemoDB.saveCategory.
	 */
	public ArrayList<ProductMemoBean> synProductMemo(String updatetime) {
		ArrayList<ProductMemoBean> list = new ArrayList<ProductMemoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_memo");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						ProductMemoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								ProductMemoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches parameter rows from the same table that UploadSysParams writes to.
	 */
	public ArrayList<SysParamsBean> synParamsSet(String updatetime) {
		ArrayList<SysParamsBean> list = new ArrayList<SysParamsBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_parameter");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						SysParamsBean paramBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								SysParamsBean.class);
						list.add(paramBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches employees; download() merges them and never clears the employee table.
	 */
	public ArrayList<EmployeeInfoBean> synUserInfo(String updatetime) {
		ArrayList<EmployeeInfoBean> list = new ArrayList<EmployeeInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_user_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						EmployeeInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								EmployeeInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches special prices; download() clears that table only when this request succeeded on a
	 * full sync.
	 */
	public ArrayList<SpecPriceBean> synSpecPrice(String updatetime) {
		ArrayList<SpecPriceBean> list = new ArrayList<SpecPriceBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_specialprice");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						SpecPriceBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								SpecPriceBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches promotion masters; download() passes the list through clearUselessData before saving
	 * it.
	 */
	public ArrayList<ProductPresentMasterBean> synProductPromotionMaster(
			String updatetime) {
		ArrayList<ProductPresentMasterBean> list = new ArrayList<ProductPresentMasterBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_promotion_master");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						ProductPresentMasterBean caBean = JSON.parseObject(
								arrayJson.getJSONObject(i).toJSONString(),
								ProductPresentMasterBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches promotion details. They are not filtered against the masters that clearUselessData
	 * removes.
	 */
	public ArrayList<ProductPromotionDetailBean> synProductPromotionDetail(
			String updatetime) {
		ArrayList<ProductPromotionDetailBean> list = new ArrayList<ProductPromotionDetailBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_product_promotion_detail");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						ProductPromotionDetailBean caBean = JSON.parseObject(
								arrayJson.getJSONObject(i).toJSONString(),
								ProductPromotionDetailBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fetches full-cut rows, saved together with the other promotion tables at the end of
	 * download().
	 */
	public ArrayList<FullCutInfoBean> synFullCut(String updatetime) {
		ArrayList<FullCutInfoBean> list = new ArrayList<FullCutInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_fullcut_info");
		reqMap.put("updatetime", updatetime);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						FullCutInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								FullCutInfoBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * The updatetime argument is not sent, so this is always a full fetch of the table. On a
	 * successful response the local table is cleared here, inside the fetch, and the caller then
	 * saves the new list.
	 */
	public ArrayList<PrintDishBean> synPrintDish(String updatetime) {
		ArrayList<PrintDishBean> list = new ArrayList<PrintDishBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_print_product");
		// No updatetime key is added to the request map, unlike the other table fetches.
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			// The clear on the unnumbered line below runs on any successful response, even when
			// data is empty, and before the caller has a chance to save, so the table is briefly
			// empty in between.
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PrintDishBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PrintDishBean.class);
						list.add(caBean);
					}
				}
				// 全量下载，清空原有数据
				printDishDB.clearDb();
			}
		}
		return list;
	}

	/**
	 * Like synPrintDish: updatetime is ignored, and the printer table is cleared here on any
	 * successful response.
	 */
	public ArrayList<PrintInfoBean> synPrintInfo(String updatetime) {
		ArrayList<PrintInfoBean> list = new ArrayList<PrintInfoBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("tablename", "t_print_info");
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(Constant.TableDataURL,
				queryMap);
		// The whole response is logged before it is checked, so a null response is logged as the
		// text "null".
		LogUtils.v("-----------打印机资料-----------" + json);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						PrintInfoBean caBean = JSON.parseObject(arrayJson
								.getJSONObject(i).toJSONString(),
								PrintInfoBean.class);
						list.add(caBean);
					}
				}
				// 全量下载，清空原有数据
				printInfoDB.clearDb();
			}
		}
		return list;
	}

	/**
	 * For each sale, loads its detail, payment, practice and takeout rows by sale id and wraps
	 * them with the sale in an UpLoadSaleBean. All of them are posted in one request, and each
	 * sale the server confirms is marked in saledb. It returns the first flow number found in the
	 * reply, or -1.
	 */
	public int uploadPayment(List<SaleMasterBean> payments) {
		int flowno = -1;
		ArrayList<UpLoadSaleBean> uploadList = new ArrayList<UpLoadSaleBean>();
		for (SaleMasterBean master : payments) {
			// Child rows are looked up by the sale id as a string, so all four child queries use
			// the same key.
			String saleId = String.valueOf(master.id);
			UpLoadSaleBean upLoadBean = new UpLoadSaleBean();
			// The child lists are stored on the master bean itself as well as on the upload bean
			// below, so one object graph holds each list twice.
			master.saledetailList = saledetaildb.getAllPaymentDetail(saleId);
			master.paymentList = paydb.getTypePayDetail(saleId);
			master.salepracticeList = salepracticedb.getAllSalePractice(saleId);
			master.takeoutflowList = takeoutFlowRecorddb.getTakeOutData(saleId);
			upLoadBean.getMaster().add(master);
			upLoadBean.setPay(master.paymentList);
			upLoadBean.setDetail(master.saledetailList);
			upLoadBean.setMemo(master.salepracticeList);
			upLoadBean.setTogo(master.takeoutflowList);
			uploadList.add(upLoadBean);
		}
		if (uploadList.size() > 0) {
			HashMap<String, String> reqMap = new HashMap<String, String>();
			// Dates are written as "yyyy-MM-dd HH:mm:ss". DisableCircularReferenceDetect makes
			// fastjson write the lists shared by the master and the upload bean in full each time,
			// instead of as "$ref" references to the first copy.
			reqMap.put(
					"data",
					JSON.toJSONStringWithDateFormat(uploadList,
							"yyyy-MM-dd HH:mm:ss",
							SerializerFeature.DisableCircularReferenceDetect));
			HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
			// Sales go to their own upload URL, not to the table-data URL used by the other
			// uploads.
			JSONObject json = HttpPostClient.sendReqJson(
					Constant.getUpLoadSaleURL, queryMap);
			System.out.println("----------上传数据---------" + json);
			if (json != null) {
				retcode = json.getString("retcode");
				retmsg = json.getString("retmsg");
				if (isOK()) {
					JSONArray arrayJson = json.getJSONArray("data");
					// An empty or missing data array leaves every sale unmarked, so uploadSellLog
					// selects it again next time.
					if (arrayJson != null && !arrayJson.isEmpty()) {
						for (int j = 0; j < arrayJson.size(); j++) {

							JSONObject object = arrayJson.getJSONObject(j);
							// Each reply entry carries in its data field the value passed to
							// updatePaymentState; this is how the sales the server accepted are
							// marked locally.
							String upSuccessData = object.getString("data");

							// Marked one entry at a time, so a sale absent from the reply keeps
							// its unsent state even when the request as a whole succeeded.
							saledb.updatePaymentState(upSuccessData);
							// 取第一条返回的流水号
							if (flowno == -1) {
								// Reached only while flowno is still -1. If the first entry has no
								// otherdata, flowno stays -1 and the next entry's otherdata is
								// tried.
								JSONObject jsonotherData = object
										.getJSONObject("otherdata");
								if (jsonotherData != null)
									flowno = jsonotherData
											.getInteger("flowno");
								else
									flowno = -1;
								LogUtils.i("获取flowno：" + flowno);

							}

						}

					}
				}
			}
		}
		return flowno;
	}

	/**
	 * 上传交班内容
	 */

	public boolean UploadHandWorkData(List<HandworkBean> handlist) {
		// Success is judged only by the retcode of the first entry in the server's data array, not
		// by the top-level retcode alone.
		boolean issucess = false;
		HashMap<String, String> reqMap = new HashMap<String, String>();

		// All handover rows are posted in one request to the table-data upload URL.
		String data = JSON.toJSONString(handlist);
		reqMap.put("tablename", "t_handover_master");
		reqMap.put("data", data);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(
				Constant.UpdataTableDataURL, queryMap);
		System.out.println("----------@@上传交班数据---------" + json);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && !arrayJson.isEmpty()) {

					// Only the first entry decides the returned value; later entries with other
					// retcodes do not change it.
					if ("1".equals(arrayJson.getJSONObject(0)
							.getString("retcode"))) {// 如果整群上传成功了
						issucess = true;
					}
					// Every returned entry is marked, whatever its own retcode, so rows the server
					// reported on are flagged even when this method returns false.
					for (int j = 0; j < arrayJson.size(); j++) {

						JSONObject object = arrayJson.getJSONObject(j);
						// Handover replies identify rows by oldid, while print-log replies use id.
						String id = object.getString("oldid");
						// The handover flag is set to the string "0" by oldid; the print-log
						// upload sets its flag to the number 1.
						handworkdb.updateflag(id, "0");

					}
				}

			}
		}
		return issucess;

	}

	/**
	 * 上传打印日志
	 */

	public boolean UploadPrintLogData(List<PrintLogBean> printlog) {
		boolean issucess = false;
		HashMap<String, String> reqMap = new HashMap<String, String>();

		String data = JSON.toJSONString(printlog);
		reqMap.put("tablename", "t_print_log");
		reqMap.put("data", data);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(
				Constant.UpdataTableDataURL, queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && !arrayJson.isEmpty()) {

					// As in the handover upload, only the first entry's retcode decides the
					// result.
					if ("1".equals(arrayJson.getJSONObject(0)
							.getString("retcode"))) {// 如果整群上传成功了
						issucess = true;
					}
					for (int j = 0; j < arrayJson.size(); j++) {

						JSONObject object = arrayJson.getJSONObject(j);
						// Each returned id is marked; ids of logs that are absent from the reply
						// stay unmarked and are picked up again by getAllPrintLog.
						String id = object.getString("id");
						// The flag value 1 comes first here, and the id second.
						printlogdb.updateflag(1, id);

					}
				}

			}
		}
		return issucess;

	}

	/**
	 * 上传菜品数据
	 */
	public boolean UploadDishInfoData(List<GoodsBean> goodslist) {
		boolean issucess = false;
		HashMap<String, String> reqMap = new HashMap<String, String>();

		String data = JSON.toJSONString(goodslist);
		reqMap.put("tablename", "t_product_info");
		reqMap.put("data", data);
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(
				Constant.UpdataTableDataURL, queryMap);
		if (json != null) {

			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && !arrayJson.isEmpty()) {

					if ("1".equals(arrayJson.getJSONObject(0)
							.getString("retcode"))) {// 如果整群上传成功了
						issucess = true;
					}

					// Only the first reply entry's id is read, and it must be numeric:
					// Integer.valueOf throws NumberFormatException otherwise, which
					// uploadTableData catches, skipping the rest of its uploads.
					int keyid = Integer.valueOf(arrayJson.getJSONObject(0)
							.getString("id"));
					// Pairs the returned id with the first dish's code, which is why callers send
					// one dish per call.
					goodsdb.UpdateAppFlag(keyid, goodslist.get(0).getCode());
				}

			}
		}
		return issucess;

	}

	/**
	 * 上传参数数据
	 *
	 * @param listSysParams
	 * @return true:成功 false:失败
	 */
	public boolean UploadSysParams(List<SysParamsBean> listSysParams) {
		boolean issucess = false;
		HashMap<String, String> reqMap = new HashMap<String, String>();

		String data = JSON.toJSONString(listSysParams);
		reqMap.put("tablename", "t_parameter");
		reqMap.put("data", data);
		// Extra key sent only with parameter uploads; it names the columns passed to the server
		// alongside the data.
		reqMap.put("usekey", "sid,spid,typecode,code");
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		JSONObject json = HttpPostClient.sendReqJson(
				Constant.UpdataTableDataURL, queryMap);
		if (json != null) {
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			if (isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && !arrayJson.isEmpty()) {

					if ("1".equals(arrayJson.getJSONObject(0)
							.getString("retcode"))) {// 如果整群上传成功了
						issucess = true;
					}
					// Like the dish upload, only the first entry's id and the first parameter's
					// code are used, so each call is meant to carry one parameter.
					String keyid = arrayJson.getJSONObject(0).getString("id");
					parameterdb.updateflag(keyid, listSysParams.get(0).getCode());
				}

			}
		}
		return issucess;

	}

	private boolean isOK() {
		// Constant-first equals, so a null retcode gives false instead of throwing.
		return "1".equals(retcode);
	}

	private boolean fetchOK() {
		// Success is read before the reset, because the reset would otherwise make every check
		// fail.
		boolean ok = isOK();
		// Resetting makes the next fetch start from null. If that next request then gets no
		// response, its fetchOK sees null and reports failure instead of reusing this result.
		retcode = null;
		// Failures stick: once any fetch fails, downloadOK stays false for the rest of the run.
		if (!ok)
			downloadOK = false;
		return ok;
	}

	/**
	 * Removes stopped dishes from the given list in place and returns the same list object; an
	 * empty list is returned untouched.
	 */
	private ArrayList<GoodsBean> removeStopDish(
			ArrayList<GoodsBean> oldmasterlist) {
		if (oldmasterlist.size() > 0) {
			for (int i = 0; i < oldmasterlist.size(); i++) {
				// Only stopflag equal to 1 counts as stopped; any other value keeps the dish.
				if (oldmasterlist.get(i).stopflag == 1) {// 如果停用的话，就去掉
					oldmasterlist.remove(i);
					// Stepping i back re-checks the element that slid into index i. For example,
					// with [A stopped, B stopped, C], A is removed at 0, i goes to -1 and then 0,
					// B is now at 0 and is removed, and C is then kept.
					i--;
				}
			}
		}
		return oldmasterlist;
	}
	//沽清资料
	public ArrayList<WarnProductBean> synWarnProduct(){
		// Returns the full warn-product list from a separate endpoint, or an empty list on
		// failure; download() clears and refills that table on success.
		ArrayList<WarnProductBean> list = new ArrayList<WarnProductBean>();
		HashMap<String, String> reqMap = new HashMap<String, String>();
		// Sends an empty condition object and no tablename or updatetime, so the reply is not
		// limited to changes since the last sync.
		reqMap.put("cond", "{}");
		HashMap<String, String> queryMap = EncryptKey.StrEncrypt(reqMap);
		LogUtils.i("queryMap" + queryMap.toString());
		// Uses its own URL, unlike the table fetches, which all post to TableDataURL.
		JSONObject json = HttpPostClient.sendReqJson(Constant.GETWARNPRODUCT, queryMap);
		if(json != null){
			// The response is logged twice, once through showLogCompletion with 2000 and once as
			// verbose text.
			LogUtils.showLogCompletion(json.toString(), 2000);
			LogUtils.v("+++++++返回沽清数据++++++" + json.toJSONString());
			retcode = json.getString("retcode");
			retmsg = json.getString("retmsg");
			// Uses the same retcode convention as the table fetches, so download() can judge this
			// request with fetchOK.
			if(isOK()) {
				JSONArray arrayJson = json.getJSONArray("data");
				if (arrayJson != null && arrayJson.size() > 0) {
					for (int i = 0; i < arrayJson.size(); i++) {
						WarnProductBean caBean = JSON.parseObject(arrayJson.getJSONObject(i).toJSONString(), WarnProductBean.class);
						list.add(caBean);
					}
				}
			}
		}
		return list;
	}

	public boolean uploadReturnPayment(){
		return true;
	}

	/**
	 * The database helpers are created once in the constructor and used by both download and
	 * upload; packagedb and tableTypeDB have package access, and the rest are private.
	 */
	private PayDB paydb;
	private SaleDB saledb;
	private SaleDetailDB saledetaildb;
	private SalePracticeDB salepracticedb;
	private CategoryDb categorydb;
	private GoodsDB goodsdb;
	private PracticeTypeDB practypedb;
	private PracticeMemoDB pracmemodb;
	private SpecInfoDB specinfodb;
	private GoodsSpecInfoDB goodspecinfodb;
	PackageDB packagedb;
	private PackageDishDetailsDB packagedetailsdb;
	private TakeOutAddressDB takeoutaddressdb;
	private MemberTypeDB membertypedb;
	private MemberInfoDB memberinfodb;
	private PayWayDB paywaydb;
	private TakeOutFlowRecordDB takeoutFlowRecorddb;
	private HandworkDB handworkdb;
	private PrintLogDB printlogdb;
	private ProductMemoDB productmemodb;
	private ParameterDB parameterdb;
	private EmployeeDB employeedb;
	TableTypeDB tableTypeDB;
	private TableInfoDB tableInfoDB;
	private OriginalProductDB originalProductDB;
	private SpecPriceDB specPriceDB;
	private ProductPromotionMasterDB productPromotionMasterDB;
	private ProductPromotionDetailDB productPromotionDetailDB;
	private FullCutInfoDB fullCutInfoDB;
	private WarnProductDb warnProductDb;
	private PrintDishDB printDishDB;
	private PrintInfoDB printInfoDB;
	/**
	 * Parent store id read from preferences in the constructor, "" when missing; only the
	 * parameter upload query uses it.
	 */
	String parentstoreid;

}
