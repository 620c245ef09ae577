/*
 * Lists SalePracticeBean entries as toggleable rows showing the memo name and the price. Tapping a
 * row's container flips isSelect on the bean itself and redraws the list. Selection state
 * therefore lives in the beans, not in the adapter, and several beans may be selected at once.
 * notifyData swaps the list reference and redraws.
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
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;

import java.util.ArrayList;

public class RelaPracAdapter extends RecyclerView.Adapter<RelaPracAdapter.relaPracViewHolder> {

    private Context context;
    private ArrayList<SalePracticeBean> data;

    public RelaPracAdapter(Context context, ArrayList<SalePracticeBean> data) {
        this.context = context;
        this.data = data;

    }

    @NonNull
    @Override
    public relaPracViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_rela_prac_item, parent, false);
        relaPracViewHolder holder = new relaPracViewHolder(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull relaPracViewHolder holder, int position) {

        final SalePracticeBean item = data.get(position);
        // Price is prefixed with a yuan sign, e.g. 8 becomes "￥8".
        String price = "￥" + item.getPrice();
        // Shows getMemoname rather than a separate name field.
        holder.relPraNamTextView.setText(item.getMemoname());
        holder.relPraPacTextView.setText(price);


        // When selected, the marker is shown, the pressed background is used and the selected
        // colour is applied. Otherwise the marker is hidden and the normal background and name
        // colours are restored, so recycled rows do not keep an old state.
        if (item.isSelect) {
            holder.selectTextView.setVisibility(View.VISIBLE);
            holder.relaPracLinearLayout.setBackgroundResource(R.drawable.wf_prac_details_pre);
            holder.relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            holder.relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            holder.selectTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
        } else {
            holder.selectTextView.setVisibility(View.GONE);
            holder.relaPracLinearLayout.setBackgroundResource(R.drawable.wf_prac_details_nor);
            holder.relPraNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            holder.relPraPacTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
        }


        // The listener sits on the container layout, not on itemView, so only taps inside that
        // layout toggle the row.
        holder.relaPracLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the captured bean's flag, and the full redraw re-applies the styling above
                // to every row.
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {

        // Returns zero for a null list.
        return data != null ? data.size() : 0;
    }


    public void notifyData(ArrayList<SalePracticeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    class relaPracViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relPraNamTextView)
        TextView relPraNamTextView;
        @BindView(R.id.relPraPacTextView)
        TextView relPraPacTextView;
        @BindView(R.id.selectTextView)
        TextView selectTextView;
        @BindView(R.id.relaPracLinearLayout)
        LinearLayout relaPracLinearLayout;


        relaPracViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
