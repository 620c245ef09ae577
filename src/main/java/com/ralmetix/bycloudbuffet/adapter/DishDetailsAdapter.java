/*
 * Shows dishes as cards and turns a tap on a card into order lines in a shared list of BillOrder
 * entries. Each bind reads the dish's specs and practice memos from local tables, then shows its
 * price, sold count and stock warning, and wires the tap to selectDishDetails. That method either
 * opens a spec or practice dialog, or adds the dish at once after applying a special price or
 * starting promotion gift handling. addDishToBillOrders is where every add path ends: it prices
 * the line, applies the whole-bill discount, opens the package picker for set meals, notifies the
 * registered DishOnDetaCallBack and redraws. The callback must be set before a tap can add a dish.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.PackageBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.bean.ProductMemoBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.bean.ProductPromotionDetailBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.bean.SpecPriceBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.GoodsSpecInfoDB;
import com.ralmetix.bycloudbuffet.db.PackageDB;
import com.ralmetix.bycloudbuffet.db.PackageDishDetailsDB;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.ProductMemoDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionDetailDB;
import com.ralmetix.bycloudbuffet.db.ProductPromotionMasterDB;
import com.ralmetix.bycloudbuffet.db.SpecInfoDB;
import com.ralmetix.bycloudbuffet.db.SpecPriceDB;
import com.ralmetix.bycloudbuffet.dialog.ChoicePromotionDialog;
import com.ralmetix.bycloudbuffet.dialog.SelectPackageDialog;
import com.ralmetix.bycloudbuffet.dialog.SpecRelaPracDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.DishOnDetaCallBack;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.interf.suitPackageReturninterface;
import com.ralmetix.bycloudbuffet.net.Net;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DishDetailsAdapter extends RecyclerView.Adapter<DishDetailsAdapter.detViewHolder> {

    /**
     * Used only in the constructor, to load the FullDiscount and FullDisPercent parameters.
     */
    private ParameterDB parameterdb = null;
    /**
     * Read by getAllSuitData to get the detail rows of each package of a set meal.
     */
    private PackageDishDetailsDB packdetaildb = null;//套餐明细
    private BaseActivity context;
    /**
     * The rows on screen. notifyData and setWarnGoods replace this list, and the add and promotion
     * paths also change its beans in place (saleNum, saleqty, price1), so the cards show those
     * changes on the next redraw.
     */
    private ArrayList<GoodsBean> datas;
    private String fullDiscount = "";
    private String fullDisPercent = "";
    private DishOnDetaCallBack onDetaClick;
    /**
     * Copied into each new order line; it stays null until setBillNo is called.
     */
    private String billNo;
    /**
     * The order list comes from the caller and is changed in place: lines are appended here and
     * gift lines removed, and then the whole list is passed to the callback.
     */
    private ArrayList<BillOrder> billOrders;
    /**
     * May be null. In that case no stock-limit label or sold-out mark is drawn, so no card is ever
     * blocked as sold out.
     */
    private ArrayList<WarnProductBean> warnProductBeans;
    private GoodsSpecInfoDB goodsSpecInfoDb;
    private ProductMemoDB productmemodb;
    private PracticeMemoDB practiceMemoDb;
    private SpecPriceDB specPriceDB;
    private PackageDB packagedb;
    private ProductPromotionMasterDB productPromotionMasterDB;
    private final ProductPromotionDetailDB productPromotionDetailDB;
    private SpecInfoDB specInfoDB;
    private String storeId;
    /**
     * Both fields hold the PARENTSTOREID preference read at construction. This one keys the
     * parameter and memo lookups; the final copy below keys the spec-price, promotion, goods and
     * spec-name lookups.
     */
    private String parentStoreid;
    private final String parentstoreid;
    private GoodsDB goodsdb;

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a slot in the list, not a dish.
        return position;
    }

    /**
     * Holds one card's views. The fields are filled when ButterKnife.bind runs in the constructor,
     * so they are ready before onBindViewHolder uses them.
     */
    class detViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selloutTextView)
        TextView selloutTextView;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.dishWarnQtyTextView)
        TextView dishWarnQtyTextView;
        @BindView(R.id.dishImageView)
        ImageView dishImageView;
        @BindView(R.id.dishNameTextView)
        TextView dishNameTextView;
        @BindView(R.id.dishSpecTextView)
        TextView dishSpecTextView;
        @BindView(R.id.dishDetNumTextView)
        TextView dishDetNumTextView;
        @BindView(R.id.dishPriceTextView)
        TextView dishPriceTextView;
        @BindView(R.id.dishPromTextView)
        TextView dishPromTextView;

        detViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by every image load: the same drawable shows while loading and on error, decoded
     * resources are kept in the disk cache, and images appear without animation.
     */
    RequestOptions options = new RequestOptions()
            .skipMemoryCache(false)
            .placeholder(R.mipmap.dish_loading)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .error(R.mipmap.dish_loading);

    private int gId;

    /**
     * Receives every added or returned line. The add and return paths call it directly, so it must
     * be set before the first tap.
     */
    public void setOnDetaClickListener(DishOnDetaCallBack onDetaClick) {
        this.onDetaClick = onDetaClick;
    }

    public DishDetailsAdapter(ArrayList<GoodsBean> datas, BaseActivity context,
                              ArrayList<BillOrder> billOrders, ArrayList<WarnProductBean> warnProductBeans) {
        this.datas = datas;
        this.context = context;

        this.billOrders = billOrders;
        this.warnProductBeans = warnProductBeans;
        goodsSpecInfoDb = new GoodsSpecInfoDB(context);
        productmemodb = new ProductMemoDB(context);
        practiceMemoDb = new PracticeMemoDB(context);
        parameterdb = new ParameterDB(context);
        specPriceDB = new SpecPriceDB(context);
        packagedb = new PackageDB(context);
        packdetaildb = new PackageDishDetailsDB(context);
        productPromotionMasterDB = new ProductPromotionMasterDB(context);
        productPromotionDetailDB = new ProductPromotionDetailDB(context);
        specInfoDB = new SpecInfoDB(context);
        goodsdb = new GoodsDB(context);

        storeId = SharedPreferencesUtil.getString("STOREID", "");
        parentStoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        // FullDiscount turns the whole-bill discount on and FullDisPercent gives its rate. Both
        // are read only here, so setFullAmount keeps using these values for the adapter's
        // lifetime.
        fullDiscount = parameterdb.getParamsValues(storeId, parentStoreid, "FullDiscount");
        fullDisPercent = parameterdb.getParamsValues(storeId, parentStoreid, "FullDisPercent");
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
    }

    @Override
    public DishDetailsAdapter.detViewHolder onCreateViewHolder(ViewGroup viewGroup, int types) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_dish_deta_item, viewGroup, false);
        return new detViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final detViewHolder holder, int position) {

        final GoodsBean goods = datas.get(position);
        if (goods != null) {
            // Price and count are built as plain strings. A price1 of 12.5 shows as "￥12.5", and
            // saleNum is cast to int, so 2.0 shows as "2".
            final String goodsId = "" + goods.getId();
            final String price = "￥" + goods.getPrice1();
            final String saleNum = "" + (int) goods.getSaleNum();
            // Both lists are queried on every bind and captured by the click listener, so a tap
            // uses the lists the card had when it was last bound.
            final ArrayList<GoodSpecInfoBean> goodSpecList = goodsSpecInfoDb.getGoodSpecList(goodsId);
            final ArrayList<ProductMemoBean> memoList = productmemodb.getMemoList(parentStoreid, goodsId);
            // The stored image path is appended to PIC_URL. Glide drops any earlier request for
            // this recycled ImageView before loading.
            Glide.with(context).load(Net.PIC_URL + goods.imageurl).apply(options).into(holder.dishImageView);

            //设置限量提醒
            holder.dishWarnQtyTextView.setText("");
            // With no warn list these defaults stand, and the dish can never be shown as sold out.
            holder.selloutTextView.setVisibility(View.GONE);
            if (warnProductBeans != null) {
                // The loop stops at the first warn entry that matches both product and spec. Each
                // entry before it resets the label and hides the sold-out mark. A recycled holder
                // is always cleared before the loop.
                for (WarnProductBean warnBean : warnProductBeans) {
                    if (goods.id == warnBean.productid && goods.specid == warnBean.specid) {
                        // Remaining stock before the limit: warnqty 10 and saleqty 7 give 3.0,
                        // shown as "[余3.0]". A value of 0 or less marks the card sold out, and
                        // selectDishDetails reads that mark to refuse the tap.
                        double warnAmount = goods.warnqty - goods.saleqty;
                        if (warnAmount > 0) {
                            holder.dishWarnQtyTextView.setText("[余" + (warnAmount) + "]");
                            holder.selloutTextView.setVisibility(View.GONE);
                        } else {
                            holder.dishWarnQtyTextView.setText("");
                            holder.selloutTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else {
                        holder.dishWarnQtyTextView.setText("");
                        holder.selloutTextView.setVisibility(View.GONE);
                    }
                }
            }

            // The add and promotion paths keep saleNum at the quantity of this dish already on the
            // bill, so the badge shows how many are ordered.
            if (goods.getSaleNum() > 0) {
                holder.dishDetNumTextView.setVisibility(View.VISIBLE);
                holder.dishDetNumTextView.setText(saleNum);
            } else {
                holder.dishDetNumTextView.setVisibility(View.GONE);
                holder.dishDetNumTextView.setText(saleNum);
            }

            holder.dishNameTextView.setText(goods.getName());
            // The label follows the same cases as selectDishDetails. Any spec shows the spec
            // title, with or without memos; memos alone show the practice title; neither leaves
            // the label blank.
            if (goodSpecList.size() > 0 && memoList.size() == 0) {
                holder.dishSpecTextView.setText(context.getString(R.string.specTitle));
            } else if (goodSpecList.size() == 0 && memoList.size() > 0) {
                holder.dishSpecTextView.setText(context.getString(R.string.pracTitle));
            } else if (goodSpecList.size() > 0 && memoList.size() > 0) {
                holder.dishSpecTextView.setText(context.getString(R.string.specTitle));
            } else {
                holder.dishSpecTextView.setText("");
            }
            holder.dishPriceTextView.setText(price);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The sold-out view is passed instead of the stock figures, so the tap is
                    // judged by what the card currently shows.
                    selectDishDetails(goods, goodSpecList, memoList, holder.selloutTextView);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of failing.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Every row whose id matches gets the new count, not only the first, and then all cards are
     * redrawn.
     */
    public void setShowDishNumData(int gId, int saleNum) {
        this.gId = gId;
        for (GoodsBean bean : datas) {
            if (bean.id == gId) {
                bean.saleNum = saleNum;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the reference is replaced, so later in-place edits go to the caller's new list.
     */
    public void notifyData(ArrayList<GoodsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 根据规格/做法/特价/促销把菜品加入订单
     *
     * @param goodsBean
     * @param goodSpecList
     * @param memoList
     * @param selloutTextView
     */
    private void selectDishDetails(final GoodsBean goodsBean, final ArrayList<GoodSpecInfoBean> goodSpecList,
                                   final ArrayList<ProductMemoBean> memoList, final TextView selloutTextView) {
        // The branches are tried in order. A visible sold-out mark stops the tap with a toast. A
        // dish with specs or practice memos opens the dialog in mode 1, 2 or 3. Only a dish with
        // neither reaches the special-price, promotion and plain cases. So a special-priced dish
        // that has specs is priced by the spec the user picks, not by the special price.
        int id = goodsBean.getId();

        // Both lookups run on every tap, even when the sold-out check returns at once.
        SpecPriceBean specBean = specPriceDB.getSpecBean(parentstoreid, "" + goodsBean.id);
        ProductPresentMasterBean productPresentBean = productPromotionMasterDB.getMasterBean(parentstoreid, "" + goodsBean.id);
        if (selloutTextView.getVisibility() == View.VISIBLE) {
            BaseActivity.showToastMsg("当前菜品已售罄，不能销售！");
            return;
        } else if (goodSpecList.size() > 0 && memoList.size() <= 0) {  // 有规格，没有做法
            // Mode 1: the dialog returns the chosen GoodSpecInfoBean in params[0]. Any event other
            // than SURE adds nothing.
            SpecRelaPracDialog sD = new SpecRelaPracDialog(context, 1, goodsBean, goodSpecList, warnProductBeans, null, new IDialogListener() {
                @Override
                public void onSelect(Context context, IDialogEvent event, Object... params) {
                    if (event == IDialogEvent.SURE) {
                        //选中的规格
                        GoodSpecInfoBean bean = (GoodSpecInfoBean) params[0];
                        addDishToBillOrders(goodsBean, bean, null, null, null, 1, true);
                    }
                }
            });
            sD.show();
        }    //没有规格，有做法
        else if (goodSpecList.size() <= 0 && memoList.size() > 0) {
            // Mode 2 shows practices only. Memos without a practice row are left out of the
            // dialog, and the list of selections comes back in params[0].
            ArrayList<SalePracticeBean> salePracList = getSalePraticeList(memoList, id);
            SpecRelaPracDialog sD = new SpecRelaPracDialog(context, 2, goodsBean, null, warnProductBeans, salePracList, new IDialogListener() {
                @Override
                public void onSelect(Context context, IDialogEvent event, Object... params) {
                    if (event == IDialogEvent.SURE) {
                        ArrayList<SalePracticeBean> salePracList = (ArrayList<SalePracticeBean>) params[0];
                        addDishToBillOrders(goodsBean, null, salePracList, null, null, 1, true);
                    }
                }
            });
            sD.show();
        }
        //有规格和做法
        else if (goodSpecList.size() > 0 && memoList.size() > 0) {
            ArrayList<SalePracticeBean> salePracList = getSalePraticeList(memoList, id);
            // Mode 3 returns the spec in params[0] and the practice list in params[1]. A null
            // practice list makes addDishToBillOrders skip the practice surcharge.
            SpecRelaPracDialog sD = new SpecRelaPracDialog(context, 3, goodsBean, goodSpecList, warnProductBeans, salePracList, new IDialogListener() {
                @Override
                public void onSelect(Context context, IDialogEvent event, Object... params) {
                    if (event == IDialogEvent.SURE) {
                        //选中的规格
                        GoodSpecInfoBean bean = (GoodSpecInfoBean) params[0];
                        //选中的做法
                        ArrayList<SalePracticeBean> salePracList = (ArrayList<SalePracticeBean>) params[1];
                        //有选中做法
                        if (salePracList != null && salePracList.size() > 0) {
                            addDishToBillOrders(goodsBean, bean, salePracList, null, null, 1, true);
                        } else {
                            addDishToBillOrders(goodsBean, bean, salePracList, null, null, 1, true);
                        }
                    }
                }
            });
            sD.show();
        } else if (specBean != null) {//特价
            // The special price overwrites price1 and sourprice on the row's own bean. The card
            // then shows it after the redraw, and later taps start from it.
            goodsBean.price1 = specBean.price;
            goodsBean.sourprice = specBean.price;
            addDishToBillOrders(goodsBean, null, null, null, null, 1, true);
        } else if (productPresentBean != null) {  //是否促销

            addDishToBillOrders(goodsBean, null, null, null, null, 1, true);
            // The dish is added first so that promotionCheck counts it in the promoted quantity.
            // The new BillOrder passed here is never put into the list.
            promotionCheck(goodsBean, new BillOrder(goodsBean), productPresentBean);

        } else {//单品
            addDishToBillOrders(goodsBean, null, null, null, null, 1, true);
        }

    }


    /**
     * 根据促品点餐数量与已添加的赠品批次，计算需要补加或退回的赠品倍数；促品数量为0时删除其全部赠品
     *
     * @param goods 商品
     * @param bo
     * @param pBean
     */
    public void promotionCheck(GoodsBean goods, BillOrder bo, ProductPresentMasterBean pBean) {
        // Makes three passes over billOrders: it collects this promotion's gift lines, nets their
        // batches into unfull, and totals the ordered quantity of the promoted product into pnum.
        // The gap pnum - qty*unfull, counted in units of the promotion qty, gives how many gift
        // batches to add (positive) or return (negative). Nothing happens when pBean is null or
        // when bo is itself a gift line.
        int pnum = 0;
        String preBatchNo = null;
        int unfull = 0;
        int isPromBool = 0;
        if (pBean != null && bo.promflag == 0) {
            ArrayList<BillOrder> delBillOrder = new ArrayList<>();
            ArrayList<ProductPromotionDetailBean> detilist = productPromotionDetailDB.getProductPromotionDetailByMasterId("" + pBean.id);

            // Gift lines are those tagged with this promoted product and promflag 1, including
            // earlier returns with a negative num.
            for (BillOrder b : billOrders) {
                if (b.promproductid == pBean.productid && b.promflag == 1)//赠品数量
                {
                    delBillOrder.add(b);
                }
            }
            // unfull nets the gift batches. Each line whose batch number differs from the last
            // counted one adds 1, or subtracts 1 if it is a return. Once a line with a non-empty
            // batch number is counted, its other detail rows are skipped, and consecutive lines of
            // that same batch count once. An empty detail list counts nothing.
            for (BillOrder dbo : delBillOrder)//遍历订单条目中的赠品
                for (ProductPromotionDetailBean pBea : detilist)//遍历营销明细
                    if ((dbo.goods.getId() == pBea.productid && TextUtils.isEmpty(preBatchNo)) || preBatchNo == null || !preBatchNo.equals(dbo.prombatchno))//按批次统计赠品
                    {
                        if (dbo.num > 0)
                            unfull++;
                        else
                            unfull--;

                        preBatchNo = dbo.prombatchno;
                    }
            // pnum counts every line of the promoted product, including gifts of that same
            // product, and returns lower it.
            for (BillOrder b : billOrders) {
                if (b.goods.id == pBean.productid)//促品数量
                {
                    pnum = (int) (pnum + b.num);
                }
            }
            // When none of the product is left, every gift line for it is dropped and the rows get
            // their counts back before the redraw; no dialog opens.
            if (pnum == 0) {
                ArrayList<BillOrder> promBillOrder = new ArrayList<>();
                for (BillOrder b : billOrders) {
                    if (b.promproductid != 0 && pBean.productid == b.promproductid) {
                        promBillOrder.add(b);
                    }
                }
                for (GoodsBean good : datas)
                    for (BillOrder bod : promBillOrder)
                        if (bod.goods.id == good.id) {
                            good.saleqty -= bod.goods.saleqty;//减去赠品saleqty锁库存才不会乱
                            good.saleNum -= bod.num;
                        }
                billOrders.removeAll(promBillOrder);
                notifyDataSetChanged();

                return;
            }
            // Examples with qty 2: pnum 4 and unfull 0 give 2, so two batches are added. pnum 2
            // and unfull 2 give -1 with no remainder, so one batch is returned. A result from 0 up
            // to but not including 1 matches no branch and changes nothing.
            double addnum0 = (pnum - pBean.qty * unfull) / pBean.qty;//缺货数量
            bo.promusedqty += pnum - pBean.qty * unfull;
            if (addnum0 >= 1)//如果超出赠品额度
            {
                showAddPromotion(goods, bo, pBean, detilist, (int) addnum0, isPromBool);
            } else if (addnum0 < 0 && (pnum - pBean.qty * unfull) % pBean.qty != .0) {//实际点餐数量-赠品数量余数不等于0，说明不够一个促品数量
                isPromBool = 1;
                showAddPromotion(goods, bo, pBean, detilist, (int) addnum0 - 1, isPromBool);
            } else if (addnum0 < 0 && (pnum - pBean.qty * unfull) % pBean.qty == .0) {//实际点餐数量-赠品数量余数等于0，删除赠品
                isPromBool = 1;
                showAddPromotion(goods, bo, pBean, detilist, (int) addnum0, isPromBool);
            }

        }

    }

    /**
     * 添加或退回促销赠品；必选套餐直接添加，否则弹出选择对话框
     *
     * @param qty 倍数
     */
    private void showAddPromotion(GoodsBean goods, BillOrder bo, ProductPresentMasterBean pBean,
                                  ArrayList<ProductPromotionDetailBean> detilist,
                                  int qty, int isPromBool) {

        // A fixed combo (type 1, limittype 1) skips the dialog and uses every detail row from the
        // table. updatetime is set first because it becomes prombatchno on each line added or
        // returned in this call, and promotionCheck uses that value to group a batch.
        if (pBean.type == 1 && pBean.limittype == 1) { //套餐，必选
            pBean.updatetime = "" + System.currentTimeMillis();
            ArrayList<ProductPromotionDetailBean> productPromotionDetailByMasterId = productPromotionDetailDB.getProductPromotionDetailByMasterId("" + pBean.getId());
            addPromotion(productPromotionDetailByMasterId, isPromBool, qty, pBean);
        } else {

            // Other promotions let the user choose. For a combo the dialog returns detail rows;
            // otherwise it returns goods, and each one gets an even share of addprice × qty.
            // Example: addprice 10, qty 1 and two goods give 5.00 each.
            ChoicePromotionDialog promotionDialog = new ChoicePromotionDialog(context, datas, pBean, parentstoreid, new ResultInterface() {
                @Override
                public void success(Object... objects) {
                    pBean.updatetime = "" + System.currentTimeMillis();
                    if (pBean.type == 1) {   //套餐

                        ArrayList<ProductPromotionDetailBean> detilist = (ArrayList<ProductPromotionDetailBean>) objects[0];
                        addPromotion(detilist, isPromBool, qty, pBean);

                    } else {//单品

                        ArrayList<GoodsBean> goodsDatas = (ArrayList<GoodsBean>) objects[0];
                        //Amount*套餐倍数/数量
                        double amount = pBean.addprice * qty / goodsDatas.size();
                        double price = GetNorNum.getNormalAmountCeiling(amount, 2);
                        String goodsName = null;
                        for (GoodsBean goodsBean : goodsDatas) {
                            //设置套餐名称
                            String specName = specInfoDB.getSpecName(parentstoreid, "" + goodsBean.getSpecid());
                            // When a spec name is found, it is added in parentheses after the
                            // "[促]" prefix and the dish name.
                            if (!TextUtils.isEmpty(specName)) {
                                goodsName = "[促]" + goodsBean.name + "(" + specName + ")";
                            } else {
                                goodsName = "[促]" + goodsBean.name;
                            }
                            //设置套餐价格
                            goodsBean.price1 = price;
                            goodsBean.mprice1 = price;
                            goodsBean.sourprice = price;
                            goodsBean.name = goodsName;
                            // With isPromBool 0, one line is added per chosen good. Otherwise each
                            // good gets a return line for the absolute batch count.
                            if (isPromBool == 0)
                                addDishToBillOrders(goodsBean, null, null, pBean, null, 1, true);
                            else {
                                returnOrder(Math.abs((int) GetNorNum.getNormalAmountCeiling(qty, 1)), goodsBean, pBean);
                            }
                        }
                    }
                }

                @Override
                public void fail(String obj) {
                    BaseActivity.showToastMsg(obj);
                }
            });
            promotionDialog.show();
        }
    }

    /**
     * Books a return as its own line with a negative num and subflag 1, while totalprice stays
     * positive (price1 × qty). For example, qty 2 at 3.00 gives num -2 and a total of 6.00. The
     * promotion tags match those set by addDishToBillOrders, so promotionCheck counts the line as
     * a returned batch.
     */
    public void returnOrder(int qty, GoodsBean goodsBean, ProductPresentMasterBean pBean) {
        BillOrder bo = new BillOrder(goodsBean);
        bo.subflag = 1;
        bo.num = -qty;
        bo.sqlflag = 0;
        bo.totalprice = goodsBean.price1 * qty;
        if (pBean != null) {
            bo.promproductid = pBean.getProductid();
            bo.promspecid = goodsBean.specid;
            bo.prombatchno = pBean.updatetime;
            bo.promusedqty = pBean.qty;
            bo.promflag = 1;
        }
        // The discount is applied before the line is appended. The callback then gets the
        // two-argument form with the returned goods.
        setFullAmount(bo);
        billOrders.add(bo);
        onDetaClick.onDishDetaClickListener(billOrders, bo.goods);
        notifyDataSetChanged();
    }

    /**
     * Gift lines for a combo promotion. The added price is divided by the detail row count,
     * rounded up, then divided again by each row's qty. Each gift is a fresh copy from the goods
     * table, so the menu's own beans keep their names and prices; if a detail product is missing
     * there, the method stops and earlier rows stay added.
     */
    public void addPromotion(ArrayList<ProductPromotionDetailBean> detilist, int isPromBool, int qty, ProductPresentMasterBean pBean) {
        GoodsBean realGoods = null;
        // Example: addprice 12, qty 1 and two detail rows give 6.00 per row. A row with qty 2 then
        // gets a unit price of 3.00 and is added with quantity 2.
        double amount = pBean.addprice * qty / detilist.size();
        String goodsName = null;
        double price = GetNorNum.getNormalAmountCeiling(amount, 2);
        double unitPrice;
        //每个套餐明细设置信息
        for (ProductPromotionDetailBean prodDtBean : detilist) {
            realGoods = goodsdb.getDishInfo("" + prodDtBean.productid, parentstoreid);
            if (realGoods == null) {
                return;
            }
            //设置套餐名称
            String specName = specInfoDB.getSpecName(parentstoreid, "" + prodDtBean.getSpecid());
            if (!TextUtils.isEmpty(specName)) {
                goodsName = "[促]" + realGoods.name + "(" + specName + ")";
            } else {
                goodsName = "[促]" + realGoods.name;
            }
            //设置套餐价格
            unitPrice = price / prodDtBean.qty;
            realGoods.price1 = unitPrice;
            realGoods.mprice1 = unitPrice;
            realGoods.sourprice = unitPrice;
            realGoods.name = goodsName;
            if (isPromBool == 0)
                addDishToBillOrders(realGoods, null, null, pBean, null, (int) (prodDtBean.qty * qty), true);
            else {
                // qty becomes positive on the first return row and stays positive, so each row
                // returns prodDtBean.qty × the number of batches.
                qty = Math.abs((int) GetNorNum.getNormalAmountCeiling(qty, 1));

                returnOrder((int) (qty * prodDtBean.qty), realGoods, pBean);
            }

        }
    }

    /**
     * 添加到订单
     *
     * @param goodsBean
     * @param goodSpecBean
     * @param salePracList
     * @param promBean
     * @param packageDetailBean
     * @param itemQty
     * @param addindmth
     */
    public void addDishToBillOrders(GoodsBean goodsBean, GoodSpecInfoBean goodSpecBean,
                                    ArrayList<SalePracticeBean> salePracList, ProductPresentMasterBean promBean, PackageDishDetailBean packageDetailBean, int itemQty, boolean addindmth) {

        // Without an order list nothing is added, no callback fires and no redraw happens.
        // Otherwise the selection flag of every existing line is cleared before the new line is
        // built.
        if (billOrders == null) {
            return;
        }

        // Remove all selection.
        final Iterator<BillOrder> billOrderIterator = billOrders.iterator();
        while (billOrderIterator.hasNext()) {
            BillOrder billOrder = billOrderIterator.next();
            billOrder.isSelect = false;
        }
        // When a spec was chosen, its name and price replace the dish's own name suffix, price1,
        // sourprice and specid on the new line. With no spec these stay empty and 0 and are not
        // used.
        String specName = "";
        double specBillPrice = 0;
        if (goodSpecBean != null) {
            specName = goodSpecBean.getSpecname();
            specBillPrice = goodSpecBean.getPrice1();
        }

        String goodsName = null;
        for (int a = 0; a < billOrders.size(); a++) {
            BillOrder bo = billOrders.get(a);
            if (goodSpecBean != null) {
                goodsName = goodsBean.name + "(" + specName + ")";
            } else {
                goodsName = goodsBean.name;
            }
        }
        BillOrder billOrder = new BillOrder(goodsBean);
        if (goodSpecBean != null) {
            billOrder.goods.name = billOrder.goods.name + "(" + specName + ")";
            billOrder.goods.price1 = specBillPrice;
            billOrder.goods.specid = goodSpecBean.getSpecid();
            billOrder.goods.sourprice = specBillPrice;
        }
        // The promotion tags tie the line to the promoted product and to the batch stamped in
        // promBean.updatetime.
        if (promBean != null) {
            billOrder.promproductid = promBean.getProductid();
            billOrder.promspecid = goodsBean.specid;
            billOrder.prombatchno = promBean.updatetime;
            billOrder.promusedqty = promBean.qty;
            billOrder.promflag = 1;
        }
        //关联单号
        billOrder.billno = this.billNo;
        //设置数量

        if (goodsBean.getSuitflag() == 0) {//如果是非套餐
            // Only a line for a dish that is not a set meal is appended here. saleNum becomes the
            // quantity already on the bill plus itemQty (2 on the bill and itemQty 1 give 3),
            // while saleqty grows by 1 whatever itemQty is. A set meal's line is appended later by
            // SuitPackageAdd, once a package is picked.
            billOrder.num = itemQty;

            goodsBean.saleNum = getBillOrderNum(goodsBean.getId()) + itemQty;
            goodsBean.saleqty += 1;

            billOrder.goods.warnqty = goodsBean.warnqty;
            billOrder.goods.saleqty = goodsBean.saleqty;
            billOrders.add(billOrder);
        }

        // Calculate total price.
        double addAmount = 0;

        // reCalcuate runs before the selected practices' prices are added to totalprice;
        // sumPracTotal also adds them to addAmount.
        if (salePracList != null) {
            billOrder.setSalePracList(salePracList);
            billOrder.reCalcuate();
            addAmount = sumPracTotal(salePracList, billOrder);
            billOrder.totalprice += addAmount;
        } else {
            billOrder.reCalcuate();

        }
        // Example: priceadd 2.5 on a detail line with num 2 adds 5.00 to both addAmount and
        // totalprice.
        if (packageDetailBean != null) {
            billOrder.getSuitDetailList().add(packageDetailBean);
            // 套餐内菜品的加价(单个加价*订单数量，数量即套餐内的数量)，与点单列表的+、-计算一致
            billOrder.addAmount = GetNorNum.getNormalAmount(packageDetailBean.getPriceadd() * billOrder.num, 2);
            billOrder.totalprice += billOrder.addAmount;
        }
        // The package dialog's own call passes false, so that call neither reopens the dialog nor
        // fires the callback. SuitPackageAdd does nothing for a dish whose suitflag is not 1.
        if (addindmth) {
            SuitPackageAdd(goodsBean, billOrder);
            onDetaClick.onDishDetaClickListener(billOrders, goodsBean, itemQty);
        }
        // The whole-bill discount runs last, so it also scales the practice and package surcharges
        // already in totalprice.
        setFullAmount(billOrder);
        notifyDataSetChanged();
    }

    /**
     * Lines added before this call keep the earlier bill number.
     */
    public void setBillNo(String bilNo) {
        this.billNo = bilNo;
    }

    /**
     * Builds one practice choice for each memo whose practice row exists, tagged with the dish id
     * and marked as a dish practice. Memos with no practice row are dropped, so the list may be
     * shorter than memoList or empty.
     */
    public ArrayList<SalePracticeBean> getSalePraticeList(ArrayList<ProductMemoBean> memoList, int id) {
        ArrayList<SalePracticeBean> list = new ArrayList<>();
        for (ProductMemoBean pM : memoList) {
            SalePracticeBean salePB = new SalePracticeBean();

            PracticeInfoBean pClassBean = practiceMemoDb.getPracticeName("" + pM.memoid);

            if (pClassBean != null) {

                salePB.productid = id;
                salePB.memoid = pM.getMemoid();
                salePB.memoname = pClassBean.name;
                salePB.price = pClassBean.getPrice();
                salePB.itype = pClassBean.getItype();
                salePB.isDishPrac = true;
                list.add(salePB);
            }
        }
        return list;
    }

    /**
     * 累计选中做法的金额，并计入订单条目的加价
     *
     * @param salePracList
     */
    private double sumPracTotal(ArrayList<SalePracticeBean> salePracList, BillOrder bod) {
        // Example: selected practices at 1.5 and 2 return 3.5 and raise addAmount by 3.5;
        // unselected ones are ignored.
        double total = 0;
        for (SalePracticeBean salePB : salePracList) {
            if (salePB.isSelect) {
                total += salePB.getPrice();
                bod.addAmount += salePB.getPrice();
            }
        }
        return GetNorNum.getNormalAmount(total, 2);
    }

    /**
     * When the goods allows discount and FullDiscount is "1", the total is scaled by
     * FullDisPercent. For example, 90 turns 50.00 into 45.00 and gives a discount amount of
     * (sourprice × num + addAmount) × 10 / 100. A decimal value like "90.5" is accepted.
     */
    private void setFullAmount(BillOrder billOrder) {
        if (billOrder.goods.dscflag == 1) {
            if ("1".equals(fullDiscount)) {
                if (StringUtils.isNotBlank(fullDisPercent)) {
                    billOrder.totalprice = billOrder.totalprice * (Double.parseDouble(fullDisPercent) / 100);
                    //累计全单折扣处理
                    double fullDPercent = Double.parseDouble(fullDisPercent);
                    billOrder.discountNum = GetNorNum.getNormalAmount(fullDPercent, 0);//全单打折
                    billOrder.disAmount = GetNorNum.getNormalAmount((billOrder.goods.getSourprice() * billOrder.num + billOrder.addAmount) * (100 - fullDPercent) / 100, 2);
                }
            }
        }
    }

    /**
     * The warn list and the rows are replaced together, so each label is worked out from the new
     * stock figures on redraw.
     */
    public void setWarnGoods(ArrayList<WarnProductBean> warnGoodsList, ArrayList<GoodsBean> goodsList) {
        this.warnProductBeans = warnGoodsList;
        datas = goodsList;
        notifyDataSetChanged();
    }

    /**
     * 根据ID查询菜品信息
     *
     * @param productId
     * @return
     */
    private GoodsBean getDishInfo(int productId) {
        // Returns the first row in the shown list with this id, or null when none matches.
        for (GoodsBean gBean : datas) {
            if (gBean.id == productId) {
                return gBean;
            }
        }
        return null;
    }

    /**
     * 套餐添加到订单
     *
     * @param goodsbean
     * @param finalBo
     */
    public void SuitPackageAdd(GoodsBean goodsbean, BillOrder finalBo) {
        // Acts only for set meals. When no usable package exists, nothing opens and the line built
        // by addDishToBillOrders is never appended.
        if (goodsbean.getSuitflag() == 1) {
            ArrayList<PackageBean> Suitdate = getAllSuitData(goodsbean);
            if (Suitdate.size() <= 0) {
                return;
            }

            new SelectPackageDialog(context, goodsbean.name, goodsbean.price1 + "", Suitdate, new suitPackageReturninterface() {
                @Override
                public void returnData(ArrayList<PackageDishDetailBean> returnArrayList) {
                    LogUtils.v("拿到ArrayList<PackageDishDetailBean>的大小：" + returnArrayList.size());
                    //统计套餐数量
                    goodsbean.saleNum = getBillOrderNum(goodsbean.getId()) + 1;
                    //设置套餐剩余剩量
                    goodsbean.saleqty += 1;

                    // On confirm, the set meal line is appended with no surcharge, and its
                    // components follow.
                    finalBo.addAmount = 0;
                    finalBo.totalprice += 0;
                    billOrders.add(finalBo);

                    finalBo.goods.saleqty += 1;
                    // This call passes false. Because suitflag is 1, it does not append the set
                    // meal again; it clears selection and redraws without reopening the dialog.
                    addDishToBillOrders(goodsbean, null, null, null, null, 1, false);

                    for (PackageDishDetailBean prodDtBean : returnArrayList) {
                        prodDtBean.getQty();
                        prodDtBean.getPriceadd();
                        prodDtBean.parentId = finalBo.goods.getId();
                        // Each component is read from the goods table and its price is zeroed, so
                        // only the package surcharge is charged. It is then added with its package
                        // quantity. Components missing from the table are skipped.
                        GoodsBean goodsBean = goodsdb.getDishInfo("" + prodDtBean.getProductid(), parentstoreid);
                        if (goodsBean == null) {
                            continue;
                        }

                        goodsBean.mprice1 = 0;
                        goodsBean.sourprice = 0;
                        goodsBean.price1 = 0;
                        addDishToBillOrders(goodsBean, null, null, null, prodDtBean, (int) prodDtBean.qty, true);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void cancel() {
                    // Cancelling passes the dish's type id to the callback and adds nothing.
                    onDetaClick.onPackageCancel(goodsbean.getTypeid());
                }
            }).show();
        }
    }

    /**
     * Sums num over every line for the id, so returns with a negative num lower the total; the
     * result is 0 when no line matches.
     */
    private double getBillOrderNum(int id) {
        double num = 0;
        for (BillOrder bd : billOrders) {
            if (bd.goods.getId() == id) {
                num += bd.num;
            }
        }
        return num;
    }

    /**
     * 查询套餐数据
     */
    private ArrayList<PackageBean> getAllSuitData(GoodsBean goodsbean) {

        // Loads the dish's packages and fills each one with its detail rows, naming each row from
        // the goods table. This loop leaves unnamed any row whose dish is missing from that table.
        ArrayList<PackageBean> packages = null;
        String suitName = "";
        String goodsId = "" + goodsbean.getId();
        if (StringUtils.isNotBlank(goodsId)) {
            packages = new ArrayList<>();
            packages = packagedb.getSuitID(goodsId);
            suitName = "";
            for (int i = 0; i < packages.size(); i++) {
                ArrayList<PackageDishDetailBean> packageDetails = packdetaildb.getPackageDetails(packages.get(i).getId() + "");
                for (PackageDishDetailBean pdd : packageDetails) {
                    GoodsBean dishInfo = goodsdb.getDishInfo("" + pdd.getProductid(), parentstoreid);
                    if (dishInfo == null) {
                        continue;
                    }
                    int stopflag = dishInfo.getStopflag();//获取停消标志
                    String dishName = dishInfo.getName();
                    pdd.setName(StringUtils.isNotBlank(dishName) ? dishName : "");
                    // Each stopped dish (stopflag 1) is collected with a "、" after its name.
                    if (stopflag == 1) {
                        suitName = suitName + dishName + "、";//如果套餐明细中菜品有停消请重新配置
                    }
                }
                packages.get(i).setDetailList(packageDetails);
            }
        }
        if (StringUtils.isNotBlank(suitName)) {
            // Example: stopped dishes A and B give "A、B、", and the substring drops the last
            // separator. Any stopped dish empties the list, so SuitPackageAdd opens no dialog.
            Toast.makeText(context, "套餐明细" + suitName.substring(0, suitName.length() - 1) + "已停消，请到菜品管理重新配置套餐明细！", Toast.LENGTH_LONG).show();
            packages.clear();
        }

        return packages;
    }

}
