/*
 * Shows the dish categories of the ordering screen, highlights the selected one and shows a badge
 * with each category's count. A tap reports the category id through the callback, then clears
 * every isSelect flag in the list, sets the tapped one and redraws all rows. The badge reads
 * cateNum from each CategoryBean. setCateNumDatas adds to that count and notifyData swaps in a new
 * list, and both redraw afterwards.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.CategoryBean;
import com.ralmetix.bycloudbuffet.interf.DishOnCateCallBack;

import java.util.ArrayList;

/**
 * 点餐页面的 分类 RecyclerView 适配器
 */
public class DishCateAdapter extends RecyclerView.Adapter<DishCateAdapter.cateViewHolder> {
    /**
     * Set through setOnCateClickListener; it must be set before any row is tapped, because the
     * click handler calls it without a null check.
     */
    private DishOnCateCallBack onClick;
    private Context context;
    private ArrayList<CategoryBean> datas;

    public DishCateAdapter(ArrayList<CategoryBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnCateClickListener(DishOnCateCallBack onClick) {
        this.onClick = onClick;
    }

    @Override
    public cateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_dish_cate_item, parent, false);
        return new cateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(cateViewHolder holder, int position) {
        final CategoryBean item = datas.get(position);
        // A null entry is skipped, so its row gets no new text, colours or click listener.
        if (item != null) {
            final int cateId = item.getId();
            holder.cateNameTextView.setText(item.getName());
            setCateNumData(item, holder.cateNumTextView);
            showSelectCate(item, holder.cateItemRelativeLayout, holder.cateNumTextView,
                    holder.cateNameTextView);
            holder.cateItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before the flags change, so it sees the previous
                    // selection.
                    onClick.onDishCateClickListener(cateId);
                    clearSelect(datas);
                    item.isSelect = true;
                    DishCateAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas != null ? datas.size() : 0;
    }

    private void showSelectCate(CategoryBean item, RelativeLayout relativeLayout,
                                TextView cateNumTextView,
                                TextView cateNameTextView) {
        // Selected rows get white text and the _pre shapes; the other rows use the _nor shapes and
        // the normal name colour.
        if (item.isSelect) {
            cateNameTextView.setTextColor(context.getResources().getColor(R.color.white));
            relativeLayout.setBackgroundResource(R.drawable.shape_cate_btn_pre);
            cateNumTextView.setBackgroundResource(R.drawable.shape_cate_btn_num_pre);
        } else {
            cateNameTextView.setTextColor(context.getResources().getColor(R.color.dishFontName));
            relativeLayout.setBackgroundResource(R.drawable.shape_cate_btn_nor);
            cateNumTextView.setBackgroundResource(R.drawable.shape_cate_btn_num_nor);
        }
    }

    /**
     * 逻辑：当拥有XX种的时候显示
     *
     * @param item 分类 bean 类
     */
    private void setCateNumData(CategoryBean item, TextView cateNumTextView) {
        if (item.getCateNum() > 0) {
            // The cast drops any fraction, so a count of 2.5 shows as 2.
            String number = (int) item.getCateNum() + "";
            cateNumTextView.setVisibility(View.VISIBLE);
            cateNumTextView.setText(number);
        } else {
            // Zero or negative counts hide the badge instead of showing 0.
            cateNumTextView.setVisibility(View.GONE);
        }
    }

    private void clearSelect(ArrayList<CategoryBean> cate) {
        if (cate.size() > 0) {
            for (CategoryBean item : cate) {
                item.isSelect = false;
            }
        }
    }

    /**
     * 提供一个 用来主动更新数据的方法
     */
    public void notifyData(ArrayList<CategoryBean> datas) {
        // Replaces the reference, so later taps and count updates act on the new list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setCateNumDatas(int id, double num) {
        // Adds num to cateNum of every category whose id matches, so a negative num lowers it; a
        // count of 2 plus a num of 1 shows 3. An id of 0 or less changes nothing but still
        // redraws.
        if (id > 0) {
            for (CategoryBean item : datas) {
                if (item.id == id) {
                    item.cateNum = item.cateNum + num;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 点餐页面的 分类 RecyclerView 中的 item 的 ButterKnife 的ViewHolder
     */
    class cateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cateNameTextView)
        TextView cateNameTextView;
        @BindView(R.id.cateNumTextView)
        TextView cateNumTextView;
        @BindView(R.id.cateItemRelativeLayout)
        RelativeLayout cateItemRelativeLayout;

        cateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
