/*
 * Tests refunds of booked sales against stub services. Each test books a paid sale in the local
 * databases through bookPaidSale, then reverses it through SaveReturnBillData or a network task.
 * It then checks the local rows, the stub cloud's balances and records, or the stub payment
 * gateways. The activity and database helpers are instance fields that the first bookPaidSale call
 * fills. The gateway stubs are static and started once; gateways() writes their URLs into shared
 * preferences before the wallet tests.
 */
package com.ralmetix.bycloudbuffet;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.db.MemberInfoDB;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.PayWayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.net.requestTask.RefundTask;
import com.ralmetix.bycloudbuffet.save.SaveReturnBillData;

import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.net.requestTask.QueOrderCancelTask;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stub.pay.GatewayA;
import stub.pay.GatewayB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Refunds of a whole paid bill or of one dish, booked locally and reversed at the server. */
public class RefundTest extends KioskTest {
    /**
     * Static, so the started gateway stubs outlive each test instance; gateways() creates them on
     * first use.
     */
    static GatewayA gatewayA;
    static GatewayB gatewayB;
    /**
     * Logged-in activity that serves as the context of every database helper; null until
     * bookPaidSale first runs.
     */
    IndexActivity index;
    SaleDB saleDB;
    SaleDetailDB detailDB;
    PayDB payDB;
    PayWayDB payWayDB;

    /** Logs in and books a paid sale of dish 1 (28.00) and dish 4 (12.00) paid with the pay way of that code. */
    SaleMasterBean bookPaidSale(String payCode, String payname, int memberid, String voucher) throws Exception {
        // Set up lazily on the first call, so any use of index or the database fields must come
        // after a bookPaidSale call.
        if (index == null) {
            index = startLoggedIn();
            saleDB = new SaleDB(index);
            detailDB = new SaleDetailDB(index);
            payDB = new PayDB(index);
            payWayDB = new PayWayDB(index);
        }
        SaleMasterBean m = new SaleMasterBean();
        m.sid = 101;
        m.spid = 100;
        // Takes the next ticket from the application's sequence, so each booked sale gets its own
        // billno for later lookups.
        m.billno = ByCloundApplication.getInstance().genNextTicket().showTicket;
        // 40 equals the two dishes booked below, 28 + 12, and the payment row carries the same 40
        // so the totals agree.
        m.amt = m.rramt = 40;
        m.saletype = 1;
        m.memberid = memberid;
        m.operid = 1;
        m.cashier = "1";
        // savePayment returns the new master id as a string; it is parsed to an int for the detail
        // and payment rows.
        String id = saleDB.savePayment(m);
        dish(id, 1, "宫保鸡丁", 28);
        dish(id, 4, "拍黄瓜", 12);
        PaymentBean p = new PaymentBean();
        p.masterid = Integer.parseInt(id);
        // The pay way is looked up by code; the tests vary only this code, the name, the member
        // and the voucher to reach different refund routes.
        p.payid = payWayDB.getPayWayID(payCode);
        p.payname = payname;
        p.payamt = p.rramt = 40;
        p.voucher = voucher;
        p.memberid = memberid;
        p.sid = 101;
        payDB.savePayDetail(p);
        // Reloads the master for store "101" so the returned bean carries the generated id that
        // the refund calls need.
        return saleDB.getMasterInfo(id, "101");
    }

    /**
     * Books one line of quantity 1 on the given master, with price, original price, amount and
     * paid amount all equal to the price.
     */
    void dish(String masterid, int productid, String name, double price) {
        SaleDetailBean d = new SaleDetailBean();
        d.masterid = Integer.parseInt(masterid);
        d.sid = 101;
        d.spid = 100;
        d.productid = productid;
        d.name = d.productname = name;
        d.qty = 1;
        d.price = d.priceorg = d.amt = d.rramt = price;
        detailDB.savePaymentDetail(d);
    }

