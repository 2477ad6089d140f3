/*
 * Drives the backpack flows against the test backend. One test opens the backpack from the fourth
 * tab of the main screen and checks its single owned gift. The other opens the host's profile,
 * switches the gift panel to its backpack and sends one held gift. The backend starts once for the
 * class, and every test begins from a fresh app start with a live user thread. The tests run in
 * name order, so the listing test runs before the sending test.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.PackageActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import java.util.Collections;

import app.account.ChatApi;
import app.adapter.PackageListAdapter;
import app.main.chat.MeTabFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Step 9: the backpack screen from the Me tab, and a held gift sent from the gift panel's backpack
 * (after the listing: it takes one of Tom's three roses). The backpack keeps its pages on the
 * app's "user" thread, revived for each test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackpackTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void start() throws Exception {
        GiftTest.newStart();
        AccountTest.reviveUserThread();
    }

    @Test
    public void theBackpackFromTheMeTabListsTheOwnedGifts() throws Exception {
        GiftTest.startSignedIn("tom@example.com", "user2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 of the tab bar is the Me tab, and its fragment is read from the same index of
        // the activity's fragment list, so both indexes must change together if the tab order
        // does.
        GiftTest.click(main.getBinding().tabBar.getItemView(3));
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        // Waits until the fragment is resumed so that its binding is usable before its gift row is
        // tapped.
        assertTrue(AppTestSupport.await(me::isResumed));

        GiftTest.click(me.getBinding().giftRow);
        // The tap only records an activity start; the test takes that intent and builds the
        // backpack screen from it by hand.
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(PackageActivity.class.getName(), intent.getComponent().getClassName());
        PackageActivity backpack = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();

        PackageListAdapter list = (PackageListAdapter) backpack.binding.list.getAdapter();
        // The list fills asynchronously, so the test waits for exactly one entry before reading
        // it; a second owned gift type would keep this wait from ever succeeding.
        assertTrue(AppTestSupport.await(() -> list.dataList.size() == 1));
        assertEquals("Rose", list.dataList.get(0).getGift().getName());
        assertEquals(3, list.dataList.get(0).getCount());
        assertEquals(View.VISIBLE, backpack.binding.list.getVisibility());
    }

    @Test
    public void theGiftPanelsBackpackSendsAHeldGiftToTheHost() throws Exception {
        GiftTest.startSignedIn("tom@example.com", "user2001");
        UserDomainActivity host = ProfileTest.openHost(1001L);
        // Reads the host's received-gift count straight from the API before sending, as the
        // baseline for the check at the end.
        int received = ChatApi.getInstance().service.getGiftWall(Collections.singletonMap("user_id", "1001")).blockingGet().getData().getReceiveNum();
        // The first page of the host's profile is the user info page; its gift bar's send button
        // opens the gift panel, which awaitGifts waits for.
        GiftTest.click(((UserInfoPage) host.pages.get(0)).getBd().giftBar.sendGiftButton);
        GiftListXPop pop = GiftGateTest.awaitGifts(host);

        GiftTest.click(pop.getBd().btnOpenPackage);
        // Waits until the backpack widget has selected an item, so there is a held gift for the
        // send below.
        assertTrue(AppTestSupport.await(() -> pop.getPackageWidget().getCurrentItem() != null));
        // Writes the quantity in the panel's own "x1" form, so exactly one gift is sent.
        pop.getBd().tvGiftCount.setText("x1");
        GiftTest.click(pop.getBd().tvSend);

        // dirty turning true marks the send as done. The held count then reads one fewer (3
        // becomes 2), and the host's received count reads one more.
        assertTrue(AppTestSupport.await(() -> pop.dirty));
        assertEquals(2, pop.getPackageWidget().getCurrentItem().getCount());
        assertEquals(received + 1, ChatApi.getInstance().service.getGiftWall(Collections.singletonMap("user_id", "1001")).blockingGet().getData().getReceiveNum());
    }
}
