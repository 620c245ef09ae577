/*
 * Lists PracticeInfoBean entries as selectable rows showing a name and a price. The isPracDish
 * mode decides which per-item flag, isSelect or isAllPrac, drives the highlight and is toggled on
 * click. A click flips that flag on the bean itself, passes the bean to the registered
 * OnClickInterface and redraws every row. The list reference, mode and listener are all shared
 * state that the owner can swap through notifyData, changeIsPracDish and
 * setOnOrderPraClickListener.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.interf.OnClickInterface;

import java.util.ArrayList;

public class PracDetailsAdapter extends RecyclerView.Adapter<PracDetailsAdapter.DetailViewHolder> {
    private Context context;
    /**
     * Kept by reference, so toggled flags land in the caller's own beans. May be null, which only
     * yields an empty list.
     */
    private ArrayList<PracticeInfoBean> data;
    private OnClickInterface inter;

    //是点菜的做法还是查看所有的做法
    private boolean isPracDish;

    public PracDetailsAdapter(Context context, ArrayList<PracticeInfoBean> data, boolean isPracDish) {
        this.context = context;
        this.data = data;
        this.isPracDish = isPracDish;
    }


    /**
     * Must be set before any row can be clicked, because the row click handler calls inter without
     * a null check.
     */
    public void setOnOrderPraClickListener(OnClickInterface clickListener) {
        inter = clickListener;
    }


    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_rela_prac_item, parent, false);
        DetailViewHolder holder = new DetailViewHolder(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {

        // Item is final so the click listener below can flip flags on this exact bean.
        final PracticeInfoBean item = data.get(position);
        // Price is shown with a yuan sign prefixed, e.g. a price of 12.5 becomes "￥12.5".
        String price = "￥" + item.getPrice();
        holder.relPraNamTextView.setText(item.getName());
        holder.relPraPacTextView.setText(price);

        // Both branches apply the same look and differ only in which flag they read. A bean can
        // therefore appear highlighted in one mode and plain in the other.
        if (isPracDish) {
            showSelectPrac(item, holder.relPraNamTextView, holder.relPraPacTextView, holder.selectTextView, holder.relaPracLinearLayout);
        } else {
            showAllPracPrac(item, holder.relPraNamTextView, holder.relPraPacTextView, holder.selectTextView, holder.relaPracLinearLayout);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only the flag of the current mode and leaves the other flag untouched.
                // More than one row may be on at once.
                if (isPracDish) {
                    item.isSelect = !item.isSelect;
                } else {
                    item.isAllPrac = !item.isAllPrac;
                }
                inter.onClick(item);
                // Redraws all rows rather than one, so every row is re-styled from its bean's
                // current flag.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Switching mode redraws the whole list, so the highlight then reflects the other flag on
     * every bean.
     */
    public void changeIsPracDish(boolean isPracDish) {
        this.isPracDish = isPracDish;
        notifyDataSetChanged();
    }


    /**
     * When the flag is on, this shows the select marker, uses the selected text colour on all
     * three texts and uses the pressed background. When it is off, it hides the marker and
     * restores the normal colour and background. Every property is set in both branches, so a
     * recycled row never keeps the previous item's style.
     */
    private void showSelectPrac(PracticeInfoBean item, TextView relPraNamTextView, TextView relPraPacTextView, TextView selectTextView, LinearLayout relaPracLinearLayout) {
        if (item.isSelect) {
            selectTextView.setVisibility(View.VISIBLE);
            relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            selectTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            relaPracLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.wf_prac_details_pre));
        } else {
            selectTextView.setVisibility(View.GONE);
            relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            selectTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            relaPracLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.wf_prac_details_nor));
        }
    }

    private void showAllPracPrac(PracticeInfoBean item, TextView relPraNamTextView, TextView relPraPacTextView, TextView selectTextView, LinearLayout relaPracLinearLayout) {
        if (item.isAllPrac) {
            selectTextView.setVisibility(View.VISIBLE);
            relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            selectTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            relaPracLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.wf_prac_details_pre));
        } else {
            selectTextView.setVisibility(View.GONE);
            relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            selectTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            relaPracLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.wf_prac_details_nor));
        }
    }

    /**
     * Replaces the list reference and redraws. Flags already set on the new beans are shown as
     * they are.
     */
    public void notifyData(ArrayList<PracticeInfoBean> dataAll) {
        this.data = dataAll;
        notifyDataSetChanged();
    }


    class DetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relPraNamTextView)
        TextView relPraNamTextView;
        @BindView(R.id.relPraPacTextView)
        TextView relPraPacTextView;
        @BindView(R.id.selectTextView)
        TextView selectTextView;
        @BindView(R.id.relaPracLinearLayout)
        LinearLayout relaPracLinearLayout;


        DetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