    @Test
    public void memberCardBillRefundBooksTheNegativeBillAndPutsTheMoneyBackOnTheCard() throws Exception {
        SaleMasterBean sale = bookPaidSale("2", "会员卡", 9, null);
        // The old id is kept as a string because a later lookup by billno resolves to the refund
        // bill, not the original.
        String billno = sale.billno, oldId = "" + sale.id;
        // Card balance before the refund; the final check needs it to have risen by exactly 40,
        // for example 100.00 to 140.00.
        final double before = cloud.balance("880009");
        refundBill(sale);

        // The original billno now resolves to the refund bill, which records the original number
        // in refundbillno.
        SaleMasterBean refund = saleDB.getMasterInfo(saleDB.getMasterID(sale.billno), "101");
        assertEquals(billno, refund.refundbillno);
        assertEquals(-40, refund.rramt, 0.001);
        // refflag 1 marks the original bill as refunded.
        assertEquals(1, saleDB.getMasterInfo(oldId, "101").refflag);
        assertEquals(-40, detailDB.getAllPaymentDetail("" + refund.id).stream().mapToDouble(d -> d.rramt).sum(), 0.001);
        assertEquals(-40, payDB.getTypePayDetail("" + refund.id).get(0).rramt, 0.001);
        // The card credit arrives asynchronously, so it is polled rather than read once.
        waitFor("money back on the card", () -> Math.abs(cloud.balance("880009") - before - 40) < 0.001);
        assertEquals(sale.billno, last(cloud.kept("recharge")).getString("billno"));
    }

    @Test
    public void aCardRefundForAMemberWithoutACardNumberStillBooksTheWholeRefundBill() throws Exception {
        SaleMasterBean sale = bookPaidSale("2", "会员卡", 9, null);
        MemberInfoDB members = new MemberInfoDB(index);
        MemberInfoBean member = members.getMemberInfo("9");
        // With the card number blanked, the refund bill and its negative payment are still booked;
        // only the card credit is refused, and a toast reports it.
        member.cardno = "";
        members.saveMemberInfo(Collections.singletonList(member));
        refundBill(sale);

        SaleMasterBean refund = saleDB.getMasterInfo(saleDB.getMasterID(sale.billno), "101");
        assertEquals(-40, payDB.getTypePayDetail("" + refund.id).get(0).rramt, 0.001);
        assertEquals("会员卡号为空，退款失败", lastToast());
    }

    @Test
    public void walletBillRefundIsReversedThroughTheGatewayOfTheStore() throws Exception {
        gateways();
        SaleMasterBean sale = bookPaidSale("5", "微信", 0, "A-SN");
        // Gateway A keys orders by the billno as it is; gateway B keys them by the billno with
        // hyphens removed.
        gatewayA.markPaid(sale.billno);
        final JSONObject orderA = gatewayA.orders().get(sale.billno);
        refundBill(sale);
        waitFor("gateway A refund", () -> "REFUNDED".equals(orderA.getString("state")));
        // The amount is in cents: 40.00 becomes "4000".
        assertEquals("4000", orderA.getString("refund_amount"));

        // The second half of the test runs with PAYINTERFLAG set to "1" and expects the refund at
        // gateway B.
        SharedPreferencesUtil.putString("PAYINTERFLAG", "1");
        sale = bookPaidSale("6", "支付宝", 0, "B-SN");
        gatewayB.markPaid(sale.billno.replace("-", ""));
        final JSONObject orderB = gatewayB.orders().get(sale.billno.replace("-", ""));
        refundBill(sale);
        waitFor("gateway B refund", () -> "REFUNDED".equals(orderB.getString("state")));
    }

    /**
     * Starts the stubs only once but writes their URLs on every call, so each test that calls it
     * sees them in preferences.
     */
    static void gateways() throws Exception {
        if (gatewayA == null) {
            gatewayA = GatewayA.start();
            gatewayB = GatewayB.start();
        }
        SharedPreferencesUtil.putString("PAY_GATEWAY_A_URL", gatewayA.baseUrl());
        SharedPreferencesUtil.putString("PAY_GATEWAY_B_URL", gatewayB.url());
    }

