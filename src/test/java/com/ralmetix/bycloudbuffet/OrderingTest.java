/*
 * Drives the ordering screen under Robolectric: each test logs in from IndexActivity, opens
 * MainActivity, taps dishes, dialogs and buttons, and then checks the order through the private
 * billOrders list, which is rendered as "name qty total [practices]", along with the total and
 * count text views. The helpers find views by their exact visible text and climb to the clickable
 * parent or to the order row. awaitStock blocks until the stock list fetched for a category has
 * reached both the activity and its adapter, so every category tap must go through tapCategory.
 * Tests that edit rows of the shared cloud tables put the old values back in finally.
 */
package com.ralmetix.bycloudbuffet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.DingingModeActivity;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.MainActivity;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu screen and the dining mode, from IndexActivity. */
@Config(qualifiers = "w1080dp-h1920dp")
public class OrderingTest extends KioskTest {

    @Test
    public void anOrderOfSeveralDishesHasTheRightLinesAndTotal() throws Exception {
        // openMenu has already waited for the first stock list, so the dish grid is ready to be
        // tapped.
        MainActivity main = openMenu();
        tapText(main, "水煮牛肉");                      // size and option
        tapText(lastDialog(), "小份");
        tapText(lastDialog(), "加蛋");
        click(lastDialog(), R.id.sureButton);
        tapText(main, "鱼香肉丝");                      // special price
        tapText(main, "可乐");                          // buy 2 get 1
        tapText(main, "可乐");
        tapText(lastDialog(), "拍黄瓜");
        click(lastDialog(), R.id.sureButton);
        tapCategory(main, "套餐");
        tapText(main, "超值套餐");
        // Keeps the set meal dialog, because lastDialog() will soon return the quantity dialog on
        // top of it.
        Dialog pack = lastDialog();
        tapText(pack, "宫保鸡丁");
        click(pack, R.id.numberButton);
        Dialog quantity = lastDialog();
        type(quantity, R.id.numEditText, "3");          // over the group's maximum: refused
        click(quantity, R.id.sureButton);
        // A refused quantity leaves the dialog open; typing again then replaces the text in the
        // same field.
        assertTrue(quantity.isShowing());
        type(quantity, R.id.numEditText, "2");
        click(quantity, R.id.sureButton);
        click(pack, R.id.sureButton);
        tapCategory(main, "凉菜");
        tapText(main, "拍黄瓜");                        // the gift left the menu's dish as it was

        // Gift and set-meal child lines cost 0.0, so the total is 30 + 20 + 6 + 6 + 45 + 12 = 119.
        // The count adds the quantities, with the set's 宫保鸡丁 counting 2, giving 10.
        assertEquals(Arrays.asList("水煮牛肉(小份) 1 30.0 [加蛋]", "鱼香肉丝 1 20.0 []", "可乐 1 6.0 []", "可乐 1 6.0 []",
                "[促]拍黄瓜 1 0.0 []", "超值套餐 1 45.0 []", "宫保鸡丁 2 0.0 []", "可乐 1 0.0 []", "拍黄瓜 1 12.0 []"), lines(main));
        assertEquals("119.0", text(main, R.id.totalAmtTextView));
        assertEquals("(10)", text(main, R.id.selectNumTextView));
    }

