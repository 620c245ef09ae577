/*
 * Rebuilds a saved bill's order lines from the sale detail tables. getSqlData loads every detail
 * row of the given master and turns each suit head (suitflag 1) into a BillOrder that carries its
 * package contents and practice memos. It skips other rows that have a suit group id and turns the
 * remaining rows into plain BillOrders. The detail, goods and practice DB helpers are created once
 * in the constructor and shared by every call.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.TableInfoBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.OriginalProductDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TableTypeDB;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class getBoiteDataFromSql {
	private final SaleDetailDB saledetaildb;
	private final GoodsDB goodsdb;
	Context context;

	private final SalePracticeDB salepracticedb;


	public getBoiteDataFromSql(Context context) {
		super();
		this.context = context;
		saledetaildb = new SaleDetailDB(context);
		goodsdb = new GoodsDB(context);
		salepracticedb = new SalePracticeDB(context);
		new OriginalProductDB(context);
		new TableTypeDB(context);
	}

	/**
	 * Returns an empty list for a null master; otherwise the result keeps the stored row order,
	 * minus suit component rows. spid is used only to look up the names of suit contents.
	 */
	public ArrayList<BillOrder> getSqlData(String spid, SaleMasterBean currentBean, TableInfoBean currentTableInfoBean)
			throws UnsupportedEncodingException {
		ArrayList<BillOrder> boiteData = new ArrayList<BillOrder>();
		if (currentBean == null) {
			return boiteData;
		}

		List<SaleDetailBean> detailBeans = saledetaildb
				.getAllPaymentDetailFromSqlServer(currentBean.getId());
		for (int i = 0; i < detailBeans.size(); i++) {
			BillOrder billOrder = new BillOrder(new GoodsBean());
			// The BillOrder keeps the detail row id, which the suit-content and practice lookups
			// below are keyed on.
			billOrder.id = detailBeans.get(i).getId();
			// Suit heads also copy suitflag onto the goods, which plain rows do not.
			if (detailBeans.get(i).getSuitflag() == 1) {
				billOrder.getGoods().setId(detailBeans.get(i).getProductid());
				billOrder.getGoods().setSpid(detailBeans.get(i).getSpid());
				billOrder.getGoods().setUnitname(detailBeans.get(i).getUnit());
				billOrder.getGoods().setPrintflag(detailBeans.get(i).getPrintflag());
				billOrder.getGoods().setName(detailBeans.get(i).getProductname());
				billOrder.getGoods().setSuitflag(detailBeans.get(i).getSuitflag());
				billOrder.setNum(detailBeans.get(i).getQty());
				billOrder.getGoods().setPrice1(detailBeans.get(i).getPrice());
				billOrder.presentflag = detailBeans.get(i).getPresentflag();

				// A line with presentflag 1 keeps its presentamt and leaves totalprice at its
				// default; any other line takes rramt as totalprice.
				if (billOrder.presentflag != 1) {
					billOrder.totalprice = detailBeans.get(i).getRramt();
				} else {
					billOrder.presentAmount = detailBeans.get(i).getPresentamt();
				}

				billOrder.getGoods().setSpecid(detailBeans.get(i).getSpecid());

				billOrder.getGoods().setDscflag(detailBeans.get(i).getDscflag());
				// 原价
				billOrder.getGoods().setSourprice(detailBeans.get(i).getPriceorg());
				billOrder.getGoods().setTypeid(detailBeans.get(i).getTypeid());
				// 折扣率
				billOrder.discountNum = detailBeans.get(i).getDiscount();
				// 优免金额
				billOrder.disAmount = detailBeans.get(i).getDscamt();
				// 加价金额
				billOrder.addAmount = detailBeans.get(i).getAddamt();
				// 其它金额
				billOrder.otherAmount = detailBeans.get(i).getOtheramt();
				billOrder.sqlflag = detailBeans.get(i).getSqlflag();
				// subflag records only whether any quantity was subtracted: subqty 2 gives 1 and
				// subqty 0 gives 0.
				billOrder.subflag = (detailBeans.get(i).getSubqty() > 0) ? 1 : 0;
				billOrder.originalflag = detailBeans.get(i).getOriginalflag();

				// 套餐明细
				ArrayList<SaleDetailBean> suitDetails = saledetaildb
						.getAllSuitPaymenyDetailFromSql(detailBeans.get(i).getId() + "");

				ArrayList<PackageDishDetailBean> packageDishList = new ArrayList<PackageDishDetailBean>();
				for (int j = 0; j < suitDetails.size(); j++) {
					PackageDishDetailBean packageDishBean = new PackageDishDetailBean();
					packageDishBean.setProductid(suitDetails.get(j).getProductid());
					packageDishBean.setSpecid(suitDetails.get(j).getSpecid());
					packageDishBean.setQty(suitDetails.get(j).getQty());
					packageDishBean.setSuitid(suitDetails.get(j).getSuitgroupid());
					packageDishBean.setName(goodsdb.getSuitGoodsName(spid, suitDetails.get(j).getProductid() + ""));
					packageDishBean.priceadd = suitDetails.get(j).getAddamt();

					packageDishList.add(packageDishBean);
				}

				billOrder.setSuitDetailList(packageDishList);
				// Practice memos are matched by both master id and detail id, so each line gets
				// only its own.
				billOrder.salePracList = salepracticedb
						.getAllSalePracticeFromSql(currentBean.getId() + "", detailBeans.get(i).getId() + "");
				boiteData.add(billOrder);
			} else if (detailBeans.get(i).getSuitgroupid() != 0) {
				continue;
			} else {
				// Plain rows copy the same price, discount and flag fields as suit heads, but they
				// get no suit contents and no suitflag.
				billOrder.getGoods().setId(detailBeans.get(i).getProductid());
				billOrder.getGoods().setSpid(detailBeans.get(i).getSpid());
				billOrder.getGoods().setName(detailBeans.get(i).getProductname());
				billOrder.getGoods().setPrintflag(detailBeans.get(i).getPrintflag());
				billOrder.setNum(detailBeans.get(i).getQty());
				billOrder.getGoods().setPrice1(detailBeans.get(i).getPrice());

				billOrder.presentflag = detailBeans.get(i).getPresentflag();

				if (billOrder.presentflag != 1) {
					billOrder.totalprice = detailBeans.get(i).getRramt();
				} else {
					billOrder.presentAmount = detailBeans.get(i).getPresentamt();
				}
				billOrder.getGoods().setDscflag(detailBeans.get(i).getDscflag());
				billOrder.getGoods().setTypeid(detailBeans.get(i).getTypeid());
				// 原价
				billOrder.getGoods().setSourprice(detailBeans.get(i).getPriceorg());
				billOrder.getGoods().setUnitname(detailBeans.get(i).getUnit());
				billOrder.getGoods().setSpecid(detailBeans.get(i).getSpecid());
				// 折扣率
				billOrder.discountNum = detailBeans.get(i).getDiscount();
				// 优免金额
				billOrder.disAmount = detailBeans.get(i).getDscamt();
				// 加价金额
				billOrder.addAmount = detailBeans.get(i).getAddamt();
				// 其它金额
				billOrder.otherAmount = detailBeans.get(i).getOtheramt();
				billOrder.sqlflag = detailBeans.get(i).getSqlflag();
				billOrder.subflag = (detailBeans.get(i).getSubqty() > 0) ? 1 : 0;
				billOrder.originalflag = detailBeans.get(i).getOriginalflag();
				// Practice memos are matched by both master id and detail id, the same way as for
				// suit heads.
				billOrder.salePracList = salepracticedb
						.getAllSalePracticeFromSql(currentBean.getId() + "", detailBeans.get(i).getId() + "");
				boiteData.add(billOrder);
			}
		}

		return boiteData;
	}

}
