/*
 * Checks the on-screen QR flow (FAST_PAY_SET "1"), which uses gatewayA by default and gatewayB
 * when PAYINTERFLAG is "1". Each test finds the order the gateway received and checks its amount
 * in cents and the QR text built from the order's sn. It then waits until the kiosk has queried
 * the unpaid order, marks it paid and expects the sale to finish. The last test prices a bill past
 * the full-cut threshold.
 */
package com.ralmetix.bycloudbuffet;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The QR code on screen with each gateway, polled until the order is paid. */
public class CheckoutQrTest extends CheckoutBase {

    @Test
    public void gatewayAQrIsPolledUntilPaidThenTheSaleIsSavedAndUploaded() throws Exception {
        SelloutActivity s = checkout(R.id.weChatLinearLayout, "FAST_PAY_SET", "1");
        String billno = s.getIntent().getStringExtra("billno");
        JSONObject order = order(gatewayA, billno);
        assertEquals("4000", order.getString("total_amount"));
        assertEquals("3", order.getString("payway"));
        assertEquals("stubpay://a/" + order.getString("sn"), shownQrCode(s));

        waitUnpaidQuery(order);
        gatewayA.markPaid(billno);
        // Gateway A's sale is expected with "T" before the order's sn as its reference; gateway
        // B's sale below uses the bare sn.
        assertSaleDoneAndBackToStart(s, billno, 40.0, "微信", "T" + order.getString("sn"));
    }

    @Test
    public void gatewayBQrIsPolledUntilPaid() throws Exception {
        SelloutActivity s = checkout(R.id.aliPayLinearLayout, "FAST_PAY_SET", "1", "PAYINTERFLAG", "1");
        // Gateway B knows the order by the billno with its hyphens removed, so the lookup and
        // markPaid use no rather than billno.
        String billno = s.getIntent().getStringExtra("billno"), no = billno.replace("-", "");
        JSONObject order = order(gatewayB, no);
        assertEquals("4000", order.getString("amount"));
        assertEquals("ZFBZF", order.getString("pay_way"));
        assertEquals("stubpay://b/" + order.getString("sn"), shownQrCode(s));

        waitUnpaidQuery(order);
        gatewayB.markPaid(no);
        assertSaleDoneAndBackToStart(s, billno, 40.0, "支付宝", order.getString("sn"));
    }

    /** The stand-in's full-cut row takes 10 off a bill of 100 or more; the 40 bills above pay in full. */
    @Test
    public void aBillOverTheFullCutThresholdPaysAndSavesTheCutAmount() throws Exception {
        // Three of the same dish plus the plain dish make a bill of 100, which the full-cut row
        // lowers by 10 to 90.0; that is sent to gateway A as "9000".
        SelloutActivity s = checkout(R.id.weChatLinearLayout, java.util.Arrays.asList("鱼香肉丝", "鱼香肉丝", "鱼香肉丝", PLAIN_DISH), "FAST_PAY_SET", "1");
        String billno = s.getIntent().getStringExtra("billno");
        assertEquals("应付：￥90.0", OrderingTest.text(s, R.id.needPayTextView));
        JSONObject order = order(gatewayA, billno);
        assertEquals("9000", order.getString("total_amount"));
        gatewayA.markPaid(billno);
        waitFor("the sale", new Callable<Boolean>() {
            public Boolean call() {
                return uploaded(billno) != null;
            }
        });
        JSONObject master = uploaded(billno).getJSONArray("master").getJSONObject(0);
        assertEquals(90.0, master.getDoubleValue("rramt"), 0.001);
        JSONObject payment = master.getJSONArray("paymentList").getJSONObject(0);
        // Joining both fields into one string checks the paid and received amounts together; both
        // must be the cut amount of 90, not the 100 before the cut.
        assertEquals("90.0 90.0", payment.getDoubleValue("payamt") + " " + payment.getDoubleValue("rramt"));
        // The local payment row is found through the master row's id, because t_sale_payway links
        // to its sale by masterid.
        String id = one(new SaleDB(s).getReadableDatabase(), "select id from t_sale_master where billno = ?", billno);
        assertEquals("90 90", one(new PayDB(s).getReadableDatabase(), "select payamt || ' ' || rramt from t_sale_payway where masterid = ?", id));
    }
}