    @Test
    public void takingAPromotedDishBelowThePromotionTakesTheGiftBack() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "可乐");
        tapText(main, "可乐");
        tapText(lastDialog(), "拍黄瓜");
        click(lastDialog(), R.id.sureButton);
        // Minus on a line of quantity 1 asks whether to delete it. performClick bypasses the
        // helpers, so idle() has to run before the dialog can be reached.
        row(main, "可乐").findViewById(R.id.selectSubDishImageView).performClick();
        idle();
        click(lastDialog(), R.id.sureButton);           // delete the line
        tapText(lastDialog(), "拍黄瓜");                // the gift to give back
        click(lastDialog(), R.id.sureButton);
        // The gift is returned by a -1 line rather than by removing the gift line, so only one
        // cola's 6.0 is left in the total.
        assertEquals(Arrays.asList("可乐 1 6.0 []", "[促]拍黄瓜 1 0.0 []", "[促]拍黄瓜 -1 0.0 []"), lines(main));
        assertEquals("6.0", text(main, R.id.totalAmtTextView));
    }

    @Test
    public void plusMinusDeleteAndClearChangeTheOrder() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "米饭");
        tapText(main, "拍黄瓜");
        View rice = row(main, "米饭");
        rice.findViewById(R.id.selectAddDishTextView).performClick();
        rice.findViewById(R.id.selectAddDishTextView).performClick();
        idle();
        // Rice is 2.0 a portion, so 3 portions plus 12.0 for the cucumber give 18.0.
        assertEquals("18.0", text(main, R.id.totalAmtTextView));
        row(main, "米饭").findViewById(R.id.selectSubDishImageView).performClick();
        idle();
        assertEquals(Arrays.asList("米饭 2 4.0 []", "拍黄瓜 1 12.0 []"), lines(main));
        // The count is 2 rice + 1 cucumber.
        assertEquals("(3)", text(main, R.id.selectNumTextView));

        // Delete also asks for confirmation, which is given with sureButton.
        row(main, "拍黄瓜").findViewById(R.id.selectDishDelImageView).performClick();
        idle();
        click(lastDialog(), R.id.sureButton);
        assertEquals(Arrays.asList("米饭 2 4.0 []"), lines(main));
        assertEquals("4.0", text(main, R.id.totalAmtTextView));

        lineOption(main, "米饭", "加蛋");              // the line's practice
        // 加蛋 adds 2 a portion: 4 + 2 × 2 = 8.
        assertEquals(Arrays.asList("米饭 2 8.0 [加蛋]"), lines(main));
        assertEquals("8.0", text(main, R.id.totalAmtTextView));

        click(main, R.id.delOrderImageView);
        // Cancelling the clear dialog leaves the order as it was.
        click(lastDialog(), R.id.cancelButton);
        assertEquals(1, lines(main).size());
        click(main, R.id.delOrderImageView);
        click(lastDialog(), R.id.sureButton);
        assertEquals(0, lines(main).size());
        // An empty order shows the total with two decimals, while the totals above show one.
        assertEquals("0.00", text(main, R.id.totalAmtTextView));
        assertEquals("(0)", text(main, R.id.selectNumTextView));
    }

    @Test
    public void changingALinesOwnOptionsTakesOffTheChargesOfThoseItHad() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "米饭");
        row(main, "米饭").findViewById(R.id.selectAddDishTextView).performClick();
        lineOption(main, "米饭", "加蛋");              // 2 a portion: 4 + 2 x 2
        lineOption(main, "米饭", "加香菜");            // 1 once
        // 4 for the rice, 4 for the egg on two portions, and 1 once for 加香菜 give 9.0.
        assertEquals(Arrays.asList("米饭 2 9.0 [加蛋,加香菜]"), lines(main));
        lineOption(main, "米饭", "加香菜");            // taken off again
        // Unticking the option removes only its own charge of 1.
        assertEquals(Arrays.asList("米饭 2 8.0 [加蛋]"), lines(main));
        assertEquals("8.0", text(main, R.id.totalAmtTextView));
    }

    @Test
    public void aSetMealCarriesItsDishesSurchargeThroughPlusAndMinus() throws Exception {
        MainActivity main = openMenu();
        tapCategory(main, "套餐");
        tapText(main, "超值套餐");
        Dialog pack = lastDialog();
        tapText(pack, "鱼香肉丝");                  // 1 * 2.0
        tapText(pack, "凉拌木耳");                  // 2 * 2.5
        click(pack, R.id.numberButton);
        type(lastDialog(), R.id.numEditText, "2");
        click(lastDialog(), R.id.sureButton);
        click(pack, R.id.sureButton);
        // The child line holds its surcharge: 2 × 2.5 = 5.0, and 45 + 2.0 + 5.0 = 52.
        assertTrue(lines(main).contains("凉拌木耳 2 5.0 []"));
        assertEquals("52.0", text(main, R.id.totalAmtTextView));
        // On every kind of row, the child lines and the set line, plus followed by minus must
        // bring the total back to 52, so the surcharges move with the set.
        for (String line : new String[]{"[套]鱼香肉丝", "[套]凉拌木耳", "超值套餐"}) {
            row(main, line).findViewById(R.id.selectAddDishTextView).performClick();
            row(main, line).findViewById(R.id.selectSubDishImageView).performClick();
            idle();
            // The row's label is used as the failure message, so a failure shows which row broke.
            assertEquals(line, "52.0", text(main, R.id.totalAmtTextView));
        }
        assertTrue(lines(main).contains("凉拌木耳 2 5.0 []"));
    }

    @Test
    public void aWholeOrderPracticeGoesOnEveryLine() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "米饭");
        tapText(main, "拍黄瓜");
        click(main, R.id.otherPracButton);
        tapText(lastDialog(), "加蛋");
        click(lastDialog(), R.id.sureButton);
        // 加蛋 at 2 goes on each line: rice 2 + 2 = 4, cucumber 12 + 2 = 14, total 18.
        assertEquals(Arrays.asList("米饭 1 4.0 [加蛋]", "拍黄瓜 1 14.0 [加蛋]"), lines(main));
        // The memo lists the whole-order practices, each followed by "、".
        assertEquals("加蛋、", text(main, R.id.orderMemoTextView));
        assertEquals("18.0", text(main, R.id.totalAmtTextView));
        lineOption(main, "米饭", "加香菜");            // the line's own option keeps the whole order's
        assertEquals("米饭 1 5.0 [加蛋,加香菜]", lines(main).get(0));
        assertEquals("19.0", text(main, R.id.totalAmtTextView));

        Thread.sleep(2100);                             // the button takes one press in two seconds
        click(main, R.id.otherPracButton);
        tapText(lastDialog(), "加蛋");                  // deselected: off every line with its charge
        click(lastDialog(), R.id.sureButton);
        // Removing 加蛋 takes 2 off each line: rice 5 → 3, cucumber 14 → 12, total 15, while the
        // line's own 加香菜 stays.
        assertEquals(Arrays.asList("米饭 1 3.0 [加香菜]", "拍黄瓜 1 12.0 []"), lines(main));
        assertEquals("15.0", text(main, R.id.totalAmtTextView));
        assertEquals("", text(main, R.id.orderMemoTextView));
    }

    @Test
    public void aFixedComboPromotionGivesOneGiftSetForEachFullQuantity() throws Exception {
        // Changes the first promotion row in place. The finally block restores limittype 0, which
        // the other tests need for their gift choice dialog.
        JSONObject promotion = cloud.table("t_product_promotion_master").getJSONObject(0);
        promotion.put("limittype", 1);                  // the gift comes without a choice
        try {
            MainActivity main = openMenu();
            // Five colas hold two full quantities of 2; the odd one brings no gift.
            for (int i = 0; i < 5; i++) {
                tapText(main, "可乐");                  // a gift set for each 2
            }
            int gifts = 0;
            // A gift set can add several lines, so only lines for the gift dish 拍黄瓜 are counted.
            for (String line : lines(main)) {
                gifts += line.startsWith("[促]拍黄瓜") ? 1 : 0;
            }
            assertEquals(2, gifts);
        } finally {
            promotion.put("limittype", 0);
        }
    }

    @Test
    public void aDecimalFullDiscountPercentScalesADiscountableDish() throws Exception {
        // Both parameters keep their value in the "name" column.
        JSONObject on = parameter("FullDiscount");
        JSONObject percent = parameter("FullDisPercent");
        on.put("name", "1");
        percent.put("name", "90.5");
        try {
            MainActivity main = openMenu();
            tapText(main, "米饭");                      // 2 x 90.5 %
            // The discount applies when the line is added: 2 × 0.905 = 1.81.
            assertEquals(Arrays.asList("米饭 1 1.81 []"), lines(main));
        } finally {
            // Restores the parameters so that no other test's prices are scaled.
            on.put("name", "0");
            percent.put("name", "100");
        }
    }

    /**
     * Linear search of t_parameter by its code column. It returns the row object found, so tests
     * change it with put. A missing code fails the test with the code in the message.
     */
    static JSONObject parameter(String code) {
        for (Object row : cloud.table("t_parameter")) {
            if (code.equals(((JSONObject) row).getString("code"))) {
                return (JSONObject) row;
            }
        }
        throw new AssertionError("no parameter " + code);
    }

    @Test
    public void packAddsThePackingLineToEachDishAndUnpackTakesItOff() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "米饭");
        tapText(main, "拍黄瓜");
        row(main, "米饭").findViewById(R.id.selectAddDishTextView).performClick();
        idle();
        click(main, R.id.packageButton);
        // Packing adds 1 a portion: rice 4 + 2 = 6, cucumber 12 + 1 = 13, total 19. The button's
        // label then switches to unpacking.
        assertEquals(Arrays.asList("米饭 2 6.0 [打包]", "拍黄瓜 1 13.0 [打包]"), lines(main));
        assertEquals("19.0", text(main, R.id.totalAmtTextView));
        assertEquals("不打包", text(main, R.id.packageButton));
        assertEquals("打包、", text(main, R.id.orderMemoTextView));

        click(main, R.id.packageButton);
        assertEquals(Arrays.asList("米饭 2 4.0 []", "拍黄瓜 1 12.0 []"), lines(main));
        assertEquals("", text(main, R.id.orderMemoTextView));

        // Packs again, then removes 打包 through the whole-order dialog instead of the button.
        click(main, R.id.packageButton);
        click(main, R.id.otherPracButton);
        tapText(lastDialog(), "打包");                  // packing taken off with the whole order's options
        click(lastDialog(), R.id.sureButton);
        assertEquals(Arrays.asList("米饭 2 4.0 []", "拍黄瓜 1 12.0 []"), lines(main));
        click(main, R.id.packageButton);                // and not charged off a second time
        assertEquals(Arrays.asList("米饭 2 4.0 []", "拍黄瓜 1 12.0 []"), lines(main));
    }

    @Test
    public void aStoreWithoutAPackingPracticePacksAtNoCharge() throws Exception {
        JSONObject packing = null;
        // Keeps the last row named 打包; the status set to 0 below is restored to 1 in finally.
        for (Object row : cloud.table("t_memo_info")) {
            packing = "打包".equals(((JSONObject) row).getString("name")) ? (JSONObject) row : packing;
        }
        packing.put("status", 0);
        try {
            MainActivity main = openMenu();
            tapText(main, "米饭");
            click(main, R.id.packageButton);
            // Without an active packing practice the line is still marked 打包, but the price stays
            // 2.0.
            assertEquals(Arrays.asList("米饭 1 2.0 [打包]"), lines(main));
            assertEquals("2.0", text(main, R.id.totalAmtTextView));
            click(main, R.id.packageButton);
            assertEquals(Arrays.asList("米饭 1 2.0 []"), lines(main));
        } finally {
            packing.put("status", 1);
        }
    }

    @Test
    public void theHotCategoryShowsTheCountsOfTheDishesOrdered() throws Exception {
        IndexActivity index = startLoggedIn();
        SaleDetailDB sold = new SaleDetailDB(index);
        for (int productid : new int[]{8, 999}) {      // 米饭, and a dish no longer on the menu
            SaleDetailBean d = new SaleDetailBean();
            // These rows only need a sale detail from yesterday; only productid and quantity
            // differ from row to row.
            d.sid = 101;
            d.spid = 100;
            d.productid = productid;
            d.qty = 1;
            // LocalDate prints as yyyy-MM-dd, so the time is noon UTC of the day before.
            d.createtime = LocalDate.now(ZoneOffset.UTC).minusDays(1) + " 12:00:00";
            sold.savePaymentDetail(d);
        }
        touch(index);
        MainActivity main = next(index, MainActivity.class);
        // null as before accepts the first stock list that is fetched.
        awaitStock(main, null);
        tapText(main, "米饭");
        tapCategory(main, "热销");
        // The hot category's card shows how many of the dish are in the current order: 1 after the
        // tap made from the first category.
        assertEquals("1", dishCount(main, "米饭"));
        tapText(find(main, R.id.dishRecyclerView), "米饭");
        assertEquals("2", dishCount(main, "米饭"));
        // The tap on the hot category's card adds a second line rather than raising the first
        // line's quantity.
        assertEquals(Arrays.asList("米饭 1 2.0 []", "米饭 1 2.0 []"), lines(main));
    }

    /**
     * Climbs from the text to the card, the direct child of the dish grid, and returns the count
     * view's text, or "" when that view is not visible.
     */
    static String dishCount(MainActivity main, String dish) {
        View card = findText(find(main, R.id.dishRecyclerView), dish);
        // The grid is looked up again on every step, and climbing stops at its child, the card.
        while (card.getParent() != find(main, R.id.dishRecyclerView)) {
            card = (View) card.getParent();
        }
        TextView count = card.findViewById(R.id.dishDetNumTextView);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void aPayButtonOpensTheDiningModeAndEatInWithATableOpensTheSale() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "米饭");
        tapText(main, "拍黄瓜");
        // The WeChat button sends payType 1. The amount is 2 + 12 = 14, and both order lines go as
        // billOrders.
        click(main, R.id.weChatLinearLayout);
        Intent toDining = shadowOf(main).getNextStartedActivity();
        assertEquals(DingingModeActivity.class.getName(), toDining.getComponent().getClassName());
        assertEquals(1, toDining.getIntExtra("payType", -1));
        assertEquals(14.0, toDining.getDoubleExtra("amount", 0), 0.001);
        assertEquals(2, toDining.getParcelableArrayListExtra("billOrders").size());

        // With this preference at "1", eat-in opens the table-number dialog that the test fills in
        // below.
        SharedPreferencesUtil.putString("TABLE_NO_SET", "1");
        DingingModeActivity dining = Robolectric.buildActivity(DingingModeActivity.class, toDining).setup().get();
        assertEquals("￥14.0", text(dining, R.id.allMoneyTextView));
        click(dining, R.id.eatInImageView);
        Dialog table = lastDialog();
        click(table, R.id.sureButton);                  // no table number: refused
        assertEquals("请输入桌号", lastToast());
        assertNull(shadowOf(dining).getNextStartedActivity());
        type(table, R.id.tableNoEditText, "8");
        click(table, R.id.sureButton);

        Intent toSale = shadowOf(dining).getNextStartedActivity();
        assertEquals(SelloutActivity.class.getName(), toSale.getComponent().getClassName());
        ArrayList<BillOrder> bill = toSale.getParcelableArrayListExtra("billOrders");
        assertEquals("米饭", bill.get(0).goods.name);
        assertEquals("拍黄瓜", bill.get(1).goods.name);
        assertEquals(14.0, toSale.getDoubleExtra("amount", 0), 0.001);
        assertEquals(8, toSale.getIntExtra("tableno", -1));
        assertEquals(false, toSale.getBooleanExtra("isPackage", true));
        assertEquals(1, toSale.getIntExtra("payType", -1));
        // The bill number passes unchanged from the menu through the dining mode to the sale.
        assertEquals(toDining.getStringExtra("billno"), toSale.getStringExtra("billno"));
    }

    @Test
    public void aDishTheStockQueryMarksSoldOutIsRefused() throws Exception {
        MainActivity main = openMenu();
        tapText(main, "凉拌木耳");                      // sold out in the stand-in's stock
        assertEquals("当前菜品已售罄，不能销售！", lastToast());
        tapText(main, "米饭");
        // The sold-out dish added no line, so only the rice is there.
        assertEquals(1, lines(main).size());

        // A warn row for productid 8 whose sale quantity has reached its warn quantity of 3, so
        // rice counts as sold out from the next stock query.
        JSONObject warn = new JSONObject();
        warn.put("id", 99);
        warn.put("productid", 8);
        warn.put("specid", 0);
        warn.put("warnqty", 3);
        warn.put("saleqty", 3);
        cloud.table("t_product_warn").add(warn);
        try {
            // tapCategory fetches the stock again, so the new warn row is seen.
            tapCategory(main, "主食饮品");
            tapText(main, "米饭");
            assertEquals("当前菜品已售罄，不能销售！", lastToast());
            assertEquals(1, lines(main).size());
        } finally {
            // Removes the row so that later tests can sell rice.
            cloud.table("t_product_warn").remove(warn);
        }
    }

    @Test
    public void theCategoryColumnMovesAndStaysMoved() throws Exception {
        MainActivity main = openMenu();
        click(main, R.id.leftRightButton);
        assertEquals(View.GONE, find(main, R.id.leftLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, find(main, R.id.rightLinearLayout).getVisibility());
        // The side is saved as "1", and a new MainActivity reads it back at start.
        assertEquals("1", SharedPreferencesUtil.getString("CHANGELEFTRIGHT", ""));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, find(again, R.id.rightLinearLayout).getVisibility());
        click(again, R.id.rightLeftButton);
        assertEquals(View.VISIBLE, find(again, R.id.leftLinearLayout).getVisibility());
        assertEquals("0", SharedPreferencesUtil.getString("CHANGELEFTRIGHT", ""));
    }

    // ---- helpers ----

    /** Logs in from IndexActivity, touches the banner and opens the menu it starts. */
    static MainActivity openMenu() throws Exception {
        IndexActivity index = startLoggedIn();
        touch(index);
        MainActivity main = next(index, MainActivity.class);
        // Waits for the first stock list so that taps on the dish grid can see sold-out dishes.
        awaitStock(main, null);
        return main;
    }

    /** Ticks or unticks one option in the line's own option dialog and confirms it. */
    static void lineOption(MainActivity main, String line, String option) {
        // Opens the line's own practice dialog; the tap and the confirmation both go to that top
        // dialog.
        row(main, line).findViewById(R.id.selectPracEditTextView).performClick();
        tapText(lastDialog(), option);
        click(lastDialog(), R.id.sureButton);
    }

    /** Waits until the stock list fetched after `before` has reached the dish grid. */
    static void awaitStock(final MainActivity main, final Object before) throws Exception {
        // waitFor polls the callable. The list must be non-null, must be a different object from
        // before (an identity test), and must already be held by detailsAdapter, so the grid draws
        // with it.
        waitFor("stock query", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Object w = field(main, "warnProductBeans");
                return w != null && w != before && field(field(main, "detailsAdapter"), "warnProductBeans") == w;
            }
        });
        // Runs the pending main-thread work so that the grid shows the new stock.
        idle();
    }

    static void tapCategory(MainActivity main, String name) throws Exception {
        // Reads the current list before the tap, so the wait needs a list fetched after it.
        Object before = field(main, "warnProductBeans");
        tapText(main, name);
        awaitStock(main, before);
    }

    /** Clicks the nearest clickable parent of the view showing exactly this text. */
    static void tapText(Object parent, String text) {
        // Flushes the main looper so that dialogs and layouts from the previous step exist before
        // the search.
        idle();
        // A View is searched as given, MainActivity and Dialog through their window's decor view.
        View root = parent instanceof View ? (View) parent : parent instanceof MainActivity ? ((MainActivity) parent).getWindow().getDecorView()
                : ((Dialog) parent).getWindow().getDecorView();
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The text view itself may not be clickable, so this climbs to the first ancestor that has
        // a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View findText(View v, String text) {
        // Depth-first search in child order; only shown views match, so text on hidden screens or
        // in other categories is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The order row showing this dish. */
    static View row(MainActivity main, String name) {
        idle();
        // Searches only the order list, so a dish name on the menu grid does not match.
        View v = findText(find(main, R.id.selectDishRecyclerView), name);
        if (v == null) {
            throw new AssertionError("no order row " + name);
        }
        // Climbs to the list's direct child, the whole row, whose buttons are then found by id.
        while (v.getParent() != find(main, R.id.selectDishRecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The order lines: name, quantity, line total and the practices on the line. */
    @SuppressWarnings("unchecked")
    static List<String> lines(MainActivity main) throws Exception {
        List<String> out = new ArrayList<String>();
        // Reads MainActivity's private order list by reflection.
        for (BillOrder o : (ArrayList<BillOrder>) field(main, "billOrders")) {
            List<String> pracs = new ArrayList<String>();
            for (SalePracticeBean p : o.getSalePracList()) {
                pracs.add(p.memoname);
            }
            // The quantity is cast to int, the total printed as a double (30 → "30.0"), and the
            // practice list's ", " becomes "," to give "[加蛋,加香菜]".
            out.add(o.goods.name + " " + (int) o.num + " " + o.totalprice + " " + pracs.toString().replace(", ", ","));
        }
        return out;
    }

    static String text(Object parent, int id) {
        // Only valid for views that are TextViews.
        return ((TextView) find(parent, id)).getText().toString();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared in the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