    @Test
    public void unpaidOrderIsCancelledAtGatewayA() throws Exception {
        gateways();
        HttpProxy hp = new HttpProxy(Constant.API_DOMAIN);
        // Creates order C10001 at the gateway so there is an unpaid order to cancel.
        hp.precreate("C10001", "点餐", "1001", "3", "100");
        Reply r = new Reply();
        new QueOrderCancelTask(RuntimeEnvironment.getApplication(), "", "C10001", hp, r).execute();
        // The task's first reply value holds the gateway response text; the gateway's own record
        // must also show CANCELED.
        assertTrue(((String) r.await().values[0]).contains("CANCEL_SUCCESS"));
        assertEquals("CANCELED", gatewayA.orders().get("C10001").getString("state"));
    }

    void refundBill(SaleMasterBean sale) throws Exception {
        Reply ri = new Reply();
        new SaveReturnBillData(index).saveReturnBill(1, sale, saleDB, detailDB, payDB, new SalePracticeDB(index),
                new MemberInfoDB(index), payWayDB, ri);
        // The callback must report done; a failed or missing save leaves it false and the test
        // stops here.
        assertEquals(true, ri.done);
    }

    @Test
    public void uploadedBillIsReversedAtTheServer() throws Exception {
        SaleMasterBean sale = bookPaidSale("1", "现金", 0, null);
        Reply up = new Reply();
        // Uploads the local sales to the stub cloud first and waits, so the server holds the bill
        // before RefundTask asks to reverse it.
        ByCloundApplication.getInstance().uploadSellRecord(index, up);
        up.await();
        Reply r = new Reply();
        // Refunds the full 40, which the server then records as refundamt on that sale.
        new RefundTask(sale.billno, "40", r).execute();
        assertNull(r.await().error);
        assertEquals(40, saleOf(sale.billno).getDoubleValue("refundamt"), 0.001);
    }

    @Test
    public void oneDishRefundBooksOnlyThatDish() throws Exception {
        SaleMasterBean sale = bookPaidSale("1", "现金", 0, null);
        ArrayList<SaleDetailBean> lines = detailDB.getAllPaymentDetail("" + sale.id);
        SaleDetailBean salad = null;
        for (SaleDetailBean d : lines) {
            // Only the 12.00 dish, product 4, is selected; salad keeps a reference so its masterid
            // can be read after the refund.
            d.setSelect(d.productid == 4);
            salad = d.productid == 4 ? d : salad;
        }
        Reply ri = new Reply();
        new SaveReturnBillData(index).saveReturnDish("101", "100", sale, lines, saleDB, detailDB, payDB, payWayDB,
                new SalePracticeDB(index), ri);
        assertEquals(true, ri.done);

        // the refunded line now belongs to the refund bill
        SaleMasterBean refund = saleDB.getMasterInfo("" + salad.masterid, "101");
        assertEquals(sale.billno, refund.refundbillno);
        // -12 is the negated price of the one returned dish; the 28.00 dish stays on the original
        // bill.
        assertEquals(-12, refund.rramt, 0.001);
        ArrayList<SaleDetailBean> back = detailDB.getAllPaymentDetail("" + refund.id);
        assertEquals(1, back.size());
        // The returned line is booked with quantity -1.
        assertEquals(-1, back.get(0).qty, 0.001);
        assertEquals(-12, payDB.getTypePayDetail("" + refund.id).get(0).rramt, 0.001);
    }

    /**
     * Scans every uploaded sale and matches on the billno in the first "master" entry; the last
     * match wins, and it returns null when none match.
     */
    static JSONObject saleOf(String billno) {
        JSONObject sale = null;
        for (JSONObject s : cloud.sales()) {
            if (billno.equals(s.getJSONArray("master").getJSONObject(0).getString("billno"))) {
                sale = s;
            }
        }
        return sale;
    }
}
