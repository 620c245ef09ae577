/*
 * Lists a package's dishes in a vertical RecyclerView and returns the adapter's selection through
 * a suitPackageReturninterface. The constructor only stores the inputs. onCreate sets the layout,
 * binds the views, and then runs initParams, initView and initEvents, in that order. The number
 * button finds the dish marked last-selected and opens a ChangePriceNumDialog. It passes the
 * quantity still free in that dish's package, and writes the confirmed quantity back onto the dish
 * bean. The back area cancels and closes; the sure button hands back adapter.getSelectData() and
 * closes.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.SelectPackageAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.PackageBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.IUi;
import com.ralmetix.bycloudbuffet.interf.suitPackageReturninterface;

import java.util.ArrayList;
import java.util.List;

public class SelectPackageDialog extends BaseDialog implements IUi{

    @BindView(R.id.suitNameTextView)
    TextView suitNameTextView;
    @BindView(R.id.suitBackImageView)
    LinearLayout suitBackImageView;
    @BindView(R.id.suitRecyclerView)
    RecyclerView suitRecyclerView;
    @BindView(R.id.numberButton)
    Button numberButton;
    @BindView(R.id.sureButton)
    Button sureButton;

    /**
     * Package entries shown in the list; changeSuitNumber also scans them for the last-selected
     * dish.
     */
    ArrayList<PackageBean> data;
    BaseActivity context;
    String packageName;
    String packagePrice;


    private SelectPackageAdapter adapter;

    /**
     * Receives cancel() when the back area is tapped, or returnData() with the adapter's selection
     * when sure is tapped.
     */
    suitPackageReturninterface inter;


    public SelectPackageDialog(BaseActivity context,String packageName,String packagePrice,ArrayList<PackageBean> data,suitPackageReturninterface inter) {
        super(context);
        // With the dialog not cancelable, the back key does not close it, so only the back area or
        // the sure button ends it and reports to inter.
        setCancelable(false);
        this.context=context;
        this.packageName=packageName;
        this.packagePrice=packagePrice;
        this.data=data;
        this.inter=inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
        // Binding has to follow initStyle, because the views are looked up in the content view
        // that initStyle sets.
        ButterKnife.bind(this);
        initParams();
        initView();
        initEvents();


    }

    private void initStyle(){
        setContentView(R.layout.dialog_select_package);


    }




    @Override
    public void initParams() {
        suitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        suitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        suitNameTextView.setText(packageName);


    }

    @Override
    public void initView() {


        // The adapter gets the same data list and the activity, and later answers getSelectData()
        // for the sure button.
        adapter=new SelectPackageAdapter(data,context);
        suitRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {

    }

    @OnClick({R.id.suitBackImageView, R.id.numberButton, R.id.sureButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suitBackImageView:
                // Dismisses first and then reports the cancel.
                dismiss();
                inter.cancel();
                break;
            case R.id.numberButton:
                changeSuitNumber();


                break;
            case R.id.sureButton:
                // Reads the selection before dismissing, so the callback gets it while the dialog
                // is still open.
                inter.returnData(adapter.getSelectData());
                dismiss();
                break;
        }
    }

    /**
     * Works out how many units the last-selected dish may take. Example: maxselect 5, selected
     * dishes with qty 2 and 1, and the last-selected one is the qty-1 dish. Then sumNum is 3,
     * commitNum is 5 - 3 = 2, and adding back its own 1 gives 3.
     */
    private void changeSuitNumber(){
        PackageBean packageBean=null;
        final PackageDishDetailBean  finalDetailBean;
        PackageDishDetailBean  detailBean=null;
        // the last selected dish decides which package is edited
        for (PackageBean bean:data){
            List<PackageDishDetailBean> detailBeanList=bean.getDetailList();
            // If more than one dish carries the last-select flag, the one met last in the loop
            // wins, because each match overwrites the previous.
            for (PackageDishDetailBean beanDetail:detailBeanList){
                if ( beanDetail.isLastSelect()){
                    packageBean=bean;
                    detailBean=beanDetail;
                }
            }
        }

        // No dish is flagged, so only a toast is shown and no quantity dialog opens.
        if (packageBean==null){
            showToastMsg(context,context.getString(R.string.no_select_suitpackage_dish));
        }else {
            int sumNum=0;
            List<PackageDishDetailBean> detailBeanList=packageBean.getDetailList();
            for (PackageDishDetailBean beanDetail:detailBeanList) {
                if (beanDetail.isSelect) {
                    // The cast to int drops any fractional part of each quantity as it is added.
                    sumNum = (int) (sumNum + beanDetail.getQty());
                }
            }
            int commitNum=packageBean.maxselect-sumNum;

            // A selected dish's own quantity is already counted in sumNum, so it is added back to
            // leave room for its current amount.
            if (detailBean.isSelect){
                commitNum = (int) (commitNum + detailBean.getQty());
            }
            // The listener below needs an effectively final reference to the dish.
            finalDetailBean=detailBean;

            ChangePriceNumDialog dialog=new ChangePriceNumDialog(context, 3,detailBean.name, commitNum, new IDialogListener() {
                @Override
                public void onSelect(Context context, IDialogEvent event, Object... objs) {
                   if(event== IDialogEvent.SURE){
                       // On SURE the first argument is read as a Double and stored as the dish's
                       // new quantity. The adapter is then told to redraw all rows.
                       double num=(Double) objs[0];
                       finalDetailBean.setQty(num);
                       adapter.notifyDataSetChanged();
                   }
                }
            });
            dialog.show();


        }

    }
    private void selectSuitPackage(){


    }

}
