/*
 * Runs a self-service ordering screen. It loads categories, goods, week sales and store parameters
 * from local databases, then shows them in a category list, a dish grid and a selected-dish grid.
 * It keeps the running order (billOrders) in step with per-category counts, per-goods sale
 * numbers, selectItemList and stock warnings. It applies whole-order practices such as packing to
 * each line's addAmount and totalprice, and passes the order, bill number, amount and discount to
 * DingingModeActivity for payment. onCreate must call initParams, initView, initEvents and
 * fillContent in that order, because each step reads what the previous one built.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.constant.ConstantKey;
import com.ralmetix.bycloudbuffet.adapter.DishCateAdapter;
import com.ralmetix.bycloudbuffet.adapter.DishDetailsAdapter;
import com.ralmetix.bycloudbuffet.adapter.DishSelectAdapter;
import com.ralmetix.bycloudbuffet.adapter.RollerImageAdapter;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.CategoryBean;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ItemBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.PracOrderSelectBean;
import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.db.CategoryDb;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.WarnProductDb;
import com.ralmetix.bycloudbuffet.dialog.MakeSureDialog;
import com.ralmetix.bycloudbuffet.dialog.OrderPracDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.facepay.WxFacePay;
import com.ralmetix.bycloudbuffet.interf.DishOnCateCallBack;
import com.ralmetix.bycloudbuffet.interf.DishOnDetaCallBack;
import com.ralmetix.bycloudbuffet.interf.DishOnSelectCallBack;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;
import com.ralmetix.bycloudbuffet.interf.IUi;
import com.ralmetix.bycloudbuffet.interf.LoadDataCallBack;
import com.ralmetix.bycloudbuffet.interf.OperateInterface;
import com.ralmetix.bycloudbuffet.interf.RollerOnItemClick;
import com.ralmetix.bycloudbuffet.net.requestTask.ExchangeAllDataTask;
import com.ralmetix.bycloudbuffet.net.requestTask.GetWarnProductTask;
import com.ralmetix.bycloudbuffet.util.ArrayUtils;
import com.ralmetix.bycloudbuffet.util.CheckClickToFastUtil;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The adapters report taps through callbacks. Each callback replaces or edits billOrders and the
 * counts, then calls showTotalUI and notifyData so the three lists and the totals agree.
 */
public class MainActivity extends BaseActivity implements IUi {
    @BindView(R.id.imageRollPagerView)
    RollPagerView imageRollPagerView;
    @BindView(R.id.leftRightButton)
    Button leftRightButton;
    @BindView(R.id.otherPracButton)
    Button otherPracButton;
    @BindView(R.id.packageButton)
    Button packageButton;
    @BindView(R.id.leftCategoryRecyclerView)
    RecyclerView leftCategoryRecyclerView;
    @BindView(R.id.dishRecyclerView)
    RecyclerView dishRecyclerView;
    @BindView(R.id.totalAmtTextView)
    TextView totalAmtTextView;
    @BindView(R.id.orderNumTextView)
    TextView orderNumTextView;
    @BindView(R.id.disCountAmtTextView)
    TextView disCountAmtTextView;
    @BindView(R.id.weChatLinearLayout)
    LinearLayout weChatLinearLayout;
    @BindView(R.id.delOrderImageView)
    ImageView delOrderImageView;
    @BindView(R.id.memCardLinearLayout)
    LinearLayout memCardLinearLayout;
    @BindView(R.id.selectDishRecyclerView)
    RecyclerView selectDishRecyclerView;
    @BindView(R.id.selectNumTextView)
    TextView selectNumTextView;
    @BindView(R.id.aliPayLinearLayout)
    LinearLayout aliPayLinearLayout;
    @BindView(R.id.leftLinearLayout)
    LinearLayout leftLinearLayout;
    @BindView(R.id.rightLinearLayout)
    LinearLayout rightLinearLayout;
    @BindView(R.id.rightCategoryRecyclerView)
    RecyclerView rightCategoryRecyclerView;
    @BindView(R.id.orderMemoTextView)
    TextView orderMemoTextView;
    /**
     * Same object as this; kept as a BaseActivity for the database, adapter and dialog
     * constructors.
     */
    private BaseActivity mContext;
    private DishCateAdapter cateAdapter;
    private DishDetailsAdapter detailsAdapter;
    private DishSelectAdapter selectAdapter;
    /**
     * A MainHandler; messages posted to it, such as the empty-order notice, end up as a toast.
     */
    Handler handler = null;
    /**
     * Ticket number read from the NEXTNEWBILL preference. initView replaces it when it is blank or
     * its date part is not today's.
     */
    private String billNo = null;
    private String AmountHandle = "";
    private String AmountHandleDetail = "";
    private ArrayList<String> imgs;
    private ArrayList<GoodsBean> goodsList = null;
    private ArrayList<CategoryBean> cateList = null;
    private GoodsDB goodsDb = null;
    private CategoryDb categoryDb = null;
    private PracticeMemoDB practiceMemoDb = null;
    private WarnProductDb warnProductDb = null;
    private PracticeInfoBean packBean = null;
    /**
     * Whole-order practices picked in OrderPracDialog or by the packing button; sumOrderPractice
     * copies them onto newly added lines, and showOrderMemo lists their names.
     */
    private ArrayList<PracOrderSelectBean> seleOrderPraList = null;
    private String storeid;
    private String parentStoreid;
    private String updateTime;
    /**
     * One ItemBean per goods id with its ordered count. traSelectGoodsList copies these counts
     * back onto freshly loaded GoodsBeans after a category switch.
     */
    private ArrayList<ItemBean> selectItemList = null;
    /**
     * True while packing is applied to every line; packOrder toggles it and clearBillOrders resets
     * it.
     */
    private boolean isPackage = false;
    /**
     * This store's week of sale details, deduplicated and sorted by qty (highest first) in
     * onResume, and used for the hot-selling category.
     */
    private ArrayList<SaleDetailBean> saledetList = null;
    /**
     * Stock warnings set by getWarnData on a worker thread; null until the first fetch finishes.
     */
    private ArrayList<WarnProductBean> warnProductBeans;
    /**
     * "0" shows the left category column, any other value the right one.
     */
    private String changeCateFlag;
    private ArrayList<BillOrder> billOrders;

