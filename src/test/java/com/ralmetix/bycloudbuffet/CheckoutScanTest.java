/*
 * Checks scan-to-pay (FAST_PAY_SET "0"), where ScanPayDialog takes the customer's code typed into
 * its field. The kiosk sends the code to gatewayA, or to gatewayB when PAYINTERFLAG is "1".
 * Gateway A refuses the code while the order is unpaid, and the dialog stays open so the same code
 * can be scanned again once the order is paid. Gateway B's order is queried until paid. Cancel
 * leaves for IndexActivity, and a cancel during gateway B's polling must leave no sale even if
 * payment arrives later.
 */
package com.ralmetix.bycloudbuffet;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.dialog.ScanPayDialog;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's pay code scanned into ScanPayDialog (FAST_PAY_SET "0"), with each gateway; its cancel (24). */
public class CheckoutScanTest extends CheckoutBase {
    /**
     * An 18-digit code that both gateways must receive unchanged, as dynamic_id for A and
     * auth_code for B.
     */
    static final String CODE = "134567890123456789";

    @Test
    public void gatewayARefusesTheCodeWhileUnpaidAndTakesItOncePaid() throws Exception {
        SelloutActivity s = checkout(R.id.weChatLinearLayout, "FAST_PAY_SET", "0");
        String billno = s.getIntent().getStringExtra("billno");
        Dialog scan = lastDialog();
        assertTrue(scan instanceof ScanPayDialog);
        scanCode(scan);
        JSONObject order = order(gatewayA, billno);
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", so the check returns false
                // instead of throwing before any toast has shown.
                return String.valueOf(lastToast()).startsWith("支付失败");
            }
        });
        // After the refusal the dialog stays open and no sale has been reported, so the retry
        // below scans into the same dialog.
        assertTrue(scan.isShowing());
        assertNull(paySuccess());
        assertEquals(CODE, order.getString("dynamic_id"));
        assertEquals("4000", order.getString("total_amount"));

        gatewayA.markPaid(billno);
        scanCode(scan);
        assertSaleDoneAndBackToStart(s, billno, 40.0, "微信", order.getString("sn"));
    }

    @Test
    public void gatewayBPollsTheScannedCodeUntilPaid() throws Exception {
        SelloutActivity s = checkout(R.id.aliPayLinearLayout, "FAST_PAY_SET", "0", "PAYINTERFLAG", "1");
        String billno = s.getIntent().getStringExtra("billno"), no = billno.replace("-", "");
        Dialog scan = lastDialog();
        scanCode(scan);
        JSONObject order = order(gatewayB, no);
        assertEquals(CODE, order.getString("auth_code"));
        assertEquals("ZFBZF", order.getString("pay_way"));
        waitUnpaidQuery(order);
        gatewayB.markPaid(no);
        assertSaleDoneAndBackToStart(s, billno, 40.0, "支付宝", order.getString("sn"));
    }

    @Test
    public void cancelInTheScanDialogReturnsToTheStart() throws Exception {
        SelloutActivity s = checkout(R.id.weChatLinearLayout, "FAST_PAY_SET", "0");
        Dialog scan = lastDialog();
        click(scan, R.id.cancelTextView);
        assertFalse(scan.isShowing());
        assertEquals(IndexActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void cancelStopsGatewayBsPollSoALaterPaymentReachesNothing() throws Exception {
        SelloutActivity s = checkout(R.id.aliPayLinearLayout, "FAST_PAY_SET", "0", "PAYINTERFLAG", "1");
        final String billno = s.getIntent().getStringExtra("billno"), no = billno.replace("-", "");
        Dialog scan = lastDialog();
        scanCode(scan);
        waitUnpaidQuery(order(gatewayB, no));
        click(scan, R.id.cancelTextView);
        assertTrue(s.isFinishing());
        // The activity is torn down before the payment is marked, so a poll still running would
        // find the order paid with no screen left to finish it.
        sellout.pause().stop().destroy();
        sellout = null;
        gatewayB.markPaid(no);
        // If polling had survived the cancel, at least one query in this window would see the
        // order paid and save a sale.
        final long end = System.currentTimeMillis() + 4000;     // two poll periods
        waitFor("two poll periods", new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        assertNull(paySuccess());
        // No t_sale_master row for the billno shows that the sale was never saved locally.
        assertEquals(0, new SaleDB(s).getReadableDatabase().rawQuery("select 1 from t_sale_master where billno = ?", new String[]{billno}).getCount());
    }

    /** A keyboard-wedge scanner types the whole code at once. */
    private static void scanCode(Dialog scan) {
        type(scan, R.id.codeEditText, CODE);
        // Idling runs whatever the text change posted to the main looper before the test goes on.
        idle();
    }
}
