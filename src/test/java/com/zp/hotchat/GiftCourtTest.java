package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.TestActivity;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.widget.facetime.GiftCourt;
import com.zp.hotchat.widget.facetime.GiftRunway;

import app.user.DeepLinkRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Step 9: the gift court and its runways. The code dispatches gifts to a court only from the test
 * screen (the app link path "test"); the call screen holds none.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCourtTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void giftsRunOnTheCourtAddUpAndARunEndsAfterAPauseFreeingItsRunway() throws Exception {
        TestActivity screen = testScreen();
        GiftCourt court = screen.getBd().giftPanel;
        GiftRunway first = court.getRunwayWidgets().get(0);

        // the same gift from the same sender adds up on its runway; another gift takes the next one
        screen.getBd().levelText.performClick();
        screen.getBd().levelText.performClick();
        assertEquals("test1", first.getBd().label.getText().toString());
        assertEquals(198, first.getCurrentCount());
        screen.getBd().scoreText.performClick();
        GiftRunway second = court.getRunwayWidgets().get(1);
        assertEquals("test2", second.getBd().label.getText().toString());
        assertEquals(66, second.getCurrentCount());
        screen.getBd().rankText.performClick();
        assertEquals("test3", court.getRunwayWidgets().get(2).getBd().label.getText().toString());

        // without a send for 1.5 s the runs end: the runways slide out, hide and are free again
        assertTrue(AppTestSupport.await(() -> first.getVisibility() == View.GONE && second.getVisibility() == View.GONE));
        assertFalse(first.isLocked());
        screen.getBd().levelText.performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(99, first.getCurrentCount());
    }

    /** A gift that finds every runway taken waits, and shows on the first runway whose run ends. */
    @Test
    public void aGiftThatFindsEveryRunwayTakenShowsWhenOneIsFreed() throws Exception {
        TestActivity screen = testScreen();
        GiftCourt court = screen.getBd().giftPanel;
        screen.getBd().levelText.performClick();
        screen.getBd().scoreText.performClick();
        screen.getBd().rankText.performClick();

        court.dispatchGift("amy", new GiftSendInfo(4, "test4", 88.8f, "img/gift_4.png", null, 0, 48, null), 5);

        assertTrue(AppTestSupport.await(() -> court.getRunwayWidgets().stream()
                .anyMatch(r -> r.isShown() && "test4".equals(r.getBd().label.getText().toString()))));
    }

    /** Tom's app opens the test screen from its link. */
    private static TestActivity testScreen() throws Exception {
        MainActivity main = ChatTest.startAsTom();
        DeepLinkRouter.provider.get().navigate(Uri.parse("kokopeli://com.social.kp.pro/test"), main);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }
}
