/*
 * Shows the items of an order, one row each, with the goods name, the chosen practice memos, the
 * quantity and the total price, all read from the caller's BillOrder list.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.util.GetNorNum;

import java.util.ArrayList;

public class DingingModeOrderAdapter extends RecyclerView.Adapter<DingingModeOrderAdapter.ViewHolder> {
    private ArrayList<BillOrder> data;
    private Context context;

    public DingingModeOrderAdapter(ArrayList<BillOrder> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_dingingmode_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillOrder billOrder = data.get(position);
        holder.nameTextView.setText(billOrder.goods.getName());
        holder.memoTextView.setText(getMemoString(billOrder.getSalePracList()));
        holder.numTextView.setText(billOrder.num + "");
        // Any total under 0.01, zero or negative included, is shown as 0.01 instead of being
        // formatted.
        if (billOrder.totalprice < 0.01) {
            holder.totalPriceTextView.setText("0.01");
        } else {
            // Other totals are formatted through GetNorNum with 2 as the precision argument.
            holder.totalPriceTextView.setText(GetNorNum.getNormalAmount(billOrder.totalprice, 2) + "");
        }
    }

    /**
     * Joins memo names with the 、 separator; for memos a and b, each append adds a trailing 、,
     * giving a、b、, and the final delete trims it to a、b.
     */
    private String getMemoString(ArrayList<SalePracticeBean> salePracList) {
        StringBuilder sb = new StringBuilder();
        // An empty list returns an empty string, which also keeps the delete below from running on
        // an empty builder.
        if (salePracList.size() == 0) {
            return sb.toString();
        }
        for (SalePracticeBean spb : salePracList) {
            sb.append(spb.memoname + "、");
        }
        sb.delete(sb.length()-1,sb.length());

        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTextView)
        TextView nameTextView;
        @BindView(R.id.memoTextView)
        TextView memoTextView;
        @BindView(R.id.numTextView)
        TextView numTextView;
        @BindView(R.id.totalPriceTextView)
        TextView totalPriceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by their ids.
            ButterKnife.bind(this, itemView);

        }
    }
}
