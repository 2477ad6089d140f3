/*
 * Checks that a gift sent from the call screen is charged and reaches the host. It reuses
 * CallTest's sign-in, call set-up and teardown by creating a CallTest instance and calling its
 * methods directly, so the host's IM client and RTC engine live in that instance. The caller's
 * coin balance is read before sending and compared afterwards, less the gift's price.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.imextend.CustomMessage;

import app.account.ChatApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Step 9: a gift sent from the call screen during a video call with the host Lina (set up as CallTest does). */
@RunWith(RobolectricTestRunner.class)
public class CallGiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aGiftSentDuringACallIsPaidAndReachesTheHost() throws Exception {
        CallTest calls = new CallTest();
        calls.signIn();
        // JUnit runs @After only on instances it creates itself, so this finally block ends the
        // call and disconnects the host, even when an assertion fails.
        try {
            VideoCallActivity call = calls.callHostAndConnect();
            double coins = ChatApi.getInstance().service.getUserInfo().blockingGet().getData().getCoin();

            GiftTest.click(call.binding.giftButton);
            GiftListXPop pop = CallTest.popup(call, GiftListXPop.class);
            // The panel opened from the call screen carries scene value 2 and this call's id.
            assertEquals(2, pop.getTypeScene());
            assertEquals(call.callInfo.getCallId(), pop.getCallId());
            // Waits for the first gift group to have a selected gift while the panel is in package
            // mode; that selected gift is the one sent.
            assertTrue(AppTestSupport.await(() -> pop.getGiftGroups().get(0) != null
                    && pop.getGiftGroups().get(0).getCurrentGift() != null && pop.getPackageMode()));
            GiftItem gift = pop.getGiftGroups().get(0).getCurrentGift();
            pop.getBd().tvGiftCount.setText("x1");
            GiftTest.click(pop.getBd().tvSend);

            CustomMessage sent = (CustomMessage) CallTest.awaitContent(calls.toHost, CustomMessage.class);
            // The host receives the gift as a custom message of type 6 whose content names the
            // gift.
            assertEquals(6, sent.mType);
            assertTrue(sent.mContent.contains(gift.getName()));
            // A delta of 0.0 means the balance must drop by exactly the gift's coin price.
            assertEquals(coins - gift.getCoin(), ChatApi.getInstance().service.getUserInfo().blockingGet().getData().getCoin(), 0.0);
        } finally {
            calls.end();
        }
    }
}
