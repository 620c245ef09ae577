/*
 * Lets the user pick a dish's spec, its practices, or both, as chosen by flag, and reports the
 * result to an IDialogListener. onCreate makes the window background transparent, sets the layout
 * and binds views. It then sets 3- and 4-column grids, shows the sections flag calls for, and
 * attaches both adapters. Sure runs getDishSpecRelaPrac. It reads the isSelect flags on the spec
 * and practice beans, adds one to saleqty on each WarnProductBean matching the chosen spec, and
 * sends SURE with the payload that fits flag. Cancel sends CANCEL. The back key cannot close it.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.RelaPracAdapter;
import com.ralmetix.bycloudbuffet.adapter.SpecInfoAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.IUi;

import java.util.ArrayList;
import java.util.List;

public class SpecRelaPracDialog extends BaseDialog implements IUi {
    /**
     * May be null; each event call checks it first.
     */
    private IDialogListener listener;
    private ArrayList<GoodSpecInfoBean> goodsSpecInfoList;
    private GoodsBean goodsBean;
    private ArrayList<SalePracticeBean> salepracticeList;
    /** 1: 仅选择规格, 2: 仅选择做法, 3: 规格及做法都参与选择 */
    private int flag;
    /**
     * Entries whose saleqty is raised in place when their productid and specid match the confirmed
     * spec.
     */
    private List<WarnProductBean> warnProductBeans;

    BaseActivity context;
    @BindView(R.id.dishNameTextView)
    TextView dishNameTextView;
    @BindView(R.id.dishSpecRecyclerView)
    RecyclerView dishSpecRecyclerView;
    @BindView(R.id.specLinearLayout)
    LinearLayout specLinearLayout;
    @BindView(R.id.dishRelaPracRecyclerView)
    RecyclerView dishRelaPracRecyclerView;
    @BindView(R.id.relaPracLinearLayout)
    LinearLayout relaPracLinearLayout;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.sureButton)
    Button sureButton;

    public SpecRelaPracDialog(BaseActivity context, int flag, GoodsBean goodsBean, ArrayList<GoodSpecInfoBean> goodsSpecInfoList
            , List<WarnProductBean> warnProductBeans, ArrayList<SalePracticeBean> salepracticeList, IDialogListener listener) {
        super(context);
        setCancelable(false);
        this.context = context;
        this.warnProductBeans = warnProductBeans;
        this.flag = flag;
        this.goodsBean = goodsBean;
        this.goodsSpecInfoList = goodsSpecInfoList;
        this.salepracticeList = salepracticeList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dish_spec_rela_practice_dialog);

        ButterKnife.bind(this);
        initParams();
        initView();
        initEvents();

    }

    @Override
    public void initParams() {
        // Specs are laid out three per row and practices four per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        dishSpecRecyclerView.setLayoutManager(manager);

        GridLayoutManager manager1 = new GridLayoutManager(context, 4);
        dishRelaPracRecyclerView.setLayoutManager(manager1);

    }

    @Override
    public void initView() {
        // Without a goods bean the name view keeps whatever text the layout gives it.
        if (goodsBean != null) {
            dishNameTextView.setText(goodsBean.getName());
        }
        // A flag other than 1, 2 or 3 leaves both sections as the layout defines them.
        if (flag == 1) {
            specLinearLayout.setVisibility(View.VISIBLE);
            relaPracLinearLayout.setVisibility(View.GONE);
        } else if (flag == 2) {
            specLinearLayout.setVisibility(View.GONE);
            relaPracLinearLayout.setVisibility(View.VISIBLE);
        } else if (flag == 3) {
            specLinearLayout.setVisibility(View.VISIBLE);
            relaPracLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvents() {
        // Both adapters are attached whatever the flag, so a hidden section still has its list
        // bound.
        SpecInfoAdapter adapter = new SpecInfoAdapter(context, goodsSpecInfoList,warnProductBeans);
        dishSpecRecyclerView.setAdapter(adapter);

        RelaPracAdapter adapter1 = new RelaPracAdapter(context, salepracticeList);
        dishRelaPracRecyclerView.setAdapter(adapter1);
    }

    @OnClick({R.id.cancelButton, R.id.sureButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelButton:
                if (listener != null) {
                    // CANCEL carries no payload.
                    listener.onSelect(context, IDialogEvent.CANCEL);
                }
                dismiss();
                break;
            case R.id.sureButton:
                getDishSpecRelaPrac();
                break;
        }
    }

    /**
     * Builds the result for the current flag. Each branch that reports SURE also dismisses. A spec
     * branch with no valid spec shows a toast and keeps the dialog open.
     */
    private void getDishSpecRelaPrac() {
        if (flag == 1) {
            // Starts from a fresh bean, so with nothing selected b stays that bean and the id
            // check below decides the outcome.
            GoodSpecInfoBean b = new GoodSpecInfoBean();
            // If several specs are flagged, the last one in the list is used.
            for (GoodSpecInfoBean specInfo : goodsSpecInfoList) {
                if (specInfo.isSelect) {
                    b = specInfo;
                }
            }
            // This counter update runs before the id check below.
            for (WarnProductBean warnBean:warnProductBeans){
                if ((b.productid==warnBean.productid)&&(b.specid==warnBean.specid)){
                    warnBean.saleqty=warnBean.saleqty+1;
                }
            }
            // A positive id counts as a chosen spec and is sent as the only payload; otherwise the
            // tip toast is shown.
            if (b.getId() > 0) {
                if (listener != null) {
                    listener.onSelect(context, IDialogEvent.SURE, b);
                }
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.no_spec_select_tips), Toast.LENGTH_LONG).show();
            }
        } else if (flag == 2) {
            // Practices are optional here: the list may be empty and the dialog still reports SURE
            // and closes.
            ArrayList<SalePracticeBean> selectedPracList = new ArrayList<>();
            for (int i = 0; i < salepracticeList.size(); i++) {
                SalePracticeBean b = salepracticeList.get(i);
                if (b.isSelect) {
                    selectedPracList.add(b);
                }
            }
            if (listener != null) {
                // The payload is a single ArrayList of selected practices, kept in list order.
                listener.onSelect(context, IDialogEvent.SURE, selectedPracList);
            }
            dismiss();
        } else if (flag == 3) {
            GoodSpecInfoBean b = new GoodSpecInfoBean();
            for (GoodSpecInfoBean specInfo : goodsSpecInfoList) {
                if (specInfo.isSelect) {
                    b = specInfo;
                }
            }
            for (WarnProductBean warnBean:warnProductBeans){
                if ((b.productid==warnBean.productid)&&(b.specid==warnBean.specid)){
                    warnBean.saleqty=warnBean.saleqty+1;
                }
            }
            // Collected before the id check, but only sent if a spec was chosen.
            ArrayList<SalePracticeBean> selectedPracList = new ArrayList<>();
            for (int i = 0; i < salepracticeList.size(); i++) {
                SalePracticeBean b1 = salepracticeList.get(i);
                if (b1.isSelect) {
                    selectedPracList.add(b1);
                }
            }
            if (b.getId() > 0) {
                if (listener != null) {
                    // Two payload items: the spec first, then the practice list.
                    listener.onSelect(context, IDialogEvent.SURE, b, selectedPracList);
                }
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.no_spec_select_tips), Toast.LENGTH_LONG).show();
            }
        }

    }
}