    /**
     * The order matters. initView builds adapters from the lists initParams fills, initEvents
     * registers on those adapters, and fillContent marks the "all" category that matches the
     * startup goods list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        initParams();
        initView();
        initEvents();
        fillContent();
    }

    /**
     * Opens the databases, reads preferences and parameters, and loads the lists. Only parameterDB
     * and saleDetailDB are closed here; the other four are passed to addDataBase.
     */
    @Override
    public void initParams() {
        goodsDb = new GoodsDB(mContext);
        categoryDb = new CategoryDb(mContext);
        ParameterDB parameterDB = new ParameterDB(mContext);
        SaleDetailDB saleDetailDB = new SaleDetailDB(mContext);
        practiceMemoDb = new PracticeMemoDB(mContext);
        warnProductDb = new WarnProductDb(mContext);
        // ParameterDB and SaleDetailDB are not in this list because they are closed below once
        // their values are read.
        addDataBase(goodsDb, categoryDb, practiceMemoDb, warnProductDb);
        handler = new MainHandler(this);
        billOrders = new ArrayList<>();
        seleOrderPraList = new ArrayList<>();
        cateList = new ArrayList<>();
        selectItemList = new ArrayList<>();
        imgs = new ArrayList<>();
        saledetList = new ArrayList<>();
        //取单号
        billNo = SharedPreferencesUtil.getString("NEXTNEWBILL", "");
        storeid = SharedPreferencesUtil.getString("STOREID", "");
        parentStoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        changeCateFlag = SharedPreferencesUtil.getString("CHANGELEFTRIGHT", "0");
        // Both amount-handling parameters are looked up by store id together with parent store id.
        AmountHandle = parameterDB.getParamsValues(storeid, parentStoreid, "AmountHandle");
        AmountHandleDetail = parameterDB.getParamsValues(storeid, parentStoreid, "AmountHandleDetail");
        updateTime = SharedPreferencesUtil.getString("UPDATETIME", "");
        //查找打包对象
        packBean = practiceMemoDb.getPracticeBean(parentStoreid, "打包");
        if (packBean == null) {
            // 门店没有打包做法时，按 0 元的打包记录，与 selectOrderPraRecords 的 flag 2 相同
            packBean = new PracticeInfoBean();
            packBean.name = "打包";
            packBean.itype = 1;
        }
        // Replaces the empty list made above with this store's week of sales.
        saledetList = saleDetailDB.getWeekData(storeid);
        //关闭连接
        saleDetailDB.closeDb();
        parameterDB.closeDb();
        //获取list数据
        getDataList();
        insertImgs();

    }

