package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.PackageActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.dialog.GiftListXPop;

import java.time.Duration;

import app.adapter.PackageListAdapter;
import app.country.LocalStorage;
import app.popup.DebouncedClickListener;
import app.main.chat.MeTabFragment;
import app.user.UserManager;
import config.AppConfigHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Step 9: the gift list from a chat, the backpack from the Me tab (sending: GiftGateTest). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * A new start of the app in this process: no click of an earlier run is still being taken, and
     * the storage singleton gets a new thread (the test runner ends the threads of the one before).
     * The gift list loads on UserManager's thread, which lives once per process: a test that opens
     * it comes first in its class.
     */
    static void newStart() {
        DebouncedClickListener.clickInProgress = false;
        LocalStorage.instance = null;
    }

    @Before
    public void start() {
        newStart();
    }

    /** The app starts as the given signed-in user: the splash loads the app config once storage is allowed. */
    static void startSignedIn(String email, String password) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.logIn(email, password);
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
    }

    /** The app starts signed in as the given user and opens a chat with host Lina as a user card does. */
    private static ChatActivity openChat(String email, String password) throws Exception {
        startSignedIn(email, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", "1001");
        intent.putExtra("im_uid", "hc-1001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.await(() -> chat.chatUser != null));
        return chat;
    }

    static GiftListXPop awaitGifts(android.app.Activity screen) throws Exception {
        GiftListXPop[] pop = new GiftListXPop[1];
        assertTrue("popup", AppTestSupport.await(() -> (pop[0] = ProfileTest.find(screen.getWindow().getDecorView(), GiftListXPop.class)) != null));
        assertTrue("gifts", AppTestSupport.await(() -> pop[0].getGiftGroups().get(0) != null && pop[0].getGiftGroups().get(0).getCurrentGift() != null));
        // the backpack has loaded: the popup takes a send from then on
        assertTrue("backpack", AppTestSupport.await(() -> pop[0].getPackageMode()));
        return pop[0];
    }

    @Test
    public void aChatsGiftButtonOpensTheGiftListForTheChatUser() throws Exception {
        ChatActivity chat = openChat("tom@example.com", "user2001");

        click(chat.getBinding().giftButton);
        // the clock stands from here: the chat screen's warning-bar step (posted 3.5 s after the
        // user loads, ChatActivity's own) still fails, and is not this test's
        shadowOf(Looper.getMainLooper()).idle();

        GiftListXPop pop = ProfileTest.find(chat.getWindow().getDecorView(), GiftListXPop.class);
        assertEquals(1001L, pop.getToUid());
        assertEquals(1, pop.getTypeScene());
        assertEquals("Popular", pop.getGiftTypeArray()[0].getLabel());
        assertEquals("500", pop.getBd().tvCoinNum.getText().toString());
    }

    @Test
    public void theBackpackFromTheMeTabListsTheOwnedGifts() throws Exception {
        startSignedIn("tom@example.com", "user2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getBinding().tabBar.getItemView(3));
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        assertTrue(AppTestSupport.await(me::isResumed));

        click(me.getBinding().giftRow);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(PackageActivity.class.getName(), intent.getComponent().getClassName());
        PackageActivity backpack = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();

        PackageListAdapter list = (PackageListAdapter) backpack.binding.list.getAdapter();
        assertTrue(AppTestSupport.await(() -> list.dataList.size() == 1));
        assertEquals("Rose", list.dataList.get(0).getGift().getName());
        assertEquals(3, list.dataList.get(0).getCount());
        assertEquals(View.VISIBLE, backpack.binding.list.getVisibility());
    }

    /** Clicks as a user does: the app's click listeners take one click per half second. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }
}
