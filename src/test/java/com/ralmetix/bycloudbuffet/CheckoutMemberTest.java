/*
 * Drives member-card checkout: entering the card number and password brings up a confirm dialog,
 * and its sure button pays from the card balance. Card 880001 pays 36.0 for a 40.00 bill, and its
 * cloud balance drops by the same amount. A wrong password is refused, and so is card 880002,
 * which holds 5.0; neither adds a memberpay call or changes the balance. Cancel asks for
 * confirmation, then returns to IndexActivity.
 */
package com.ralmetix.bycloudbuffet;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.dialog.MakeSureDialog;
import com.ralmetix.bycloudbuffet.dialog.MemberPayCheckDialog;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member-card pay (balance and password checks, discount by member type) and its cancel. */
public class CheckoutMemberTest extends CheckoutBase {

    @Test
    public void rightPasswordPaysWithTheMemberDiscountAndLowersTheBalance() throws Exception {
        // Reading the balance first makes the check relative, since cloud is kept across tests and
        // other tests may spend from 880001.
        double before = cloud.balance("880001");
        final SelloutActivity s = checkout(R.id.memCardLinearLayout);
        String billno = s.getIntent().getStringExtra("billno");
        enterCard(s, "880001", "123456");
        waitFor("member confirm", new Callable<Boolean>() {
            public Boolean call() {
                return lastDialog() instanceof MemberPayCheckDialog && lastDialog().isShowing();
            }
        });
        click(lastDialog(), R.id.sureTextView);
        // member type 1: 90 % of 40.00
        assertSaleDoneAndBackToStart(s, billno, 36.0, "会员卡", "null");
        assertEquals(before - 36.0, cloud.balance("880001"), 0.001);
    }

    @Test
    public void wrongPasswordOrTooLittleBalanceIsRefused() throws Exception {
        // This baseline count lets the later assert show that the refused payments added no
        // memberpay call.
        final int paid = cloud.kept("memberpay").size();
        final SelloutActivity s = checkout(R.id.memCardLinearLayout);
        enterCard(s, "880001", "000000");
        waitFor("password refused", new Callable<Boolean>() {
            public Boolean call() {
                return "密码不通过！".equals(lastToast());
            }
        });
        Thread.sleep(1100); // the button ignores a second press within 1 s
        enterCard(s, "880002", "654321");
        waitFor("member confirm", new Callable<Boolean>() {
            public Boolean call() {
                return lastDialog() instanceof MemberPayCheckDialog && lastDialog().isShowing();
            }
        });
        click(lastDialog(), R.id.sureTextView);
        // Card 880002 holds only 5.0, less than the bill, so the refusal toast ends with that
        // balance.
        assertTrue(lastToast(), lastToast().endsWith("5.0,余额不足"));
        idle();
        assertEquals(paid, cloud.kept("memberpay").size());
        assertEquals(5.0, cloud.balance("880002"), 0.001);
        assertEquals(null, paySuccess());
    }

    @Test
    public void cancelReturnsToTheStart() throws Exception {
        SelloutActivity s = checkout(R.id.memCardLinearLayout);
        click(s, R.id.cancelButton);
        // Cancel does not leave at once; it first shows a MakeSureDialog, and that dialog's sure
        // button confirms.
        assertTrue(lastDialog() instanceof MakeSureDialog);
        click(lastDialog(), R.id.sureButton);
        assertEquals(IndexActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertFalse(lastDialog().isShowing());
    }
}
