/*
 * Lets the user choose cooking practices either for one dish (flag 1) or for the whole bill (flag
 * 2), and writes the choices into the shared BillOrder list while keeping each order's addAmount
 * and totalprice in step. The practice catalogue is loaded from PracticeMemoDB. Existing choices
 * are marked on the catalogue beans through isSelect or isAllPrac, and the grid shows those beans.
 * On confirm, the chosen mode rewrites the orders' practice lists, removeBillOrderPra drops
 * duplicate entries and takes back their charge, and the listener receives the changed list.
 * Cancel reports CANCEL and leaves billOrders untouched.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.PracDetailsAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PracOrderSelectBean;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.IUi;
import com.ralmetix.bycloudbuffet.interf.OnClickInterface;
import com.ralmetix.bycloudbuffet.util.CheckClickToFastUtil;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderPracDialog extends BaseDialog implements IUi {

    @BindView(R.id.orderPraRecyclerView)
    RecyclerView orderPraRecyclerView;
    @BindView(R.id.praTitleTextView)
    TextView praTitleTextView;
    @BindView(R.id.sureButton)
    Button sureButton;

    /**
     * May be null; every call through it is null-checked.
     */
    private IDialogListener listener;
    private Context context;
    private PracDetailsAdapter detailsAdapter;
    /**
     * Reloaded from the database in each initParams call. Selection state lives in the flags of
     * these beans.
     */
    private ArrayList<PracticeInfoBean> pracInfoList = null;
    /**
     * 1 means one dish and 2 means the whole bill. initView builds the adapter only for these two
     * values, and initEvents dereferences it.
     */
    private int flag;
    /**
     * Set only by the first constructor and used only when flag is 1, together with groupposition.
     */
    private int productid;
    private int groupposition;
    private ArrayList<BillOrder> billOrders;
    /**
     * Set only by the second constructor. It is the caller's own list: mode 2 reads it to
     * preselect entries, then clears and refills it in place on confirm.
     */
    private ArrayList<PracOrderSelectBean> seleOrderPraList;

    public OrderPracDialog(BaseActivity context, int flag, int productid, int groupposition, ArrayList<BillOrder> billOrders, IDialogListener listener) {
        super(context);
        // Back and outside taps cannot close the dialog, so it is closed through the buttons,
        // which notify the listener.
        setCancelable(false);
        this.context = context;
        this.flag = flag;
        this.productid = productid;
        this.groupposition = groupposition;
        this.billOrders = billOrders;
        this.listener = listener;
    }

    public OrderPracDialog(BaseActivity context, int flag, ArrayList<BillOrder> billOrders, ArrayList<PracOrderSelectBean> seleOrderPraList, IDialogListener listener) {
        super(context);
        setCancelable(false);
        this.context = context;
        this.flag = flag;
        this.seleOrderPraList = seleOrderPraList;
        this.billOrders = billOrders;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_order_practice);
        ButterKnife.bind(this);
        // initParams must run before initView, because the adapter is built from pracInfoList with
        // its selection flags already set.
        initParams();
        initView();
        initEvents();
    }

    @Override
    public void initParams() {
        // The saved parent store id selects which practices are loaded. It defaults to an empty
        // string when none is saved.
        String parentStoreId = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        pracInfoList = new PracticeMemoDB(context).getAllPracticeInfo(parentStoreId);
        if (this.flag == 1) {
            selectDishPrac();
        } else {
            // Any flag other than 1 takes this branch, which needs seleOrderPraList to be
            // non-null.
            selectOrderPrac();
        }
    }

    @Override
    public void initView() {
        if (flag == 1) {
            praTitleTextView.setText(context.getString(R.string.dishPracTitle));
        } else if (flag == 2) {
            praTitleTextView.setText(context.getString(R.string.orderPracTitle));
        }
        // The practices are shown in a grid four columns wide.
        orderPraRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        if (flag == 1) {
            detailsAdapter = new PracDetailsAdapter(context, pracInfoList, true);
        } else if (flag == 2) {
            detailsAdapter = new PracDetailsAdapter(context, pracInfoList, false);
        }
        orderPraRecyclerView.setAdapter(detailsAdapter);
    }

    @Override
    public void initEvents() {
        // The callback does nothing. Confirm reads the choices from the flags on pracInfoList
        // instead.
        detailsAdapter.setOnOrderPraClickListener(new OnClickInterface() {
            @Override
            public void onClick(Object... args) {

            }
        });
    }

    @OnClick({R.id.sureButton, R.id.cancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sureButton:
                sureBtnClick();
                break;
            case R.id.cancelButton:
                // billOrders is not modified on this path.
                if (listener != null) {
                    listener.onSelect(context, IDialogEvent.CANCEL);
                }
                dismiss();
                break;
        }
    }

    /**
     * 单品做法
     */
    private void selectDishPrac() {
        // Marks each catalogue entry already applied as a dish practice to this product in the
        // chosen order. For example, an entry with memoid 7 and the dialog's productid sets
        // isSelect on catalogue id 7. Whole-bill entries, where isDishPrac is false, are not
        // marked.
        ArrayList<SalePracticeBean> salePracList = billOrders.get(groupposition).getSalePracList();
        for (int i = 0; i < salePracList.size(); i++) {
            SalePracticeBean bean = salePracList.get(i);
            if (bean.getProductid() == productid && bean.isDishPrac) {
                for (PracticeInfoBean practiceInfoBean : pracInfoList) {
                    if (practiceInfoBean.getId() == bean.getMemoid()) {
                        practiceInfoBean.isSelect = true;
                    }
                }
            }
        }
    }

    /**
     * 整单做法
     */
    private void selectOrderPrac() {
        // Marks each catalogue entry whose id is in the caller's whole-bill record with isAllPrac,
        // so the grid opens with the current whole-bill choices.
        for (PracticeInfoBean bean : pracInfoList) {
            for (PracOrderSelectBean selBean : seleOrderPraList) {
                if (bean.getId() == selBean.getPracId()) {
                    bean.isAllPrac = true;
                }
            }
        }
    }

    private void sureBtnClick() {
        // The change is applied only when isClickFast returns false for the 2000 window, so
        // repeated taps do not append practices twice.
        if (!CheckClickToFastUtil.isClickFast(sureButton, 2000)) {
            pracSureButton();
        }
    }

    private void pracSureButton() {
        if (flag == 1) {
            // Dish mode rewrites one order, then de-duplicates only that order.
            singleDishPractice();
            //在清空套餐子项变动
            removeBillOrderPra(groupposition);
            if (listener != null) {
                listener.onSelect(getContext(), IDialogEvent.SURE, billOrders);
            }
        } else if (flag == 2) {
            // Whole-bill mode touches every order, so every order is de-duplicated afterwards.
            billPractice();
            for (int i = 0; i < billOrders.size(); i++) {
                removeBillOrderPra(i);
            }
            if (listener != null) {
                listener.onSelect(getContext(), IDialogEvent.SURE, billOrders, seleOrderPraList);
            }
        }
        // Dismissing comes after the listener, so the listener sees the changed orders while the
        // dialog is still open.
        dismiss();
    }

    //清空子项做法，再计算一次总价格
    private void removeBillOrderPra(int i) {
        // Removes a practice whose memoid and productid already appeared earlier in the same list, and takes its
        // price back off totalprice and addAmount. For example, with memoid 5 at index 0 and again
        // at index 2, the second one is removed.
        ArrayList<SalePracticeBean> salePracList = billOrders.get(i).getSalePracList();
        BillOrder order = billOrders.get(i);
        // A null or empty list leaves the order unchanged.
        if (salePracList != null && salePracList.size() > 0) {
            for (int j = 0; j < salePracList.size(); j++) {
                SalePracticeBean bean = salePracList.get(j);
                boolean isRemove = false;
                // Each entry is compared with every earlier entry still in the list. The first
                // occurrence is kept and later copies are removed.
                for (int k = 0; k < j; k++) {
                    if (bean.getMemoid() == salePracList.get(k).getMemoid() && bean.getProductid() == salePracList.get(k).getProductid()) {
                        isRemove = true;
                    }
                }
                if (isRemove) {
                    salePracList.remove(j);
                    // Stepping back one keeps the loop on the element that remove shifted into
                    // slot j.
                    j--;
                    // For a present order (presentflag 1) the totals are set to zero instead of
                    // having a price subtracted.
                    if (order.presentflag == 1) {
                        order.totalprice = 0;
                        order.addAmount = 0;
                    } else {
                        if (bean.itype == 1) {
                            if (order.getSuitDetailList() != null && order.getSuitDetailList().size() > 0) {
                                ArrayList<PackageDishDetailBean> suitDetailList = order.getSuitDetailList();
                                double qty = 0;
                                // When several sub-items match, the last one's qty wins. If none
                                // matches, qty stays 0 and nothing is subtracted.
                                for (int f = 0; f < suitDetailList.size(); f++) {
                                    // The match uses the productid of the removed practice, so
                                    // the sub-item it was added for supplies the qty.
                                    if (suitDetailList.get(f).getProductid() == bean.getProductid()) {
                                        qty = suitDetailList.get(f).getQty();
                                    }
                                }
                                // For example, price 2, qty 3 and num 2 subtract 12, rounded by
                                // getNormalAmount to 2 places.
                                order.totalprice = order.totalprice - GetNorNum.getNormalAmount(bean.getPrice() * qty * order.num, 2);
                                order.addAmount = order.addAmount - GetNorNum.getNormalAmount(qty * bean.getPrice() * order.num, 2);
                            } else {
                                // Not a set meal: a type 1 practice is charged per unit of num.
                                order.totalprice = order.totalprice - bean.getPrice() * order.num;
                                order.addAmount = order.addAmount - bean.getPrice() * order.num;
                            }
                        } else {
                            if (order.getSuitDetailList() != null && order.getSuitDetailList().size() > 0) {
                                // Other types are a flat charge per entry. On a set meal it is
                                // rounded to 2 places before it is subtracted.
                                order.totalprice = order.totalprice - GetNorNum.getNormalAmount(bean.getPrice(), 2);
                                order.addAmount = order.addAmount - GetNorNum.getNormalAmount(bean.getPrice(), 2);
                            } else {
                                order.totalprice = order.totalprice - bean.getPrice();
                                order.addAmount = order.addAmount - bean.getPrice();
                            }
                        }
                    }
                }
            }
        }
    }

    //单品做法
    private void singleDishPractice() {
        //清空当前菜品的做法，先按加价时的规则减去其加价
        BillOrder order = billOrders.get(groupposition);
        // The iterator's remove is used so that entries can be dropped while the list is being
        // walked.
        Iterator<SalePracticeBean> oldIterator = order.getSalePracList().iterator();
        while (oldIterator.hasNext()) {
            SalePracticeBean old = oldIterator.next();
            // This removes every dish practice on the order, whatever its productid. Whole-bill
            // entries are kept.
            if (old.isDishPrac) {
                // A present order had no practice charge added, so there is none to take back.
                if (order.presentflag != 1) {
                    // For example, a type 1 practice with price 3 and num 2 takes back 6. Any
                    // other type takes back 3.
                    double price = old.itype == 1 ? old.getPrice() * order.num : old.getPrice();
                    order.addAmount = order.addAmount - price;
                    order.totalprice = order.totalprice - price;
                }
                oldIterator.remove();
            }
        }
        // Every selected practice is appended once after the dish practices are removed; type 1 adds price ×
        // num, other types add the flat price once.
        for (PracticeInfoBean practice : pracInfoList) {
            if (practice.isSelect) {
                SalePracticeBean praBean = new SalePracticeBean();
                // The entry takes its productid from the dialog, not from the order's goods, and
                // its detailid is 0.
                praBean.productid = productid;
                praBean.detailid = 0;
                praBean.memoid = practice.id;
                praBean.memoname = practice.name;
                praBean.itype = practice.itype;
                praBean.price = practice.price;
                praBean.isDishPrac = true;
                // A present order keeps both totals at zero however many practices are chosen.
                if (billOrders.get(groupposition).presentflag == 1) {
                    billOrders.get(groupposition).totalprice = 0;
                    billOrders.get(groupposition).addAmount = 0;
                } else {
                    if (practice.itype == 1) {
                        // For example, price 2 and num 3 add 6 to both addAmount and totalprice.
                        billOrders.get(groupposition).addAmount = billOrders.get(groupposition).addAmount + practice.getPrice() * billOrders.get(groupposition).num;
                        billOrders.get(groupposition).totalprice = billOrders.get(groupposition).totalprice + practice.getPrice() * billOrders.get(groupposition).num;
                    } else {
                        billOrders.get(groupposition).addAmount = billOrders.get(groupposition).addAmount + practice.getPrice();
                        billOrders.get(groupposition).totalprice = billOrders.get(groupposition).totalprice + practice.getPrice();
                    }
                }
                billOrders.get(groupposition).getSalePracList().add(praBean);
            }
        }
    }

    //整单做法
    private void billPractice() {
        // The whole-bill record is rebuilt from the current selections. Practices that were
        // deselected drop out of it, and come off every order with the charge they added.
        seleOrderPraList.clear();
        // First pass: drop the whole-bill entries whose practice is no longer chosen, and take
        // back their charge.
        for (BillOrder order : billOrders) {
            Iterator<SalePracticeBean> oldIterator = order.getSalePracList().iterator();
            while (oldIterator.hasNext()) {
                SalePracticeBean old = oldIterator.next();
                boolean deselected = false;
                for (PracticeInfoBean praInfo : pracInfoList) {
                    // An entry counts as deselected when any catalogue entry with its memoid is no
                    // longer marked isAllPrac.
                    deselected = deselected || (praInfo.id == old.memoid && !praInfo.isAllPrac);
                }
                if (!old.isDishPrac && deselected) {
                    if (order.presentflag != 1) {
                        // On a set meal each sub-item has its own entry, priced by its qty
                        double qty = 1;
                        if (order.getSuitDetailList() != null) {
                            for (PackageDishDetailBean detail : order.getSuitDetailList()) {
                                if (detail.getProductid() == old.getProductid()) {
                                    qty = detail.getQty();
                                }
                            }
                        }
                        // For example, price 2, qty 3 and num 2 take back 12 for a type 1 entry.
                        // Unlike the add path below, this is not rounded.
                        double price = old.itype == 1 ? old.getPrice() * qty * order.num : old.getPrice();
                        order.addAmount = order.addAmount - price;
                        order.totalprice = order.totalprice - price;
                    }
                    oldIterator.remove();
                }
            }
        }
        // Second pass: add every chosen practice again. Practices that are still chosen were not
        // removed above, so they now appear twice with the same memoid and productid.
        // removeBillOrderPra later drops the second copy and subtracts its charge.
        for (PracticeInfoBean praInfo : pracInfoList) {
            if (praInfo.isAllPrac) {//选中的所有做法都添加单品上
                for (int i = 0; i < billOrders.size(); i++) {
                    // Set meal: each sub-item gets its own entry, carrying the sub-item's
                    // productid.
                    if (billOrders.get(i).getSuitDetailList() != null && billOrders.get(i).getSuitDetailList().size() > 0) {
                        ArrayList<PackageDishDetailBean> suitDetailList = billOrders.get(i).getSuitDetailList();
                        double qty = 0;
                        for (int f = 0; f < suitDetailList.size(); f++) {
                            SalePracticeBean salePra = new SalePracticeBean();
                            salePra.memoid = praInfo.id;
                            salePra.memoname = praInfo.name;
                            salePra.itype = praInfo.itype;
                            salePra.price = praInfo.price;
                            salePra.productid = suitDetailList.get(f).getProductid();
                            salePra.isDishPrac = false;
                            // qty adds up over every sub-item. For example, sub-items with qty 1
                            // and 2 give 3.
                            qty += suitDetailList.get(f).getQty();
                            billOrders.get(i).getSalePracList().add(salePra);
                        }

                        if (billOrders.get(i).presentflag == 1) {
                            billOrders.get(i).totalprice = 0;
                            billOrders.get(i).addAmount = 0;
                        } else {
                            if (praInfo.itype == 1) {
                                // With qty 3, price 2 and num 1, this adds 6, rounded to 2 places.
                                billOrders.get(i).addAmount = billOrders.get(i).addAmount + GetNorNum.getNormalAmount(praInfo.getPrice() * qty * billOrders.get(i).num, 2);
                                billOrders.get(i).totalprice = billOrders.get(i).totalprice + GetNorNum.getNormalAmount(qty * praInfo.getPrice() * billOrders.get(i).num, 2);
                            } else {
                                // Any other type adds the flat price once per sub-item. Two
                                // sub-items at price 2 add 4.
                                billOrders.get(i).addAmount = billOrders.get(i).addAmount + suitDetailList.size() * praInfo.getPrice();
                                billOrders.get(i).totalprice = billOrders.get(i).totalprice + suitDetailList.size() * praInfo.getPrice();
                            }
                        }
                    } else {
                        SalePracticeBean bean = new SalePracticeBean();
                        bean.memoid = praInfo.id;
                        bean.memoname = praInfo.name;
                        bean.itype = praInfo.itype;
                        bean.price = praInfo.price;
                        // A plain dish uses its goods id as the productid, which is what the
                        // de-duplication matches on.
                        bean.productid = billOrders.get(i).goods.getId();
                        bean.isDishPrac = false;

                        if (billOrders.get(i).presentflag == 1) {
                            billOrders.get(i).totalprice = 0;
                            billOrders.get(i).addAmount = 0;
                        } else {
                            if (praInfo.itype == 1) {
                                billOrders.get(i).addAmount = billOrders.get(i).addAmount + praInfo.getPrice() * billOrders.get(i).num;
                                billOrders.get(i).totalprice = billOrders.get(i).totalprice + praInfo.getPrice() * billOrders.get(i).num;
                            } else {
                                billOrders.get(i).addAmount = billOrders.get(i).addAmount + praInfo.getPrice();
                                billOrders.get(i).totalprice = billOrders.get(i).totalprice + praInfo.getPrice();
                            }
                        }
                        billOrders.get(i).getSalePracList().add(bean);
                    }
                }
                // 选择的整单做法也要暂记下来
                selectOrderPraRecords(praInfo);
            }
        }
    }

    /**
     * Copies the practice's id, name, type and price into the caller's whole-bill record. This is
     * the record that selectOrderPrac reads on the next opening.
     */
    private void selectOrderPraRecords(PracticeInfoBean praInfo) {
        PracOrderSelectBean bean = new PracOrderSelectBean();
        bean.pracId = praInfo.id;
        bean.name = praInfo.name;
        bean.itype = praInfo.itype;
        bean.price = praInfo.price;
        seleOrderPraList.add(bean);
    }
}
