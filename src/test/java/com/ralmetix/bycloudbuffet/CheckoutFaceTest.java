/*
 * Checks face pay with FAST_PAY_SET "2" on a 40.00 bill. The first face-pay request reaches cloud
 * while the order is unpaid, so the kiosk refuses it and stays on screen. Once cloud marks the
 * order paid, a tap on the QR image sends another request and the sale completes.
 */
package com.ralmetix.bycloudbuffet;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Face pay (FAST_PAY_SET "2") through the device stand-in and the cloud's face-pay calls. */
public class CheckoutFaceTest extends CheckoutBase {

    @Test
    public void facePayIsRefusedUntilPaidThenATouchPaysAgain() throws Exception {
        // Counting the kept face-pay calls first means the wait below accepts only a call made by
        // this checkout.
        final int asked = cloud.kept("facepay").size();
        SelloutActivity s = checkout(R.id.weChatLinearLayout, "FAST_PAY_SET", "2");
        String billno = s.getIntent().getStringExtra("billno");
        waitFor("face pay refused", new Callable<Boolean>() {
            public Boolean call() {
                return cloud.kept("facepay").size() > asked && "用户支付中，订单未支付".equals(lastToast());
            }
        });
        JSONObject first = last(cloud.kept("facepay"));
        assertEquals(billno, first.getString("orderno"));
        // The amount is sent in cents, so 40.00 goes as "4000".
        assertEquals("4000", first.getString("amt"));
        assertFalse(first.getBooleanValue("paid"));
        assertNull(paySuccess());

        cloud.markFacePaid(billno);
        click(s, R.id.qrImageView);
        assertSaleDoneAndBackToStart(s, billno, 40.0, "微信", "FP" + billno);
    }
}
