/*
 * Shows a read-only summary of one bill: its number, sale time, total amount, table number, and
 * its orders listed in a RecyclerView through PrintFailAdapter. The caller passes all values to
 * the constructor, and onCreate binds the layout and copies them into the views. The sure button
 * only dismisses the dialog.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.PrintFailAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.BillOrder;

import java.util.ArrayList;

public class PrintTicketFailDialog extends BaseDialog {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.billnoTextView)
    TextView billnoTextView;
    @BindView(R.id.totalPriceTextView)
    TextView totalPriceTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.tableNoTextView)
    TextView tableNoTextView;
    private PrintFailAdapter adapter;
    private String billno;
    private int tableno;
    private String sellTime;
    private double amount;
    private ArrayList<BillOrder> orders;

    /**
     * Values are only stored here. Nothing touches the views until onCreate, because the bound
     * views do not exist before ButterKnife.bind runs. The orders list is kept by reference.
     */
    public PrintTicketFailDialog(@NonNull BaseActivity context, String billno, String sellTime, double amount, ArrayList<BillOrder> orders, int tableno) {
        super(context);
        this.billno = billno;
        this.tableno = tableno;
        this.sellTime = sellTime;
        this.amount = amount;
        this.orders = orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_print_ticket_fail);
        // Must follow setContentView so the bound ids can be found, and must come before initData,
        // which uses the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        adapter = new PrintFailAdapter(context, orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        billnoTextView.setText(billno);
        timeTextView.setText(sellTime);
        // The amount is appended as Java's default double text, so 12.5 shows as ￥12.5 and 10
        // shows as ￥10.0, with no rounding or fixed decimals.
        totalPriceTextView.setText("￥" + amount);
        // Concatenating with an empty string turns the int into text. Passing the int straight to
        // setText would be read as a string resource id.
        tableNoTextView.setText(tableno + "");
    }

    @OnClick(R.id.sureButton)
    public void onViewClicked() {
        dismiss();
    }
}
