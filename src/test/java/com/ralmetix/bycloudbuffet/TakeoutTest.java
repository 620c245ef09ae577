/*
 * Tests the takeout relay tasks against a local relay server. Each task is built with a Reply, and
 * the helpers run it and return either its values or its error text. The tests cover three flows:
 * registering a store and opening and closing it; placing, confirming and booking an order into
 * the local database with ToSaveData.savePayData; and taking orders through reminders, refunds,
 * cancel and state queries. The relay keeps its accounts and orders between tests, so the tests
 * use different store ids.
 */
package com.ralmetix.bycloudbuffet;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.TakeOutFlowBean;
import com.ralmetix.bycloudbuffet.bean.ToDetailOrderBean;
import com.ralmetix.bycloudbuffet.bean.ToMasterOrderBean;
import com.ralmetix.bycloudbuffet.bean.ToQuerActBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TakeOutFlowRecordDB;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.net.requestTask.ToAgreeReturnBillTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToBillCancelTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToBillSureTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToCloseStoreTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToDisAgreRetuBillTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToGetBillDetailTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToGetNewOrderTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToOpenStoreTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToQueryAccountTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToQueryAllBillTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToQueryBillStateTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToQueryStoreStateTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToRegisterAccountTask;
import com.ralmetix.bycloudbuffet.net.requestTask.ToReplyBillTask;
import com.ralmetix.bycloudbuffet.save.ToSaveData;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.takeout.TakeoutServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The takeout relay's store account, store state and orders, and booking an order locally. */
public class TakeoutTest extends KioskTest {
    /**
     * Started once; its accounts and orders persist for the rest of the run.
     */
    private static TakeoutServer relay;

    @Before
    public void startRelay() throws Exception {
        if (relay == null) {
            relay = TakeoutServer.start();
        }
        // Set before every test so the tasks post to this relay.
        SharedPreferencesUtil.putString(HttpPostClient.TAKEOUT_URL, relay.baseUrl());
    }

    /** Runs the task and waits for its one callback. */
    static Reply await(MyAsyncTask<Void, Void, Void> task) throws Exception {
        // Reads the task's callback as a Reply, so every task passed here must be built with one;
        // the cast comes before execute, so a wrong callback fails before any request.
        Reply r = (Reply) task.inter;
        task.execute();
        return r.await();
    }

    static Object[] ok(MyAsyncTask<Void, Void, Void> task) throws Exception {
        Reply r = await(task);
        // A success has no error; its values are returned for checking.
        assertNull(r.error);
        return r.values;
    }

    static String refused(MyAsyncTask<Void, Void, Void> task) throws Exception {
        Reply r = await(task);
        // A refusal has no values; the relay's error text is returned.
        assertNull(r.values);
        return r.error;
    }

    static List<String> storeStates(String sid, String pwd) throws Exception {
        // Returns the first three state values as strings, so one list comparison checks all
        // three.
        Object[] s = ok(new ToQueryStoreStateTask("1", sid, pwd, new Reply()));
        return Arrays.asList((String) s[0], (String) s[1], (String) s[2]);
    }

    @Test
    public void storeAccountIsRegisteredAndItsStoreOpenedAndClosed() throws Exception {
        Object[] reg = ok(new ToRegisterAccountTask("7101", "2", "D7101", "南门店", "pw7101", new Reply()));
        // Registration returns the account id first and echoes the password second.
        assertEquals("pw7101", reg[1]);
        ToQuerActBean account = (ToQuerActBean) ok(new ToQueryAccountTask("7101", "2", "D7101", "南门店", new Reply()))[0];
        assertEquals(reg[0], String.valueOf(account.getId()));
        assertEquals("南门店", account.getShopname());
        assertEquals(0, account.getIsopen());

        ok(new ToOpenStoreTask("2", "7101", "pw7101", new Reply()));
        // Opening sets the second state value and the relay's isopen to 1; closing puts all three
        // back to 0.
        assertEquals(Arrays.asList("0", "1", "0"), storeStates("7101", "pw7101"));
        assertEquals(1, relay.account("7101").getIntValue("isopen"));
        ok(new ToCloseStoreTask("2", "7101", "pw7101", new Reply()));
        assertEquals(Arrays.asList("0", "0", "0"), storeStates("7101", "pw7101"));

        // A second registration for the same store, a wrong password and an unknown store are each
        // refused with the relay's message.
        assertEquals("该门店已注册", refused(new ToRegisterAccountTask("7101", "2", "D7101", "南门店", "other", new Reply())));
        assertEquals("门店号或密码错误", refused(new ToOpenStoreTask("2", "7101", "wrong", new Reply())));
        assertEquals("该门店未注册", refused(new ToQueryAccountTask("7999", "2", "D7999", "无", new Reply())));
    }

