/*
 * Calls the member request tasks directly. Each task reports to a Reply whose await gives its
 * values or an error, and the tests compare cloud's balance and points before and after. A
 * recharge of 300 gets a bonus of 30 from PresentQueryTask and raises card 880009 by 330. A gift
 * exchange lowers points by the gift's cost, and asking for more than the points cover is refused
 * with no change.
 */
package com.ralmetix.bycloudbuffet;

import com.ralmetix.bycloudbuffet.bean.MemberGiftBean;
import com.ralmetix.bycloudbuffet.bean.PointExchangeBean;
import com.ralmetix.bycloudbuffet.net.requestTask.ExchangeMemberGiftTask;
import com.ralmetix.bycloudbuffet.net.requestTask.PresentQueryTask;
import com.ralmetix.bycloudbuffet.net.requestTask.QueryMemberGiftTask;
import com.ralmetix.bycloudbuffet.net.requestTask.RechargeTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Recharge with its bonus, gifts for points (card 880009 is used only here). */
public class MemberTest extends KioskTest {
    static final String ID = "9", CARD = "880009";

    @Test
    public void rechargeRaisesTheBalanceByTheAmountAndTheServersBonus() throws Exception {
        Reply q = new Reply();
        new PresentQueryTask(ID, 300, q).execute();
        double bonus = (Double) q.await().values[0];
        assertEquals(30, bonus, 0.001);

        double before = cloud.balance(CARD);
        Reply r = new Reply();
        // The fifth argument is the amount plus the bonus, 300 + 30, sent as "330.0"; the balance
        // must rise by exactly that.
        new RechargeTask(ID, CARD, "1", "300", String.valueOf(300 + bonus), "R10001", r).execute();
        assertNull(r.await().error);
        assertEquals(before + 330, cloud.balance(CARD), 0.001);
    }

    @Test
    public void giftsAreExchangedForPointsAndTooFewPointsAreRefused() throws Exception {
        Reply q = new Reply();
        new QueryMemberGiftTask(CARD, q).execute();
        @SuppressWarnings("unchecked")
        ArrayList<MemberGiftBean> gifts = (ArrayList<MemberGiftBean>) q.await().values[0];
        assertEquals(cloud.state().getJSONArray("gifts").size(), gifts.size());
        MemberGiftBean gift = gifts.get(0);
        assertEquals("可乐", gift.name);

        double before = cloud.points(CARD);
        Reply ok = new Reply();
        new ExchangeMemberGiftTask(ID, CARD, items(gift.id, 1), ok).execute();
        assertNull(ok.await().error);
        assertEquals(before - gift.point, cloud.points(CARD), 0.001);

        double left = cloud.points(CARD);
        Reply refused = new Reply();
        // The quantity is one more than the remaining points can buy: with 25 points left and a
        // cost of 10, floor(2.5) + 1 = 3 gifts need 30 points.
        new ExchangeMemberGiftTask(ID, CARD, items(gift.id, Math.floor(left / gift.point) + 1), refused).execute();
        assertEquals("会员积分不足", refused.await().error);
        // The refused exchange must leave the points as they were.
        assertEquals(left, cloud.points(CARD), 0.001);
    }

    static ArrayList<PointExchangeBean> items(int giftid, double qty) {
        PointExchangeBean item = new PointExchangeBean();
        item.giftid = giftid;
        item.qty = qty;
        return new ArrayList<PointExchangeBean>(Collections.singletonList(item));
    }
}
