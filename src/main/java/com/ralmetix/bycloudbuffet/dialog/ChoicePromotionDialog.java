/*
 * Lets the user pick gift items for a promotion. onCreate sizes the window to three quarters of
 * the screen width and sets up a three-column grid. For type 1 it loads the promotion's detail
 * rows and hides the category list. For other types it lists the categories and swaps the grid's
 * goods whenever a category hands its goods over. On sure, onClick collects the selected detail
 * rows or the adapter's temp goods, reports an empty choice through fail, and otherwise dismisses
 * and passes the list to success. Cancel only dismisses.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.ChoicePromotionCategoryAdapter;
import com.ralmetix.bycloudbuffet.adapter.ShowPromotionDetailAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.bean.ProductPromotionDetailBean;
import com.ralmetix.bycloudbuffet.db.CategoryDb;
import com.ralmetix.bycloudbuffet.db.ProductPromotionDetailDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;

import java.util.ArrayList;

/**
 * 促销赠品选择：type 1（套餐）从促销明细中选，回传 ArrayList&lt;ProductPromotionDetailBean&gt;；
 * 其它按分类选商品，回传 ArrayList&lt;GoodsBean&gt;。最多选 limitqty 件，未选时 fail。
 */
public class ChoicePromotionDialog extends BaseDialog implements View.OnClickListener {
	private final ProductPresentMasterBean promo;
	private final String parentstoreid;
	private final ResultInterface inter;
	private ShowPromotionDetailAdapter detailAdapter;
	/**
	 * Filled only for type 1, and onClick reads it only in that branch.
	 */
	private ArrayList<ProductPromotionDetailBean> details;

	/**
	 * goods is the caller's menu list; it is not offered here, because the caller renames and
	 * reprices the chosen goods, so they come from the category adapter's own copies instead.
	 */
	public ChoicePromotionDialog(BaseActivity context, ArrayList<GoodsBean> goods, ProductPresentMasterBean promo,
								 String parentstoreid, ResultInterface inter) {
		super(context);
		// Closing only through its buttons means the caller hears from success or fail, except on
		// cancel.
		setCancelable(false);
		this.promo = promo;
		this.parentstoreid = parentstoreid;
		this.inter = inter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice_promotion);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Example: a display 1280 pixels wide gives a dialog 960 pixels wide.
		p.width = context.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		getWindow().setAttributes(p);
		((TextView) findViewById(R.id.promotionTitleTextView)).setText("请选择赠品（最多" + (int) promo.limitqty + "件）");
		RecyclerView categoryRecyclerView = (RecyclerView) findViewById(R.id.promotionCategoryRecyclerView);
		RecyclerView detailRecyclerView = (RecyclerView) findViewById(R.id.promotionDetailRecyclerView);
		detailRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		if (promo.type == 1) {
			categoryRecyclerView.setVisibility(View.GONE);
			// The master id goes in as text, so id 7 is passed as "7".
			details = new ProductPromotionDetailDB(context).getProductPromotionDetailByMasterId("" + promo.getId());
			detailAdapter = new ShowPromotionDetailAdapter(context, details, parentstoreid, promo);
		} else {
			// The grid stays empty until a category hands over its goods.
			detailAdapter = new ShowPromotionDetailAdapter(context, new ArrayList<GoodsBean>(), promo);
			categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
			// A category tap hands over its goods, which replace the right-hand list.
			categoryRecyclerView.setAdapter(new ChoicePromotionCategoryAdapter(
					new CategoryDb(context).getAllCategory(parentstoreid), context, new ResultInterface() {
				@Override
				public void success(Object... objs) {
					// Unchecked cast: the category adapter must pass an ArrayList<GoodsBean> as
					// its first argument, or this throws ClassCastException.
					detailAdapter.setData((ArrayList<GoodsBean>) objs[0]);
				}

				@Override
				public void fail(String errStr) {
				}
			}));
		}
		detailRecyclerView.setAdapter(detailAdapter);
		findViewById(R.id.sureButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() != R.id.sureButton) {
			// Cancel calls neither success nor fail.
			dismiss();
			return;
		}
		// The two branches yield different element types, so the caller has to check promo.type
		// before casting the list.
		ArrayList<?> list;
		if (promo.type == 1) {
			ArrayList<ProductPromotionDetailBean> chosen = new ArrayList<>();
			for (ProductPromotionDetailBean d : details) {
				if (d.isSelect) {
					chosen.add(d);
				}
			}
			list = chosen;
		} else {
			// A copy, so later changes in the adapter do not alter the list handed to the caller.
			list = new ArrayList<>(detailAdapter.getTempGoodsData());
		}
		// The caller divides the gift price by the list size, so an empty choice is refused.
		if (list.isEmpty()) {
			inter.fail("请选择赠品");
			return;
		}
		// Dismissed only on success; after fail the dialog stays open for another choice.
		dismiss();
		// The list arrives as the single vararg, objs[0].
		inter.success(list);
	}
}