    @Test
    public void newOrderIsConfirmedAndBookedLocally() throws Exception {
        IndexActivity index = startLoggedIn();
        // The logged-in store's ids, so the relay account and the locally booked sale belong to
        // the same store.
        String sid = SharedPreferencesUtil.getString("STOREID", "");
        String spid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        ok(new ToRegisterAccountTask(sid, "1", "D" + sid, "本店", "pw" + sid, new Reply()));
        // Three lines with code 1001 twice, and only the first has a memo; rramt 70 and deliverfee
        // 5 reappear on the booked sale below.
        String orderid = relay.placeOrder(sid, 1, JSON.parseObject("{customer:'张三',phonelist:'13800000001',"
                        + "address:'人民路1号',amt:75,rramt:70,deliverfee:5,packageamt:2,paytype:2}"),
                JSON.parseArray("[{code:'1001',price:28,qty:2,total:56,memo:'少辣'},{code:'2001',price:12,qty:1,total:12},"
                        + "{code:'1001',price:28,qty:1,total:28}]"));

        ArrayList<?> news = (ArrayList<?>) ok(new ToGetNewOrderTask(sid, "pw" + sid, "1", new Reply()))[0];
        assertEquals(1, news.size());
        ToMasterOrderBean master = (ToMasterOrderBean) news.get(0);
        assertEquals(orderid, master.getOrderid());
        assertEquals("张三", master.getCustomer());
        // Fetches that order's three lines in placing order.
        @SuppressWarnings("unchecked")
        ArrayList<ToDetailOrderBean> lines = (ArrayList<ToDetailOrderBean>) ok(new ToGetBillDetailTask(sid, "pw" + sid,
                "" + master.getId(), "1", orderid, master.getShopid(), new Reply()))[0];
        assertEquals(3, lines.size());
        assertEquals("1001", lines.get(0).getCode());
        // Confirming sets status 1, after which the order is no longer returned as new.
        ok(new ToBillSureTask("" + master.getId(), "1", orderid, master.getShopid(), sid, "pw" + sid, new Reply()));
        assertEquals(1, relay.order(orderid).getIntValue("orderstatus"));
        assertEquals(0, ((ArrayList<?>) ok(new ToGetNewOrderTask(sid, "pw" + sid, "1", new Reply()))[0]).size());

        // Books the confirmed order locally, writing the rows checked below, and returns one print
        // entry per detail line.
        ArrayList<PrintLogBean> prints = new ToSaveData(index).savePayData("T0001", master, lines, 1, "外卖", "",
                sid, spid, new SaleDB(index), new SaleDetailDB(index), new GoodsDB(index), new PayWayDB(index),
                new PayDB(index), new SalePracticeDB(index), new TakeOutFlowRecordDB(index));
        SaleMasterBean sale = new SaleDB(index).getMasterIdThrTakeOrder(master.getOrderview());
        assertEquals(Integer.parseInt(spid), sale.getSpid());
        assertEquals(70, sale.getRramt(), 0.001);
        assertEquals(5, sale.getDeliveramt(), 0.001);
        // Booked as a takeout sale that is not suspended.
        assertEquals(1, sale.getTogoflag());
        assertEquals(0, sale.getSuspendflag());
        List<SaleDetailBean> details = new SaleDetailDB(index).getAllPaymentDetail("" + sale.getId());
        assertEquals(3, details.size());
        // Code 1001 is expected to map to product id 1; the first detail keeps qty 2 and amount 56
        // from its line.
        assertEquals(1, details.get(0).productid);
        assertEquals(2, details.get(0).qty, 0.001);
        assertEquals(56, details.get(0).rramt, 0.001);
        List<PaymentBean> pays = new PayDB(index).getTypePayDetail("" + sale.getId());
        assertEquals("外卖网上支付", pays.get(0).payname);
        assertEquals(70, pays.get(0).payamt, 0.001);
        TakeOutFlowBean flow = new TakeOutFlowRecordDB(index).getTakeOutData("" + sale.getId()).get(0);
        assertEquals("人民路1号", flow.address);
        assertEquals("少辣", flow.memo);
        assertEquals(3, prints.size());                 // each line of a dish keeps its own memo and slip
        // Print entries follow the detail rows in order, first to first and third to third.
        assertEquals(details.get(0).id, prints.get(0).detailid);
        assertEquals(details.get(2).id, prints.get(2).detailid);
        // Checks the first option row only: the first line's memo is stored against that line's
        // detail id.
        Cursor memo = new SalePracticeDB(index).getConnection().rawQuery("select detailid from t_sale_memo where masterid=?",
                new String[]{"" + sale.getId()});
        assertTrue(memo.moveToFirst());
        assertEquals(details.get(0).id, memo.getInt(0));
        memo.close();

        // Converts the relay lines into BillOrders for printing, looking each code up in the goods
        // table; a line's memo becomes its option.
        List<BillOrder> toPrint = new ToSaveData(index).getBillOrderList(lines, spid, new GoodsDB(index));
        assertEquals("宫保鸡丁", toPrint.get(0).goods.getName());
        assertEquals(2, toPrint.get(0).num, 0.001);
        assertEquals("少辣", toPrint.get(0).salePracList.get(0).getMemoname());
        assertEquals(0, toPrint.get(1).salePracList.size());
    }

