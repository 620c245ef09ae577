/*
 * Shows a read-only list of BillOrder entries, one row per order, with the goods name and the
 * total price. There is no click handling, and the list is fixed at construction.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.BillOrder;

import java.util.ArrayList;

public class PrintFailAdapter extends RecyclerView.Adapter<PrintFailAdapter.ViewHolder>{

    private ArrayList<BillOrder> orders;
    private final Context context;

    public PrintFailAdapter(Context context,ArrayList<BillOrder> orders) {
        this.orders = orders;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_print_fail, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the name through the order's goods object, so each order is expected to carry a
        // non-null goods.
        holder.nameTextView.setText(orders.get(position).goods.getName());
        // Total price is shown with a yuan sign prefixed, e.g. a totalprice of 30 shows "￥30".
        holder.totalPriceTextView.setText("￥"+orders.get(position).totalprice);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return orders!=null?orders.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.nameTextView)
        TextView nameTextView;
        @BindView(R.id.totalPriceTextView)
        TextView totalPriceTextView;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
