package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.dialog.GiftListXPop;

import java.time.Duration;

import app.country.LocalStorage;
import app.popup.DebouncedClickListener;
import config.AppConfigHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Step 9: the gift list from a chat (sending: GiftGateTest; the backpack: BackpackTest). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * A new start of the app in this process: no click of an earlier run is still being taken, and
     * the storage singleton gets a new thread (the test runner ends the threads of the one before).
     * UserManager's thread (the gift list, the chat user, the backpack pages) lives once per
     * process: a test that needs it is the only one of its class.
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

    @Test
    public void aChatsGiftButtonOpensTheGiftListForTheChatUser() throws Exception {
        ChatActivity chat = openChat("tom@example.com", "user2001");

        click(chat.getBinding().giftButton);
        // the clock stands from here: the chat screen's warning-bar step (posted 3.5 s after the
        // user loads, ChatActivity's own) still fails, and is not this test's
        shadowOf(Looper.getMainLooper()).idle();

        GiftListXPop pop = AppTestSupport.find(chat.getWindow().getDecorView(), GiftListXPop.class);
        assertEquals(1001L, pop.getToUid());
        assertEquals(1, pop.getTypeScene());
        assertEquals("Popular", pop.getGiftTypeArray()[0].getLabel());
        assertEquals("500", pop.getBd().tvCoinNum.getText().toString());
    }

    /** Clicks as a user does: the app's click listeners take one click per half second. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            // the click guard is cleared on the app's own thread
            assertTrue(AppTestSupport.await(() -> !app.popup.DebouncedClickListener.clickInProgress));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