    @Test
    public void orderRepliesFollowTheOrdersState() throws Exception {
        ok(new ToRegisterAccountTask("7102", "3", "D7102", "北门店", "pw", new Reply()));
        JSONObject order = JSON.parseObject("{customer:'李四',amt:20,rramt:20,paytype:2}");
        JSONArray line = JSON.parseArray("[{code:'2002',price:14,qty:1,total:14}]");
        // Two identical orders: a goes through confirm, remind and refund, b through cancel.
        String a = relay.placeOrder("7102", 3, order, line);
        String b = relay.placeOrder("7102", 3, order, line);
        String shop = relay.order(a).getString("shopid");

        ok(new ToBillSureTask("", "3", a, shop, "7102", "pw", new Reply()));
        assertEquals("订单不是新订单，不能确认", refused(new ToBillSureTask("", "3", a, shop, "7102", "pw", new Reply())));
        // remind returns the new reminder's id; a reply needs it, so the made-up R0 is refused and
        // the real id is accepted.
        String remind = relay.remind(a);
        assertEquals("没有此催单", refused(new ToReplyBillTask("", "3", a, shop, "马上到", "7102", "pw", "R0", new Reply())));
        ok(new ToReplyBillTask("", "3", a, shop, "马上到", "7102", "pw", remind, new Reply()));
        assertEquals("马上到", relay.order(a).getString("remindreply"));

        assertEquals("没有退单申请", refused(new ToAgreeReturnBillTask("", "3", a, shop, "7102", "pw", new Reply())));
        relay.askRefund(a);
        // Refusing the refund keeps the order at status 1; after a second request, agreeing sets
        // status 4.
        ok(new ToDisAgreRetuBillTask("", "3", a, shop, "已出餐", "7102", "pw", new Reply()));
        assertEquals(1, relay.order(a).getIntValue("orderstatus"));
        relay.askRefund(a);
        ok(new ToAgreeReturnBillTask("", "3", a, shop, "7102", "pw", new Reply()));
        assertEquals(4, relay.order(a).getIntValue("orderstatus"));

        // Cancelling b sets status 2, and a cancelled order cannot be cancelled again.
        ok(new ToBillCancelTask("", "3", b, shop, "缺货", "", "7102", "pw", new Reply()));
        assertEquals(2, relay.order(b).getIntValue("orderstatus"));
        assertEquals("订单不能取消", refused(new ToBillCancelTask("", "3", b, shop, "缺货", "", "7102", "pw", new Reply())));
        ok(new ToQueryBillStateTask("", "3", b, shop, "7102", "pw", new Reply()));
        assertEquals("订单不存在", refused(new ToQueryBillStateTask("", "3", "T0", shop, "7102", "pw", new Reply())));
        // The store's bill list holds both orders, whatever their states.
        assertEquals(2, ((ArrayList<?>) ok(new ToQueryAllBillTask("7102", "pw", "", "3", new Reply()))[0]).size());
    }
}
