/*
 * Shows the dishes on the current order as a list, one row per BillOrder, and lets the user change
 * quantities, delete rows and edit cooking practices. Each row's click handlers change the shared
 * billOrders list and the order's amounts in place through showRightTotal and SumAddPrice. They
 * then redraw the list, report the change through the DishOnSelectCallBack, and last run
 * promotionCheck, which passes the dish on to the DishDetailsAdapter. Deleting a package row also
 * deletes the rows of the dishes it contains. Store ids and the full-discount parameters are read
 * once, at construction.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionMasterDB;
import com.ralmetix.bycloudbuffet.dialog.MakeSureDialog;
import com.ralmetix.bycloudbuffet.dialog.OrderPracDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.DishOnSelectCallBack;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.OperateInterface;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;

public class DishSelectAdapter extends RecyclerView.Adapter<DishSelectAdapter.selectViewHolder> {

    private BaseActivity context;
    /**
     * Shared with the caller and changed in place by every click handler. notifyData and the
     * practice dialog's result replace it with another list.
     */
    private ArrayList<BillOrder> billOrders;
    /**
     * Must be set with onSelectDishListener before any row is clicked, because the handlers call
     * it without a null check.
     */
    private DishOnSelectCallBack selectCallBack;
    private PracticeMemoDB practiceMemodb;
    private final DishDetailsAdapter detailsAdapter;
    private final ParameterDB parameterDb;

    /**
     * STOREID and PARENTSTOREID from preferences, and the FullDiscount and FullDisPercent
     * parameters for that store, are read only here. Later changes to them are not seen by this
     * adapter.
     */
    public DishSelectAdapter(ArrayList<BillOrder> orders, BaseActivity context, DishDetailsAdapter detailsAdapter) {
        this.billOrders = orders;
        this.context = context;
        practiceMemodb = new PracticeMemoDB(context);
        this.detailsAdapter = detailsAdapter;
        parameterDb = new ParameterDB(context);

        productPromotionMasterDB = new ProductPromotionMasterDB(context);
        storeid = SharedPreferencesUtil.getString("STOREID", "");
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        fullDiscount = parameterDb.getParamsValues(this.storeid, this.parentstoreid, "FullDiscount");
        fullDisPercent = parameterDb.getParamsValues(this.storeid, this.parentstoreid, "FullDisPercent");
    }

    //给订单列表设置回调接口
    public void onSelectDishListener(DishOnSelectCallBack callBack) {
        this.selectCallBack = callBack;
    }

    @Override
    public selectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new selectViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_dish_select_item, parent, false));
    }

    /**
     * Created in the constructor and used only by promotionCheck.
     */
    private ProductPromotionMasterDB productPromotionMasterDB;

    @Override
    public void onBindViewHolder(selectViewHolder holder, final int position) {

        final BillOrder order = billOrders.get(position);

        String dishName = order.goods.getName();
        // The total is rounded to two places by GetNorNum and prefixed with ￥. The quantity is
        // cast to int for display, so 2.5 shows as 2.
        String dishPrice = "￥" + GetNorNum.getNormalAmount(order.totalprice, 2);
        String num = (int) order.num + "";

        holder.selectDishTextView.setText(dishName);
        holder.selectDishPriceTextView.setText(dishPrice);
        holder.selectDishNumTextView.setText(num);
        // Runs on every bind and writes empty text when there is no practice, so a recycled row
        // never keeps the previous dish's practice text.
        setDishPractice(order, holder.selectPracTextView);
        holder.lineTextView.setBackgroundResource(R.color.light_black);

        // A non-empty suit detail list marks a package row, which gets the [套] prefix.
        if (order.getSuitDetailList().size() > 0) {
            holder.selectDishTextView.setText("[套]" + dishName);
        }

        //减少菜品
        holder.selectSubDishImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At a quantity of 1 or less, a decrement would reach zero, so the row is offered
                // for deletion instead. The early return keeps num unchanged whether or not the
                // user confirms.
                if (order.num <= 1) { // 当前菜品的数量不超过1个，需要直接将该菜品删除
                    new MakeSureDialog(context, context.getString(R.string.del_dish_tips), new OperateInterface() {
                        @Override
                        public void sure(Object... values) {
                            // The position is looked up again on confirm, because the list may be
                            // replaced while the dialog is open. An order no longer present gives
                            // -1 and nothing happens.
                            int i = billOrders.indexOf(order);
                            if (i >= 0 && i < billOrders.size()) {
                                billOrders.remove(i);
                                // Runs after the row itself is gone. It searches the remaining
                                // rows for dishes belonging to this package.
                                removeOrderSuit(order);
                                notifyDataSetChanged();
                                selectCallBack.onDishSelectDelClickListener(order);
                                promotionCheck(order.goods, order);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                    return;
                }

                // Quantity and goods.saleqty move together, so the sold count that the add
                // handler's sell-out check reads stays in step. showRightTotal then recomputes the
                // row's amounts for the new num.
                order.num -= 1;
                order.goods.saleqty -= 1;
                showRightTotal(order, order.num);

                notifyDataSetChanged();

                selectCallBack.onDishSelectSubClickListener(order);
                promotionCheck(order.goods, order);
            }
        });

        //增加菜品
        holder.selectAddDishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A warnqty of 0 means no limit. Otherwise adding is refused once the sold count
                // reaches the limit: warnqty 5 and saleqty 5 give 5 - 5 = 0, so the toast shows
                // and num stays.
                if (order.goods.warnqty != 0 && order.goods.warnqty - order.goods.saleqty <= 0) {
                    BaseActivity.showToastMsg("当前菜品已售罄，不能销售！");
                    return;
                }
                order.num += 1;
                order.goods.saleqty += 1;
                showRightTotal(order, order.num);
                notifyDataSetChanged();
                //提供事件源，让details刷新数据
                selectCallBack.onDishSelectAddClickListener(order);
                promotionCheck(order.goods, order);
            }
        });

        //直接删除菜品
        holder.selectDishDelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MakeSureDialog(context, context.getString(R.string.del_dish_tips), new OperateInterface() {
                    @Override
                    public void sure(Object... values) {
                        int i = billOrders.indexOf(order);
                        // The click is ignored if the order is no longer in the list.
                        if (i < 0) {
                            return;
                        }
                        billOrders.remove(i);
                        removeOrderSuit(order);
                        notifyDataSetChanged();
                        selectCallBack.onDishSelectDelClickListener(order);
                        promotionCheck(order.goods, order);
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
            }
        });

        //点击编辑按钮进入备注编辑界面
        holder.selectPracEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productId = order.goods.getId();
                // The practice dialog opens only when at least one practice memo exists for the
                // parent store.
                if (practiceMemodb.getAllPracticeInfo(parentstoreid).size() <= 0) {
                    Toast.makeText(context, context.getString(R.string.no_prac_tips), Toast.LENGTH_LONG).show();
                    return;
                }

                // The dialog receives the whole list and this row's position. On SURE it returns
                // the changed list as values[0].
                new OrderPracDialog(context, 1, productId, position, billOrders, new IDialogListener() {
                    @Override
                    public void onSelect(Context context, IDialogEvent event, Object... values) {
                        if (event == IDialogEvent.SURE) {
                            // The returned list replaces billOrders, so later clicks and
                            // getItemCount use it. Only present rows (presentflag 1) are re-priced
                            // here, which refreshes their presentAmount. The callback then
                            // receives the whole list rather than one order.
                            billOrders = (ArrayList<BillOrder>) values[0];

                            for (int i = 0; i < billOrders.size(); i++) {
                                BillOrder bo = billOrders.get(i);
                                if (bo.presentflag == 1) {
                                    showRightTotal(bo, bo.num);
                                }
                            }

                            selectCallBack.onDishSelectPraClickListener(billOrders);

                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * A row counts as package content when the parentId of its first suit detail equals the
     * removed dish's goods id. Rows with a null or empty suit list are never removed. Matches are
     * collected first and removed after the loop, so billOrders is not changed while it is being
     * iterated.
     */
    private void removeOrderSuit(BillOrder order) {
        //同时删除属于该菜品的套餐内菜品
        ArrayList<BillOrder> needRemoveOrder = new ArrayList<>();
        for (BillOrder orders : billOrders) {
            if (orders.getSuitDetailList() != null && orders.getSuitDetailList().size() > 0) {
                if (orders.getSuitDetailList().get(0).parentId == order.goods.getId()) {
                    needRemoveOrder.add(orders);
                }
            }
        }
        billOrders.removeAll(needRemoveOrder);


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return billOrders != null ? billOrders.size() : 0;
    }

    /**
     * Replaces the list reference rather than copying into it, so the previous list is no longer
     * changed by this adapter.
     */
    public void notifyData(ArrayList<BillOrder> orders) {
        this.billOrders = orders;
        notifyDataSetChanged();
    }

    //设置菜品的做法拼接在一起
    private void setDishPractice(BillOrder order, TextView textView) {
        // Lists only practices whose productid equals this dish's id and whose isDishPrac is true.
        // Each is written as name(price) followed by 、, so two matches give text like
        // A(2.0)、B(1.0)、 with a trailing separator.
        if (order != null && order.getSalePracList() != null && order.getSalePracList().size() > 0) {
            StringBuilder sb = new StringBuilder();
            ArrayList<SalePracticeBean> list = order.getSalePracList();
            for (int i = 0; i < list.size(); i++) {
                SalePracticeBean bean = list.get(i);
                //只显示[做法加价的集合]
                if (order.goods.getId() == bean.getProductid() && bean.isDishPrac == true) {
                    String practice = order.getSalePracList().get(i).getMemoname();
                    sb.append(practice);
                    sb.append("(").append(order.getSalePracList().get(i).getPrice()).append(")");
                    sb.append("、");
                }
            }
            textView.setText(sb);
        } else {
            textView.setText("");
        }
    }


    /**
     * 点击订单列表的+、-、操作进行数据改变
     * 操作：
     * 1、点击+ 当操作菜品的数量 ，计算做法价格、和 套餐价格
     * 2、点击- 当操作菜品的数量，计算做法价格、和 套餐价格
     *
     * @param order 点击的实体类
     * @param num   确定的数量
     * @return 订单BillOrder
     */
    private BillOrder showRightTotal(BillOrder order, double num) {
        // A present row keeps its totalprice and records only presentAmount = source price × num +
        // add-ons. For example, source price 20, num 2 and add-ons 3 give 43.00.
        if (order.presentflag == 1) {
            //赠送菜品，只计算赠送金额
            double price = 0.0;
            if (order.getSuitDetailList().size() > 0 && order.getSuitDetailList() != null) {
                // 当为套餐时  计算套餐和加价
                price = SumAddPrice(order, 1, num);
            } else {
                //当菜品不为套餐、可能含有做法的加价
                // 菜品计算做法加价
                price = SumAddPrice(order, 2, num);
            }
            //菜品数量*原价
            double saleprice = order.goods.getSourprice() * num;

            order.presentAmount = GetNorNum.getNormalAmount(saleprice + price, 2);
        } else {
            //非赠送菜品

            double price = 0.0;
            if (order.getSuitDetailList().size() > 0 && order.getSuitDetailList() != null) {
                //套餐：计算套餐加价和做法加价
                price = SumAddPrice(order, 1, num);
            } else {
                //非套餐：计算做法加价
                price = SumAddPrice(order, 2, num);
            }
            // A non-present row clears presentAmount and records its add-ons, its discount and its
            // total.
            order.presentAmount = 0;
            order.addAmount = price;
            //优惠=(主菜数量*原价+加价)*折扣比例
            double disPrice = order.goods.getSourprice() * num;
            // discountNum is the percentage kept, so 100 means no discount. Example: source price
            // 20, price1 18, num 2, add-ons 3, discountNum 90 give disAmount = (40 + 3) × 10 / 100
            // = 4.30 and totalprice = 36 + 3 − 4.30 = 34.70.
            order.disAmount = GetNorNum.getNormalAmount((disPrice + price) * (100 - order.discountNum) / 100, 2);
            order.totalprice = GetNorNum.getNormalAmount((order.goods.getPrice1() * num) + order.addAmount - order.disAmount, 2);
            LogUtils.v("+++++++++++返回的总金额+++++++++++" + order.totalprice);
        }
        return order;
    }


    /**
     * 判断是哪种加价，并计算出对应的加价
     *
     * @param order   点击订单内的数据
     * @param setType 判断是套餐加价还是做法加价   1、套餐加价  2、做法加价
     * @param num     确定的数量
     * @return 返回加价的总和
     */
    private double SumAddPrice(BillOrder order, int setType, double num) {
        double suitPriceAdd = 0;//套餐的加价
        double priceAdd = 0;//做法加价
        // setType 1 adds the add-on of every suit detail to the practice add-ons, while any other
        // value counts practice add-ons only. A practice with itype 1 is charged per unit and any
        // other itype is charged once: a price of 2 with num 3 gives 6 for itype 1 and 2
        // otherwise.
        if (setType == 1) {
            //先计算套餐加价
            ArrayList<PackageDishDetailBean> suitDetailList = order.getSuitDetailList();
            for (int i = 0; i < suitDetailList.size(); i++) {
                PackageDishDetailBean suitDetail = suitDetailList.get(i);
                //(单个加价*订单数量)，[套]行的数量已是套餐内的数量
                double priceadd = suitDetail.getPriceadd();
                // Suit add-ons are multiplied by order.num, not the num argument. The callers pass
                // order.num, so the two agree. Example: add-on 1.5 × num 3 = 4.5.
                double price = GetNorNum.getNormalAmount(priceadd * order.num, 2);
                suitPriceAdd += price;

            }
            //判断做法加价  有做法
            if (order.getSalePracList().size() > 0 && order.getSalePracList() != null) {
                ArrayList<SalePracticeBean> salePracList = order.getSalePracList();
                for (int i = 0; i < salePracList.size(); i++) {
                    SalePracticeBean salePractice = salePracList.get(i);

                    if (salePractice.itype == 1) {//按数量加价
                        priceAdd += salePractice.getPrice() * num;
                    } else {//只加价一次
                        priceAdd += salePractice.getPrice();
                    }
                }
            }
            // Each suit item was already rounded to two places above. The suit and practice sums
            // are then rounded once more together.
            priceAdd = GetNorNum.getNormalAmount(suitPriceAdd + priceAdd, 2);
        } else {
            //计算做法加价
            if (order.getSalePracList().size() > 0 && order.getSalePracList() != null) {
                ArrayList<SalePracticeBean> salePracList = order.getSalePracList();
                for (int i = 0; i < salePracList.size(); i++) {
                    SalePracticeBean salePractice = salePracList.get(i);

                    if (salePractice.itype == 1) {//按数量加价
                        priceAdd += salePractice.getPrice() * num;
                    } else {//只加价一次
                        priceAdd += salePractice.getPrice();
                    }
                }
            }
            LogUtils.v("+++++++++++返回的做法加价+++++++++++" + priceAdd);
            priceAdd = GetNorNum.getNormalAmount(priceAdd, 2);
        }
        return priceAdd;
    }


    /**
     * All four are read once in the constructor. parentstoreid also scopes the practice memo
     * lookup in the edit handler.
     */
    private final String storeid;
    private final String parentstoreid;
    private final String fullDiscount;
    private final String fullDisPercent;

    /**
     * 点击订单数量调整推荐菜品
     */
    private void promotionCheck(GoodsBean goods, BillOrder order) {
        // The promotion check is skipped when FullDiscount is "1" and FullDisPercent is not blank.
        // If either condition fails, the check runs.
        if ("1".equals(fullDiscount) && StringUtils.isNotBlank(fullDisPercent)) {
            return;
        }
        // The master record found for the parent store and goods id goes to the details adapter
        // together with the changed order.
        ProductPresentMasterBean masterBean = productPromotionMasterDB.getMasterBean(parentstoreid, goods.id + "");
        detailsAdapter.promotionCheck(goods, order, masterBean);
    }

    /**
     * Its views are assigned by ButterKnife.bind in the constructor, so they can be used as soon
     * as onCreateViewHolder returns.
     */
    class selectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selectDishTextView)
        TextView selectDishTextView;
        @BindView(R.id.selectDishPriceTextView)
        TextView selectDishPriceTextView;
        @BindView(R.id.selectSubDishImageView)
        ImageView selectSubDishImageView;
        @BindView(R.id.selectDishNumTextView)
        TextView selectDishNumTextView;
        @BindView(R.id.selectAddDishTextView)
        ImageView selectAddDishTextView;
        @BindView(R.id.selectPracTextView)
        TextView selectPracTextView;
        @BindView(R.id.selectPracEditTextView)
        ImageView selectPracEditTextView;
        @BindView(R.id.selectDishDelImageView)
        ImageView selectDishDelImageView;
        @BindView(R.id.lineTextView)
        TextView lineTextView;

        selectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
