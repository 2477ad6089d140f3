package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.dialog.CoinRechargeXPop;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.dialog.VipRechargeXPop;
import com.zp.hotchat.widget.gift.GiftItemWidget;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import java.time.Duration;

import app.account.ChatApi;
import app.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Step 9: sending a gift from a host's page and the rules a send rests on: a total over the balance
 * opens the coin recharge, a VIP gift is refused to a user who is not VIP, a gift within the
 * balance is paid on the server. (A class of its own: the gift
 * list loads on a thread the app starts once per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class GiftGateTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void start() {
        GiftTest.newStart();
    }

    @Test
    public void aHostPageSendsAGiftWithinTheBalanceAndRefusesOthers() throws Exception {
        GiftTest.startSignedIn("ken@example.com", "user2002");
        UserDomainActivity host = ProfileTest.openHost(1001L);
        GiftTest.click(((UserInfoPage) host.pages.get(0)).getBd().giftBar.sendGiftButton);
        GiftListXPop pop = awaitGifts(host);
        sendCount(pop, "x10");

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(host.getWindow().getDecorView(), CoinRechargeXPop.class) != null));
        assertFalse(pop.dirty);
        assertEquals(20.0, UserManager.getInstance().userInfo.getCoin(), 0.0);

        // a VIP gift the user can pay for is still refused to a user who is not VIP
        GiftItemWidget kiss = findGift(pop, "Kiss");
        GiftTest.click(kiss);
        sendCount(pop, "x1");

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(host.getWindow().getDecorView(), VipRechargeXPop.class) != null));
        assertFalse(pop.dirty);

        // one Rose is within the balance: the server takes its coins and the gift goes out
        GiftTest.click(findGift(pop, "Rose"));
        sendCount(pop, "x1");

        assertTrue(AppTestSupport.await(() -> pop.dirty));
        assertEquals(10.0, UserManager.getInstance().userInfo.getCoin(), 0.0);
        assertEquals(10.0, ChatApi.getInstance().getUserInfo(2002L).blockingGet().getData().getCoin(), 0.0);
    }


    /** The gift list popup over the screen, once its gifts and its backpack have loaded. */
    static GiftListXPop awaitGifts(android.app.Activity screen) throws Exception {
        GiftListXPop[] pop = new GiftListXPop[1];
        assertTrue("popup", AppTestSupport.await(() -> (pop[0] = AppTestSupport.find(screen.getWindow().getDecorView(), GiftListXPop.class)) != null));
        assertTrue("gifts", AppTestSupport.await(() -> pop[0].getGiftGroups().get(0) != null && pop[0].getGiftGroups().get(0).getCurrentGift() != null));
        // the backpack has loaded: the popup takes a send from then on
        assertTrue("backpack", AppTestSupport.await(() -> pop[0].getPackageMode()));
        return pop[0];
    }

    /** Sends the chosen gift as many times as the count says (as the count list sets it). */
    private static void sendCount(GiftListXPop pop, String count) {
        pop.getBd().tvGiftCount.setText(count);
        GiftTest.click(pop.getBd().tvSend);
    }

    private static GiftItemWidget findGift(GiftListXPop pop, String name) {
        for (GiftItemWidget item : pop.getGiftGroups().get(0).getMGiftPages().get(0).mGiftItemWidgetArray.values()) {
            if (name.equals(item.mGiftItem.getName())) {
                return item;
            }
        }
        throw new AssertionError("no gift " + name);
    }
}
