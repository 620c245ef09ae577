/*
 * Lets the customer choose eat-in or takeout for an order passed in by the caller, with a rotating
 * image banner from stored preferences above the order list and total. onCreate binds views, loads
 * the images, sets the pager timing, reads the intent data, and only then checks the bill number,
 * which comes from that data. Either choice opens SelloutActivity with the same order data; when
 * the stored TABLE_NO_SET is not "0", a dialog first asks for a table number. The bill number is
 * replaced by a fresh one from the application when its date is stale and every time the screen
 * restarts, and each new one is saved under "NEXTNEWBILL".
 */
package com.ralmetix.bycloudbuffet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.DingingModeOrderAdapter;
import com.ralmetix.bycloudbuffet.adapter.RollerImageAdapter;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.dialog.TableNoInputDialog;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

public class DingingModeActivity extends BaseActivity {

    @BindView(R.id.rollpagerView)
    RollPagerView rollpagerView;
    @BindView(R.id.eatInImageView)
    ImageView eatInImageView;
    @BindView(R.id.takeoutImageView)
    ImageView takeoutImageView;
    @BindView(R.id.orderRecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.backButton)
    Button backButton;
    @BindView(R.id.allMoneyTextView)
    TextView allMoneyTextView;

    private RollerImageAdapter adapter;
    /**
     * This is the list backing the banner adapter, and getImages clears and refills it.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    private DingingModeOrderAdapter orderAdapter;
    private ArrayList<BillOrder> orders;
    /**
     * amount is shown on screen and forwarded; discount is only forwarded.
     */
    private double amount,discount;//总价、折扣
    private String billno; //订单号
    /**
     * The value "0" means no table number is asked for.
     */
    private String tableNoSet;
    private int payType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinging_mode);
        // Binding must come before getImages, which already uses rollpagerView.
        ButterKnife.bind(this);
        getImages();
        initSetView();
        getData();
        // This needs billno from getData; a missing "billno" extra gives a NullPointerException,
        // and one shorter than 11 characters throws from substring.
        checkDateRightBillno();
    }

    // 订单号中的日期不是今天时重新生成订单号
    private void checkDateRightBillno(){
        // This takes the six characters that end five before the end: for a 13-character billno
        // that is indices 2 to 7, which must equal today's yyMMdd. The last five characters are
        // not checked.
        String billDate=billno.substring(billno.length()-11,billno.length()-5);
       String now=DateUtils.getTimeStamp("yyMMdd");
        if (!billDate.equals(now)){
            newBill();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        newBill();
    }
    private void newBill(){
        // genNextTicket advances the application's ticket sequence, and its showTicket text
        // becomes the bill number.
        billno= ByCloundApplication.getInstance().genNextTicket().showTicket;
        SharedPreferencesUtil.putString("NEXTNEWBILL", billno);
    }
    private void initSetView() {
        //设置播放时间间隔
        rollpagerView.setPlayDelay(5000);
        //设置动画
        rollpagerView.setAnimationDurtion(1000);
        //设置适配器
        adapter = new RollerImageAdapter(this, imgs);
        // This replaces the adapter getImages set with a new one over the same imgs list.
        rollpagerView.setAdapter(adapter);
    }


    @OnClick({R.id.eatInImageView, R.id.takeoutImageView, R.id.backButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eatInImageView:
                // With no table number prompt, -1 is passed, so toSellout adds no "tableno" extra.
                // Only this path finishes the activity; the dialog path leaves it on the back
                // stack.
                if ("0".equals(tableNoSet)) {
                    toSellout(false,-1);
                    finish();
                } else {
                    new TableNoInputDialog(this, new ResultInterface() {
                        @Override
                        public void success(Object... t) {
                            // The dialog's first result must be an Integer or the cast throws;
                            // fail does nothing, so a failed dialog just stays on this screen.
                            toSellout(false,(Integer) t[0]);
                        }

                        @Override
                        public void fail(String error) {
                        }
                    }).show();
                }
                break;
            case R.id.takeoutImageView:
                if ("0".equals(tableNoSet)) {
                    toSellout(true,-1);
                    finish();
                } else {
                    new TableNoInputDialog(this, new ResultInterface() {
                        @Override
                        public void success(Object... t) {
                            // This is the same dialog flow as eat-in, but with isPackage set to
                            // true.
                            toSellout(true,(Integer) t[0]);
                        }

                        @Override
                        public void fail(String error) {
                        }
                    }).show();
                }
                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    /**
     * 跳转到售卖页面
     *
     * @param isPackage 是否打包
     */
    private void toSellout(boolean isPackage,int tableNo) {
        Intent intent = new Intent(DingingModeActivity.this, SelloutActivity.class);
        intent.putParcelableArrayListExtra("billOrders", orders);
        intent.putExtra("billno", billno);
        intent.putExtra("isPackage", isPackage);
        intent.putExtra("amount", amount);
        intent.putExtra("discount", discount);
        intent.putExtra("payType", payType);
        // -1 is the marker for no table number, so a table number of -1 from the dialog would also
        // be left out.
        if (tableNo!=-1){
            intent.putExtra("tableno", tableNo);
        }
        startActivity(intent);
    }

    public void getImages() {
        imgs.clear();
        String img4 = SharedPreferencesUtil.getString("img4", "");
        String img5 = SharedPreferencesUtil.getString("img5", "");
        String img6 = SharedPreferencesUtil.getString("img6", "");
        String img7 = SharedPreferencesUtil.getString("img7", "");
        String img8 = SharedPreferencesUtil.getString("img8", "");
        if (!TextUtils.isEmpty(img4)) {
            imgs.add(img4);
        }
        if (!TextUtils.isEmpty(img5)) {
            imgs.add(img5);
        }
        if (!TextUtils.isEmpty(img6)) {
            imgs.add(img6);
        }
        if (!TextUtils.isEmpty(img7)) {
            imgs.add(img7);
        }
        if (!TextUtils.isEmpty(img8)) {
            imgs.add(img8);
        }
        // An empty string is a placeholder so the pager always has a page; if img4 to img8 are all
        // empty, the list becomes [""].
        if (imgs.size()==0){
            imgs.add("");
        }
        adapter = new RollerImageAdapter(this, imgs);
        rollpagerView.setAdapter(adapter);
    }

    public void getData() {
        orders = getIntent().getParcelableArrayListExtra("billOrders");
        billno = getIntent().getStringExtra("billno");
        payType = getIntent().getIntExtra("payType", 0);
        amount = getIntent().getDoubleExtra("amount", 0.0);
        discount = getIntent().getDoubleExtra("discount", 0.0);
        // The amount uses Java's double formatting, so 12.5 shows as "￥12.5" and 12 shows as
        // "￥12.0".
        allMoneyTextView.setText("￥"+amount);

        // This defaults to "0" when it has never been stored, which skips the table number dialog.
        tableNoSet = SharedPreferencesUtil.getString("TABLE_NO_SET", "0");
        orderAdapter = new DingingModeOrderAdapter(orders, this);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.setAdapter(orderAdapter);
    }
}