    /**
     * Sets up the grids and adapters, picks the category side, makes sure billNo belongs to today,
     * and chooses between face pay and plain WeChat pay.
     */
    @Override
    public void initView() {
        LinearLayoutManager leftCateManager = new LinearLayoutManager(this);
        LinearLayoutManager rightCateManager = new LinearLayoutManager(this);
        // Three columns for the dish grid; the selected-dish grid below uses two.
        GridLayoutManager dishManager = new GridLayoutManager(mContext, 3);
        GridLayoutManager selectDishManager = new GridLayoutManager(mContext, 2);
        leftCategoryRecyclerView.setLayoutManager(leftCateManager);
        rightCategoryRecyclerView.setLayoutManager(rightCateManager);
        dishRecyclerView.setLayoutManager(dishManager);
        ((SimpleItemAnimator) dishRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        selectDishRecyclerView.setLayoutManager(selectDishManager);
        setRollerAdapter();
        // setDishAdapter must come before newBill, since newBill passes the number to
        // detailsAdapter.
        setDishAdapter();
        //分类位置及单号
        setCategoryViews();
        if (StringUtils.isBlank(billNo)) {
            newBill();
        } else {
            // Takes the six characters that end five before the end of the number. For a
            // 20-character billNo that is substring(9, 15), which is compared with today's yyMMdd.
            // A number from another day gets a fresh ticket.
            String billDate = billNo.substring(billNo.length() - 11, billNo.length() - 5);
            if (!billDate.equals(DateUtils.getTimeStamp("yyMMdd"))) {
                newBill();
            }
        }
        //判断是否显示支付宝支付
        if ("2".equals(SharedPreferencesUtil.getString("FAST_PAY_SET", "0"))) {
            aliPayLinearLayout.setVisibility(View.GONE);
            WXPAY = true;
        } else {
            WXPAY = false;
        }
        LogUtils.v("+++++++++++拿到最新的单号+++++++++++" + billNo);
    }


    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Static, so the value set in initView is shared by every instance; onViewClicked reads it.
     */
    public static boolean WXPAY = false;


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void initEvents() {
        // cateId -3 is the hot-selling entry and -1 is "all", both added by addOtherCateItem; any
        // other value is a real category id passed to GoodsDB as a string.
        cateAdapter.setOnCateClickListener(new DishOnCateCallBack() {
            @Override
            public void onDishCateClickListener(Object... params) {
                int cateId = (int) params[0];
                if (cateId == -3) {
                    // getSaleDetGoodsList refills goodsList in place. traSelectGoodsList then
                    // restores saleNum from selectItemList so the counts already ordered still
                    // show.
                    getSaleDetGoodsList();
                    traSelectGoodsList();
                    LogUtils.v("+++++++++拿到热销菜+++++++++" + goodsList.size());
                    detailsAdapter.notifyData(goodsList);
                } else if (cateId == -1) {
                    goodsList = goodsDb.getAllGoodsLimit(parentStoreid, 1000);
                    traSelectGoodsList();
                    detailsAdapter.notifyData(goodsList);
                } else {
                    goodsList = goodsDb.getAllGoods(parentStoreid, cateId + "");
                    traSelectGoodsList();
                    detailsAdapter.notifyData(goodsList);
                }
                // Fetched again after every switch so the warning quantities are applied to the
                // beans of the newly loaded list.
                getWarnData();
            }
        });
        // The cache size follows the startup goods list, capped at 200 views. For example, 150
        // goods cache 150 views and 500 goods cache 200.
        if (goodsList.size() < 200) {
            dishRecyclerView.setItemViewCacheSize(goodsList.size());
        } else {
            dishRecyclerView.setItemViewCacheSize(200);
        }

        detailsAdapter.setOnDetaClickListener(new DishOnDetaCallBack() {
            @Override
            public void onDishDetaClickListener(Object... params) {
                // The adapter passes back its own updated order list, which replaces the field.
                // params[1] is the goods tapped, and the optional params[2] is a count to add to
                // its category.
                billOrders = (ArrayList<BillOrder>) params[0];
                GoodsBean bean = (GoodsBean) params[1];
                Object object = params.length > 2 ? params[2] : null;
                if (bean != null) {
                    int mcid = bean.getTypeid();
                    if (object != null) {
                        // For example, a params[2] of 3 adds 3 to the category badge, while a
                        // plain tap adds 1.0.
                        cateAdapter.setCateNumDatas(mcid, (int) object);
                    } else {
                        cateAdapter.setCateNumDatas(mcid, 1.0);
                    }
                    // This order is required: item counts first, then whole-order practices for
                    // the new line, then totals, and finally the selected list redraw.
                    addGoodsItemList(bean);
                    sumOrderPractice(bean);
                    showTotalUI();
                    selectAdapter.notifyData(billOrders);
                }

            }

            @Override
            public void onPackageCancel(int mcid) {
                // Takes one back off the category count when the adapter cancels a package choice.
                cateAdapter.setCateNumDatas(mcid, -1.0);
            }
        });

        selectAdapter.onSelectDishListener(new DishOnSelectCallBack() {
            @Override
            public void onDishSelectSubClickListener(Object... params) {
                BillOrder billOrder = (BillOrder) params[0];
                if (billOrder != null) {
                    // Operation 1 subtracts one, 2 adds one, and 3 deletes the whole line; see
                    // editSelectDishes.
                    editSelectDishes(billOrder, 1);
                }
                showTotalUI();
            }

            @Override
            public void onDishSelectAddClickListener(Object... params) {
                BillOrder billOrder = (BillOrder) params[0];
                if (billOrder != null) {
                    editSelectDishes(billOrder, 2);
                }
                showTotalUI();
            }

            @Override
            public void onDishSelectDelClickListener(Object... params) {
                BillOrder billOrder = (BillOrder) params[0];
                if (billOrder != null) {
                    editSelectDishes(billOrder, 3);
                }
                // When the deletion empties the order, clearBillOrders also drops packing and
                // whole-order practices, so they do not carry over to the next order.
                if (billOrders.size() <= 0) {
                    clearBillOrders();
                }
                showTotalUI();
            }

            @Override
            public void onDishSelectPraClickListener(Object... params) {
                // The practice change already updated the lines' amounts inside the adapter, so
                // only the totals need a refresh.
                billOrders = (ArrayList<BillOrder>) params[0];
                showTotalUI();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Deduplicates and then sorts by qty, so the hot-selling list (built in saledetList order)
        // shows the best sellers first.
        if (saledetList != null && saledetList.size() > 0) {
            saledetList = ArrayUtils.removeDuplicate(saledetList);
            sortSaleDetlist(saledetList);
        }
    }

    /**
     * 添加banner图片
     */
    private void insertImgs() {
        imgs.clear();
        String img4 = SharedPreferencesUtil.getString("img4", "");
        String img5 = SharedPreferencesUtil.getString("img5", "");
        String img6 = SharedPreferencesUtil.getString("img6", "");
        String img7 = SharedPreferencesUtil.getString("img7", "");
        String img8 = SharedPreferencesUtil.getString("img8", "");
        if (StringUtils.isNotBlank(img4)) {
            imgs.add(img4);
        }
        if (StringUtils.isNotBlank(img5)) {
            imgs.add(img5);
        }
        if (StringUtils.isNotBlank(img6)) {
            imgs.add(img6);
        }
        if (StringUtils.isNotBlank(img7)) {
            imgs.add(img7);
        }
        if (StringUtils.isNotBlank(img8)) {
            imgs.add(img8);
        }
        // Keeps the list from being empty; the roller adapter then gets a single blank entry.
        if (imgs.size() == 0) {
            imgs.add("");
        }
    }

    /**
     * The startup goods list is loaded the same way as category -1, so that entry is the one shown
     * as selected.
     */
    private void fillContent() {
        for (CategoryBean categoryBean : cateList) {
            if (categoryBean.id == -1) {
                categoryBean.isSelect = true;
                break;
            }
        }
        cateAdapter.notifyData(cateList);
    }

    /**
     * 设置分类位置
     */
    private void setCategoryViews() {
        if ("0".equals(changeCateFlag)) {
            excCategoryPosition(0);
        } else {
            excCategoryPosition(1);
        }
    }


    private void getDataList() {
        // Runs first so "hot" and "all" are the first two entries, ahead of the categories from
        // the database.
        addOtherCateItem();
        goodsList = goodsDb.getAllGoodsLimit(parentStoreid, 1000);
        ArrayList<CategoryBean> categoryList = categoryDb.getAllCategory(parentStoreid);
        if (categoryList.size() > 0) {
            cateList.addAll(categoryList);
        }

    }



    private void addOtherCateItem() {
        //特殊分类热销
        CategoryBean hotCate = new CategoryBean();
        hotCate.id = -3;
        hotCate.name = "热销";
        cateList.add(hotCate);
        //特殊分类全部
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.id = -1;
        categoryBean.name = "全部";
        cateList.add(categoryBean);
    }


    /**
     * 设置广告轮播适配器
     */
    private void setRollerAdapter() {

        // Pages change every 5000 ms, and each change animates for 1000 ms.
        imageRollPagerView.setPlayDelay(5000);
        imageRollPagerView.setAnimationDurtion(1000);
        RollerImageAdapter rollerImageAdapter = new RollerImageAdapter(mContext, imgs);
        imageRollPagerView.setAdapter(rollerImageAdapter);
        rollerImageAdapter.rollerOnClickListener(new RollerOnItemClick() {
            @Override
            public void onRollerItemClickListener(Object... params) {

            }
        });

    }

    private void setDishAdapter() {
        // The same adapter serves both category columns, so their counts and selection always
        // match; excCategoryPosition shows only one of them.
        cateAdapter = new DishCateAdapter(cateList, mContext);
        leftCategoryRecyclerView.setAdapter(cateAdapter);
        rightCategoryRecyclerView.setAdapter(cateAdapter);
        // warnProductBeans is still null at this point; getWarnData below supplies the warnings
        // later through setWarnGoods.
        detailsAdapter = new DishDetailsAdapter(goodsList, mContext, billOrders, warnProductBeans);
        detailsAdapter.setHasStableIds(true);
        dishRecyclerView.setAdapter(detailsAdapter);
        getWarnData();
        // The selected-dish adapter gets detailsAdapter so that its edits can reach the dish grid.
        selectAdapter = new DishSelectAdapter(billOrders, mContext, detailsAdapter);
        selectDishRecyclerView.setAdapter(selectAdapter);
    }


    @OnClick({R.id.leftRightButton, R.id.rightLeftButton, R.id.delOrderImageView, R.id.packageButton, R.id.noPackageButton,
            R.id.otherPracButton, R.id.weChatLinearLayout, R.id.aliPayLinearLayout, R.id.memCardLinearLayout})
    public void onViewClicked(View view) {
        // Each of the three pay entries first checks for an empty order. In that case the notice
        // goes through handler, and MainHandler shows it as a toast.
        switch (view.getId()) {
            case R.id.leftRightButton:
                excCategoryPosition(1);
                break;
            case R.id.rightLeftButton:
                excCategoryPosition(0);
                break;
            case R.id.weChatLinearLayout:
                if (billOrders.size() == 0) {
                    WxFacePay.sendMsg(handler, 1, "没有点餐不必支付");
                } else {
                    if (WXPAY) {
                        wxFacePay();
                    } else {
                        weChateSettleOrder();
                    }
                }

                break;
            case R.id.aliPayLinearLayout:
                if (billOrders.size() == 0) {
                    WxFacePay.sendMsg(handler, 1, "没有点餐不必支付");
                } else {
                    aliPaySettleOrder();
                }
                break;
            case R.id.memCardLinearLayout:
                if (billOrders.size() == 0) {
                    WxFacePay.sendMsg(handler, 1, "没有点餐不必支付");
                } else {
                    memCardSettleOrder();
                }
                break;
            case R.id.delOrderImageView:
                // Clears the order only after the user confirms in the dialog.
                new MakeSureDialog(mContext, getString(R.string.clear_all_dishes_tips), new OperateInterface() {
                    @Override
                    public void sure(Object... param) {
                        clearBillOrders();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.otherPracButton:
                orderBillPrac();
                break;
            case R.id.packageButton:
                packOrder();
                break;
        }

    }

    /**
     * 刷脸支付
     */
    private void wxFacePay() {
        // A second tap within 3000 ms of the last one is ignored.
        if (CheckClickToFastUtil.isClickFast(weChatLinearLayout, 3000)) {
            return;
        }
        if (billOrders.size() > 0) {
            if (ByCloundApplication.checkPayAccount()) {
                // Amount to pay is the rounded total minus the handleAmount of the first line. For
                // example, a total of 58.50 with handleAmount 0.50 gives 58.00. The discount sent
                // is the summed disAmount and presentAmount.
                double needScanPay = reTotal() - billOrders.get(0).handleAmount;
                needScanPay = GetNorNum.getNormalAmount(needScanPay, 2);
                Intent facePayIntent = new Intent(this, DingingModeActivity.class);
                facePayIntent.putParcelableArrayListExtra("billOrders", billOrders);
                facePayIntent.putExtra("billno", billNo);
                facePayIntent.putExtra("payType", ConstantKey.PAYTYPE_WECHAT_FACE);
                facePayIntent.putExtra("amount", needScanPay);
                facePayIntent.putExtra("discount", discountTotal());
                startActivity(facePayIntent);
            } else {
                showToastMsg(getString(R.string.no_pay_parms_tips));
            }
        }
    }

    /**
     * Applies one edit from the selected list to the category counts, goods beans, selectItemList
     * and stock warnings. Operation 1 means one fewer, 2 means one more, and 3 deletes the line,
     * which takes back its full num and saleqty.
     */
    private void editSelectDishes(BillOrder billOrder, int operation) {
        int mcId = billOrder.goods.getTypeid();
        int goodsId = billOrder.goods.getId();
        double billOrderNum = billOrder.num;
        if (operation == 1) {
            cateAdapter.setCateNumDatas(mcId, -1.0);
        } else if (operation == 2) {
            cateAdapter.setCateNumDatas(mcId, 1.0);
        } else if (operation == 3) {
            for (CategoryBean bean : cateList) {
                if (bean.getId() == mcId) {
                    // Deleting a line takes its whole num off the category. For example, a count
                    // of 5 with a line of num 2 leaves 3.
                    bean.cateNum = bean.cateNum - billOrderNum;
                    break;
                }
            }

        }
        // ArrayList.clone is shallow, so the edited GoodsBeans are the same objects that the dish
        // adapter draws.
        ArrayList<GoodsBean> tempGoodsList = (ArrayList<GoodsBean>) goodsList.clone();
        if (tempGoodsList != null) {
            for (GoodsBean bean : tempGoodsList) {
                if (goodsId == bean.getId()) {
                    if (operation == 1) {
                        bean.saleNum = bean.saleNum - 1;
                        bean.saleqty = bean.saleqty - 1;
                        addGoodsItemList(bean);
                    } else if (operation == 2) {
                        bean.saleNum = bean.saleNum + 1;
                        bean.saleqty = bean.saleqty + 1;
                        addGoodsItemList(bean);
                    } else if (operation == 3) {
                        bean.saleNum = bean.saleNum - billOrderNum;
                        bean.saleqty = bean.saleqty - billOrder.goods.saleqty;
                        // Removes every ItemBean with this goods id; the i-- keeps the next
                        // element from being skipped after a removal.
                        for (int i = 0; i < selectItemList.size(); i++) {
                            if (selectItemList.get(i).getItem_id() == goodsId) {
                                selectItemList.remove(i);
                                i--;
                            }
                        }
                        for (ItemBean itemBean : selectItemList) {
                            LogUtils.v("+++++++++菜品名字+++++++" + itemBean.getItem_name() + "++++++数量++++" + itemBean.getItem_number());
                        }
                    }
                }
            }
        }
        goodsList = tempGoodsList;


        // Stock-warning sale quantities move by the same step as the goods bean, so the warning
        // shown stays in line with the order.
        if (warnProductBeans != null) {
            for (WarnProductBean bean : warnProductBeans) {
                if (goodsId == bean.getProductid()) {
                    if (operation == 1) {
                        bean.saleqty = bean.saleqty - 1;

                    } else if (operation == 2) {
                        bean.saleqty = bean.saleqty + 1;

                    } else if (operation == 3) {
                        bean.saleqty = bean.saleqty - billOrder.goods.saleqty;

                    }

                }

            }
        }

        cateAdapter.notifyData(cateList);
        detailsAdapter.notifyData(goodsList);
        selectAdapter.notifyData(billOrders);


    }

    /**
     * Keeps one entry per goods id in selectItemList. A new id is added with the bean's saleNum.
     * For an existing id, the count is recomputed from all order lines of that goods by
     * getBillOrderGoodsNum.
     */
    private void addGoodsItemList(GoodsBean bean) {
        boolean isExsist = false;
        ItemBean itemBean = null;
        for (ItemBean temp : selectItemList) {
            if (temp.getItem_id() == bean.getId()) {
                isExsist = true;
                itemBean = temp;
                itemBean.item_number = bean.getSaleNum();
                break;
            }
        }
        if (!isExsist) {
            itemBean = new ItemBean();
            itemBean.item_id = bean.getId();
            itemBean.item_number = bean.getSaleNum();
            itemBean.item_name = bean.getName();
            selectItemList.add(itemBean);
        } else {
            getBillOrderGoodsNum(itemBean);
        }

    }

    /**
     * Sums num over every order line of the same goods. For example, lines of num 2 and 1 give 3,
     * which is stored as the item number before the bean is added to selectItemList.
     */
    private void getBillOrderGoodsNum(ItemBean bean) {
        int itemNum = 0;
        for (BillOrder billOrder : billOrders) {
            if (billOrder.goods.id == bean.item_id) {
                itemNum += billOrder.num;
            }
        }
        bean.item_number = itemNum;
        selectItemList.add(bean);
    }

    /**
     * Same summing as getBillOrderGoodsNum, but returned as a double for a goods id.
     */
    private double getBillOrderNum(int id) {
        double itemNum = 0;
        for (BillOrder billOrder : billOrders) {
            if (billOrder.goods.getId() == id) {
                itemNum = itemNum + billOrder.num;
            }

        }
        return itemNum;
    }

    /**
     * Matches by id and copies each ordered count onto the beans now in goodsList. Beans not in
     * the order keep the saleNum they were loaded with.
     */
    private void traSelectGoodsList() {
        for (ItemBean itemBean : selectItemList) {
            for (GoodsBean bean : goodsList) {
                if (itemBean.getItem_id() == bean.getId()) {
                    bean.saleNum = itemBean.getItem_number();
                }
            }
        }
    }
    /**
     * 左右变化
     */
    private void excCategoryPosition(int position) {
        // The choice is saved under CHANGELEFTRIGHT, so setCategoryViews restores the same side on
        // the next start.
        if (position == 0) {
            leftLinearLayout.setVisibility(View.VISIBLE);
            rightLinearLayout.setVisibility(View.GONE);
            SharedPreferencesUtil.putString("CHANGELEFTRIGHT", "0");
        } else {
            leftLinearLayout.setVisibility(View.GONE);
            rightLinearLayout.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.putString("CHANGELEFTRIGHT", "1");
        }
    }



    /**
     * Toggles packing for the whole order. Turning it on records packing as a whole-order practice
     * and adds it to every line. Turning it off removes it from both the practice list and the
     * lines.
     */
    private void packOrder() {
        if (billOrders.size() <= 0) {
            showToastMsg(getString(R.string.select_dishes_tips));
            return;
        }
        if (!isPackage) {
            // An id above 0 means the packing practice came from the store's database.
            if (packBean != null && packBean.getId() > 0) {
                selectOrderPraRecords(packBean, 1);
            } else {
                // With flag 2 the bean argument is not read; the store has no packing practice.
                selectOrderPraRecords(packBean, 2);
            }
            isPackage = true;
            packageButton.setText("不打包");
            // Must run after isPackage is updated, because addPackPraOrders reads the flag to
            // decide whether to add or to remove.
            addPackPraOrders();
        } else {
            isPackage = false;
            for (int i = 0; i < seleOrderPraList.size(); i++) {
                if ("打包".equals(seleOrderPraList.get(i).getName())) {
                    seleOrderPraList.remove(i);
                }
            }
            packageButton.setText("打包");
            addPackPraOrders();

        }
        showOrderMemo();
        showTotalUI();
    }

    /**
     * Flag 1 copies the given practice. Any other flag leaves the new bean's fields at their
     * defaults, and the bean is added as well.
     */
    private void selectOrderPraRecords(PracticeInfoBean bean, int flag) {
        PracOrderSelectBean orderSelectBean = new PracOrderSelectBean();
        if (flag == 1) {
            orderSelectBean.pracId = bean.id;
            orderSelectBean.name = bean.name;
            orderSelectBean.itype = bean.itype;
            orderSelectBean.price = bean.price;
        } else if (flag == 2) {
            orderSelectBean.pracId = 0;
            orderSelectBean.name = "打包";
            orderSelectBean.itype = 1;
            orderSelectBean.price = 0.00;
        }

        seleOrderPraList.add(orderSelectBean);
    }

    private void addPackPraOrders() {

        if (isPackage) {
            // Appends packing to each line, then removeBillOrderPra drops the new entry if one
            // with the same memoid was already there, subtracting its price. The addition below
            // then restores that price, so a line already packed keeps the same amount unless its
            // presentflag is 1.
            for (int i = 0; i < billOrders.size(); i++) {
                BillOrder order = billOrders.get(i);
                GoodsBean bean = order.goods;
                SalePracticeBean practiceBean = new SalePracticeBean();
                // packBean is never null: without a packing practice in the store it is the 0.00
                // one set in onCreate. The amounts below read packBean.itype and price from it.
                practiceBean.memoid = packBean.getId();
                practiceBean.memoname = packBean.name;
                practiceBean.itype = packBean.itype;
                practiceBean.price = packBean.price;
                practiceBean.productid = bean.id;
                practiceBean.isDishPrac = false;
                order.getSalePracList().add(practiceBean);
                removeBillOrderPra(order.goods.id, i);
                // itype 1 charges per unit and any other itype charges once per line. For example,
                // price 1.00 with num 3 adds 3.00 under itype 1 but 1.00 otherwise.
                if (packBean.itype == 1) {
                    order.addAmount = order.addAmount + packBean.getPrice() * order.num;
                    order.totalprice = order.totalprice + packBean.getPrice() * order.num;
                } else {
                    order.addAmount = order.addAmount + packBean.getPrice();
                    order.totalprice = order.totalprice + packBean.getPrice();
                }
            }


        } else {
            for (int i = 0; i < billOrders.size(); i++) {
                BillOrder order = billOrders.get(i);
                ArrayList<SalePracticeBean> praList = order.getSalePracList();
                boolean packed = false;
                for (int j = 0; j < praList.size(); j++) {
                    // Only the first entry named "打包" is removed from each line. The amount below
                    // is subtracted only when an entry was found, so a line whose packing already
                    // came off with the whole-order practices keeps its price.
                    if ("打包".equals(praList.get(j).getMemoname())) {
                        praList.remove(j);
                        packed = true;
                        break;
                    }
                }

                if (!packed) {
                    continue;
                }
                if (packBean.itype == 1) {
                    order.addAmount = order.addAmount - packBean.getPrice() * order.num;
                    order.totalprice = order.totalprice - packBean.getPrice() * order.num;
                } else {
                    order.addAmount = order.addAmount - packBean.getPrice();
                    order.totalprice = order.totalprice - packBean.getPrice();
                }
            }
        }


    }

    /**
     * Walks the line's practices and removes any entry whose memoid already appeared earlier in
     * the list, keeping the first one. The removed entry's price is taken back out of totalprice
     * and addAmount.
     */
    private void removeBillOrderPra(int id, int orderPosition) {
        ArrayList<SalePracticeBean> orderPracticeList = billOrders.get(orderPosition).getSalePracList();
        BillOrder order = billOrders.get(orderPosition);
        if (orderPracticeList != null && orderPracticeList.size() > 0) {
            for (int i = 0; i < orderPracticeList.size(); i++) {
                SalePracticeBean bean = orderPracticeList.get(i);
                boolean selectRemove = false;
                for (int j = 0; j < i; j++) {
                    if (bean.getMemoid() == orderPracticeList.get(j).getMemoid()) {
                        selectRemove = true;
                    }
                }
                if (selectRemove) {
                    orderPracticeList.remove(i);
                    i--;
                    // A line with presentflag 1 has its totalprice and addAmount set straight to
                    // 0.0 rather than reduced.
                    if (order.presentflag == 1) {
                        order.totalprice = 0.0;
                        order.addAmount = 0.0;
                    } else {
                        if (bean.itype == 1) {
                            if (order.getSuitDetailList() != null && order.getSuitDetailList().size() > 0) {
                                ArrayList<PackageDishDetailBean> suitDetailList = order.getSuitDetailList();
                                double qty = 0;
                                // Uses the qty of the suit detail whose productid equals id, so a
                                // per-unit price counts once per component unit. For example,
                                // price 2.00, qty 2 and num 1 subtract 4.00. Without a matching
                                // detail, qty stays 0 and nothing is subtracted.
                                for (int x = 0; x < suitDetailList.size(); x++) {
                                    if (suitDetailList.get(x).getProductid() == id) {
                                        qty = suitDetailList.get(x).getQty();
                                    }
                                }
                                order.totalprice = order.totalprice - GetNorNum.getNormalAmount(bean.getPrice() * qty * order.num, 2);
                                order.addAmount = order.addAmount - GetNorNum.getNormalAmount(bean.getPrice() * qty * order.num, 2);
                            } else {
                                order.totalprice = order.totalprice - bean.getPrice() * order.num;
                                order.addAmount = order.addAmount - bean.getPrice() * order.num;
                            }

                        } else {
                            if (order.getSuitDetailList() != null && order.getSuitDetailList().size() > 0) {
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

    /**
     * 订单下的加价或折扣做法
     */
    private void sumOrderPractice(GoodsBean bean) {
        // Runs after a dish is added. For each line of that goods, it strips the line's
        // whole-order practices and adds back every entry of seleOrderPraList, using the same
        // per-unit (itype 1) or per-line pricing.
        if (seleOrderPraList.size() > 0) {
            for (int i = 0; i < billOrders.size(); i++) {
                BillOrder order = billOrders.get(i);
                if (order.goods.getId() == bean.getId()) {
                    removeOrderPra(order);
                    for (PracOrderSelectBean orderSelectBean : seleOrderPraList) {
                        SalePracticeBean practiceBean = new SalePracticeBean();
                        practiceBean.memoid = orderSelectBean.pracId;
                        practiceBean.memoname = orderSelectBean.name;
                        practiceBean.itype = orderSelectBean.itype;
                        practiceBean.price = orderSelectBean.price;
                        practiceBean.productid = bean.id;
                        practiceBean.isDishPrac = false;
                        order.getSalePracList().add(practiceBean);
                        if (practiceBean.getItype() == 1) {
                            order.addAmount = order.addAmount + orderSelectBean.getPrice() * order.num;
                            order.totalprice = order.totalprice + orderSelectBean.getPrice() * order.num;
                        } else {
                            order.addAmount = order.addAmount + orderSelectBean.getPrice();
                            order.totalprice = order.totalprice + orderSelectBean.getPrice();
                        }
                    }


                }
            }
        }
    }

    /**
     * 移除订单单独做法
     */
    private void removeOrderPra(BillOrder order) {
        // Only entries with isDishPrac false are removed, and each price comes off with the same
        // itype rule it was charged under. The j-- keeps the next entry from being skipped.
        ArrayList<SalePracticeBean> orderPracList = order.getSalePracList();
        if (orderPracList != null && orderPracList.size() > 0) {
            for (int j = 0; j < orderPracList.size(); j++) {
                SalePracticeBean salePracticeBean = orderPracList.get(j);
                if (!salePracticeBean.isDishPrac) {
                    if (salePracticeBean.getItype() == 1) {
                        order.addAmount = order.addAmount - salePracticeBean.getPrice() * order.num;
                        order.totalprice = order.totalprice - salePracticeBean.getPrice() * order.num;
                    } else {
                        order.addAmount = order.addAmount - salePracticeBean.getPrice();
                        order.totalprice = order.totalprice - salePracticeBean.getPrice();
                    }
                    orderPracList.remove(j);
                    j--;
                }

            }
        }
    }

    private void orderBillPrac() {
        // This type value is passed to OrderPracDialog together with the current order and the
        // whole-order selections.
        int pracType = 2;
        ArrayList<PracticeInfoBean> pracInfoList = practiceMemoDb.getAllPracticeInfo(parentStoreid);
        if (pracInfoList.size() <= 0) {
            showToastMsg(getString(R.string.no_prac_tips));
            return;
        }
        if (billOrders.size() <= 0) {
            showToastMsg(getString(R.string.no_dishes_error_tips));
            return;
        }
        // Taps within 2000 ms of the last one do not open a second dialog.
        if (!CheckClickToFastUtil.isClickFast(otherPracButton, 2000)) {
            OrderPracDialog orderPracDialog = new OrderPracDialog(mContext, pracType, billOrders, seleOrderPraList, new IDialogListener() {
                @Override
                public void onSelect(Context context, IDialogEvent event, Object... params) {
                    if (event == IDialogEvent.SURE) {
                        // On SURE the dialog returns the updated order and whole-order practice
                        // list, and these replace the fields.
                        billOrders = (ArrayList<BillOrder>) params[0];
                        seleOrderPraList = (ArrayList<PracOrderSelectBean>) params[1];
                        LogUtils.v("++++++++++整单做法大小+++++++++" + seleOrderPraList.size());
                        for (PracOrderSelectBean orderSelectBean : seleOrderPraList) {
                            LogUtils.v("++++++++++整单做法名称+++++++++" + orderSelectBean.name);
                        }

                        showOrderMemo();
                        showTotalUI();
                    }
                }
            });
            orderPracDialog.show();
        }

    }

    private void showOrderMemo() {
        if (seleOrderPraList != null && seleOrderPraList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Each name is followed by "、", so two practices A and B show as "A、B、".
            for (int i = 0; i < seleOrderPraList.size(); i++) {
                builder.append(seleOrderPraList.get(i).getName());
                builder.append("、");
            }
            orderMemoTextView.setText(builder.toString());
        } else {
            orderMemoTextView.setText("");
        }

    }


    private void weChateSettleOrder() {
        if (CheckClickToFastUtil.isClickFast(weChatLinearLayout, 3000)) {
            return;
        }
        if (billOrders.size() > 0) {
            if (ByCloundApplication.checkPayAccount()) {
                // Same amount rule as wxFacePay: the rounded total minus the first line's
                // handleAmount.
                double needScanPay = reTotal() - billOrders.get(0).handleAmount;
                needScanPay = GetNorNum.getNormalAmount(needScanPay, 2);
                Intent wxPayIntent = new Intent(this, DingingModeActivity.class);
                wxPayIntent.putParcelableArrayListExtra("billOrders", billOrders);
                wxPayIntent.putExtra("billno", billNo);
                wxPayIntent.putExtra("payType", ConstantKey.PAYTYPE_WECHAT);
                wxPayIntent.putExtra("amount", needScanPay);
                wxPayIntent.putExtra("discount", discountTotal());
                startActivity(wxPayIntent);
            } else {
                showToastMsg(getString(R.string.no_pay_parms_tips));
            }

        }
    }

    /**
     * Same as weChateSettleOrder, with the Alipay pay type.
     */
    private void aliPaySettleOrder() {
        if (CheckClickToFastUtil.isClickFast(aliPayLinearLayout, 3000)) {
            return;
        }
        if (billOrders.size() > 0) {
            if (ByCloundApplication.checkPayAccount()) {
                double needScanPay = reTotal() - billOrders.get(0).handleAmount;
                needScanPay = GetNorNum.getNormalAmount(needScanPay, 2);
                Intent aliPayIntent = new Intent(this, DingingModeActivity.class);
                aliPayIntent.putParcelableArrayListExtra("billOrders", billOrders);
                aliPayIntent.putExtra("billno", billNo);
                aliPayIntent.putExtra("payType", ConstantKey.PAYTYPE_ALIPAY);
                aliPayIntent.putExtra("amount", needScanPay);
                aliPayIntent.putExtra("discount", discountTotal());
                startActivity(aliPayIntent);
            } else {
                showToastMsg(getString(R.string.no_pay_parms_tips));
            }

        }
    }

    /**
     * Unlike the WeChat and Alipay paths, this skips checkPayAccount and uses a 2000 ms tap guard.
     */
    private void memCardSettleOrder() {
        if (CheckClickToFastUtil.isClickFast(memCardLinearLayout, 2000)) {
            return;
        }
        if (billOrders.size() > 0) {
            double needScanPay = reTotal() - billOrders.get(0).handleAmount;
            needScanPay = GetNorNum.getNormalAmount(needScanPay, 2);
            Intent memPayIntent = new Intent(this, DingingModeActivity.class);
            memPayIntent.putParcelableArrayListExtra("billOrders", billOrders);
            memPayIntent.putExtra("billno", billNo);
            memPayIntent.putExtra("payType", ConstantKey.PAYTYPE_MEMBER);
            memPayIntent.putExtra("amount", needScanPay);
            memPayIntent.putExtra("discount", discountTotal());
            startActivity(memPayIntent);

        }
    }

    /**
     * Starts a full data exchange for this store since updateTime; only a failure gives feedback,
     * through a dialog.
     */
    private void initExchangeData() {
        ExchangeAllDataTask exchangeAllDataTask = new ExchangeAllDataTask(this, updateTime, storeid, parentStoreid, new LoadDataCallBack() {
            @Override
            public void onPreLoad(Object... param) {

            }

            @Override
            public void onSuccess(Object... param) {

            }

            @Override
            public void onFail(Object... param) {
                showCustomDialog(getString(R.string.loading_data_error));
            }
        });
        exchangeAllDataTask.execute();

    }

    /**
     * Resets the whole order. The loop first gives each line's saleqty back to the warning with
     * the same productid and specid, and this has to happen while billOrders still holds the
     * lines. It then zeroes the counts, drops item and practice selections, and turns packing off.
     */
    private void clearBillOrders() {
        if (warnProductBeans != null) {
            for (WarnProductBean bean : warnProductBeans) {
                for (BillOrder billOrder : billOrders) {
                    if (bean.productid == billOrder.goods.getId()) {
                        if (bean.specid == billOrder.goods.getSpecid()) {
                            bean.saleqty = bean.saleqty - billOrder.goods.saleqty;
                        }
                    }
                }
            }
        }
        billOrders.clear();
        if (cateList != null) {
            for (CategoryBean bean : cateList) {
                bean.cateNum = 0;
            }
        }
        if (goodsList != null) {
            for (GoodsBean bean : goodsList) {
                bean.saleNum = 0;
                bean.saleqty = 0;
            }
        }
        if (selectItemList != null) {
            selectItemList.clear();
        }
        if (seleOrderPraList != null) {
            seleOrderPraList.clear();
        }
        isPackage = false;
        showTotalUI();
        cateAdapter.notifyData(cateList);
        detailsAdapter.notifyData(goodsList);
        selectAdapter.notifyData(billOrders);
        showOrderMemo();
        packageButton.setText("打包");
    }

    /**
     * Shows the rounded total and discount, or 0.00 for both when the total is not positive. The
     * badge is the summed num cut to an int; for example, nums 2 and 1.5 show "(3)".
     */
    private void showTotalUI() {
        double total = reTotal();
        double selectOrderNum = 0;
        if (total > 0) {
            String totalStr = GetNorNum.getNormalAmount(total, 2) + "";
            totalAmtTextView.setText(totalStr);

            String discountStr = GetNorNum.getNormalAmount(discountTotal(), 2) + "";
            disCountAmtTextView.setText(discountStr);
        } else {
            totalAmtTextView.setText("0.00");
            disCountAmtTextView.setText("0.00");
        }
        for (int i = 0; i < billOrders.size(); i++) {
            selectOrderNum += billOrders.get(i).num;
        }
        String str = "(" + (int) selectOrderNum + ")";
        selectNumTextView.setText(str);

    }

    /**
     * 计算折扣和
     */
    private double discountTotal() {
        double totalDisCount = 0.00;
        // Adds disAmount and presentAmount of every line, then rounds the sum to two decimals.
        if (billOrders.size() > 0 && billOrders != null) {
            for (int j = 0; j < billOrders.size(); j++) {
                BillOrder billOrder = billOrders.get(j);
                totalDisCount = totalDisCount + billOrder.disAmount + billOrder.presentAmount;
            }
        }
        return GetNorNum.getNormalAmount(totalDisCount, 2);
    }

    /**
     * 计算总金额
     */
    private double reTotal() {
        // The payable total is the sum of each line's totalprice, which already includes practice
        // additions, rounded to two decimals.
        double total = 0.00;
        if (billOrders != null) {
            for (int i = 0; i < billOrders.size(); i++) {
                total += billOrders.get(i).totalprice;
            }
        }
        return GetNorNum.getNormalAmount(total, 2);
    }

    /**
     * Takes the application's next ticket, saves it for the next start, and hands it to the dish
     * adapter; detailsAdapter must already exist.
     */
    private void newBill() {
        billNo = ByCloundApplication.getInstance().genNextTicket().showTicket;
        SharedPreferencesUtil.putString("NEXTNEWBILL", billNo);
        detailsAdapter.setBillNo(billNo);

    }

    /**
     * 根据销量排序
     */
    private void sortSaleDetlist(ArrayList<SaleDetailBean> list) {
        // Sorts by qty, highest first, using the sign of the difference. For example, qty 5
        // against 3 returns -1, so the 5 comes first.
        Collections.sort(list, new Comparator<SaleDetailBean>() {

            @Override
            public int compare(SaleDetailBean first, SaleDetailBean second) {
                if (first.getQty() - second.getQty() > 0) {
                    return -1;
                } else if (first.getQty() - second.getQty() == 0) {
                    return 0;
                }
                return 1;
            }
        });

    }

    /**
     * 获取热销商品
     */
    private void getSaleDetGoodsList() {
        // Fills goodsList in place, one database lookup per sale detail, in the sorted order of
        // saledetList.
        goodsList.clear();
        if (saledetList != null && saledetList.size() > 0) {
            for (SaleDetailBean bean : saledetList) {
                GoodsBean goodsBean = goodsDb.getDishInfo(bean.getProductid() + "", parentStoreid);
                // A product sold this week that is no longer in the menu has no bean to show.
                if (goodsBean != null) {
                    goodsList.add(goodsBean);
                }
            }
        }
    }


    /**
     * Fetches stock warnings on threadPool, stores them in warnProductDb, then copies them onto
     * the matching goods on the UI thread and saves the goods. Failures are only printed.
     */
    public void getWarnData() {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GetWarnProductTask task = new GetWarnProductTask();
                    // This runs on a worker thread. The fetch and the warning table are done
                    // here; goodsList and its beans belong to the UI thread, so they are changed
                    // and saved in the runnable posted back to it.
                    warnProductBeans = task.doInBackground();
                    warnProductDb.clearDb();
                    warnProductDb.saveWarnProducts(warnProductBeans);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (goodsList != null) {
                                for (WarnProductBean bean : warnProductBeans) {
                                    for (GoodsBean beans : goodsList) {
                                        if (bean.productid == beans.id) {
                                            // Only warnings without a spec (specid 0) set the
                                            // bean's warnqty and saleqty; a spec-level warning
                                            // sets both to 0.
                                            if (bean.specid == 0) {
                                                beans.warnqty = bean.warnqty;
                                                beans.saleqty = bean.saleqty;
                                            } else {
                                                beans.warnqty = 0;
                                                beans.saleqty = 0;
                                            }
                                        }
                                    }
                                }
                                detailsAdapter.setWarnGoods(warnProductBeans, goodsList);
                                goodsDb.saveGoods(goodsList);
                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Zeroing saleNum before the save stops an unpaid selection from showing on the next
        // start.
        if (goodsList != null) {
            for (GoodsBean bean : goodsList) {
                bean.saleNum = 0;
            }
        }

        goodsDb.saveGoods(goodsList);
        super.onDestroy();
    }


    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
     * Messages that arrive after it is gone are dropped.
     */
    static class MainHandler extends Handler {
        private WeakReference<BaseActivity> weakReference;

        public MainHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity ac = weakReference.get();
            if (ac == null) {
                return;
            }
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            bundle.getInt("type");
            // The toast text comes from the message bundle's "msg" entry.
            String msgStr = bundle.getString("msg");
            showToastMsg(msgStr);

        }
    }

    /**
     * The memory cache is cleared here on the UI thread. Glide's disk cache clear may not run on
     * the main thread, so it goes to threadPool.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("清除Glide缓存");
        //清空内存缓存
        Glide.get(this).clearMemory();

        //清空磁盘缓存，在子线程中运行
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        });
    }
}
