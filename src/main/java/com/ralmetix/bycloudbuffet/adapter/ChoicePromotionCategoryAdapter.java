/*
 * Shows product categories as a list and, when one is tapped, hands the caller the goods of that
 * category that can still be added to a promotion. The constructor loads all goods and all
 * promotion records once, for the parent store id kept in shared preferences, so each tap filters
 * that cached snapshot. Selection lives in the isSelect flag of each CategoryBean in the caller's
 * list. A tap clears every flag, sets the tapped one, reports the filtered goods through
 * resultInterface and redraws every row so the colours follow.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.CategoryBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionMasterDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class ChoicePromotionCategoryAdapter extends RecyclerView.Adapter<ChoicePromotionCategoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CategoryBean> data;
    private GoodsDB goodsDB;
    /**
     * Goods loaded once in the constructor; taps filter this list and never reload it.
     */
    private ArrayList<GoodsBean> detailData;
    private final ResultInterface resultInterface;
    private final String parentstoreid;
    /**
     * Promotion records whose productid marks goods to leave out of every result.
     */
    private ArrayList<ProductPresentMasterBean> productPresentMasterBeans;

    // 提供一个构造方法，用来初始化实例变量
    public ChoicePromotionCategoryAdapter(ArrayList<CategoryBean> data, Context context,
                                          ResultInterface resultInterface) {
        this.context = context;
        this.data = data;
        goodsDB = new GoodsDB(context);
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        detailData = goodsDB.getAllGoods(parentstoreid);
        ProductPromotionMasterDB productPromotionMasterDB = new ProductPromotionMasterDB(context);
        productPresentMasterBeans = productPromotionMasterDB.getProductPromotionMaster(parentstoreid);
        // Runs after detailData is loaded, since it walks that list; it resets isSelect on every
        // cached goods item.
        clearDetailSelect();
        this.resultInterface = resultInterface;
    }

    /**
     * 清除所有的选择
     */
    private void clearDetailSelect() {
        for (GoodsBean gb : detailData) {
            gb.isSelect = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_choice_promotion_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CategoryBean bean = data.get(position);
        // Unselected rows use the normal item colour and the selected row uses the highlight
        // colour.
        if (!data.get(position).isSelect) {
            holder.nameTextView.setTextColor(context.getResources().getColor(R.color.dish_practice_item));
        } else {
            holder.nameTextView.setTextColor(context.getResources().getColor(R.color.title_back));
        }
        holder.nameTextView.setText(bean.getName() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps at most one category selected.
                clearSelect();
                data.get(position).isSelect = true;
                ArrayList<GoodsBean> gs = new ArrayList<GoodsBean>();
                boolean flag ;
                for (GoodsBean g : detailData) {
                    // Reset for each goods item; a match against any promotion record turns it
                    // off.
                    flag = true;
                    if (g != null) {
                        // Only non-null goods of the tapped category whose suitflag is 0 are
                        // checked; for example, category id 5 keeps only goods with typeid 5.
                        if (g.getTypeid() == bean.getId() && g.suitflag ==0) {
                            // 已参与促销的商品不再列出
                            for (ProductPresentMasterBean productPresentMasterBean : productPresentMasterBeans) {
                                if (productPresentMasterBean.productid == g.id)
                                    flag = false;
                            }
                            if(flag)    gs.add(g);
                        }
                    }
                }
                // The list may be empty when no goods qualify; the caller still receives it.
                resultInterface.success(gs);
                // Redraws every row so the old selection loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    private void clearSelect() {
        for (CategoryBean cateBean : data) {
            cateBean.isSelect = false;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        }
    }
}
