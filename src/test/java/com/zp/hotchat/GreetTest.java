/*
 * Registers a new account straight on the backend state, signs it in through the app and opens the
 * chat tab, then checks the greet flow from start to end. It checks that the app's GreetManager
 * holds pending greet items and that the backend keeps no plan for that token afterwards. The
 * first greeting text must appear in the conversation list, a conversation with target hc-1001
 * must exist, and greet id 1 must be recorded as sent.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zp.hotchat.activity.MainActivity;

import java.util.Map;

import app.main.chat.MainImFragment;
import app.user.GreetManager;
import app.user.UserManager;
import app.util.CryptoUtils;
import backend.BackendState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hosts' greet plans for a new user: asked for by the backend's answers, inserted on their timer. */
@RunWith(RobolectricTestRunner.class)
public class GreetTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aNewUserGetsTheHostsGreetingsAsMessagesOnTheirTimer() throws Exception {
        BackendState state = AppTestSupport.server.state();
        // Creates the account through the backend's own handler, with no app screen involved,
        // passing an MD5 digest of a password string built from the plain password.
        state.handle("POST", "/api/v1/register", Map.of("email", "amy@example.com",
                "password", CryptoUtils.md5("amy12345{Switches.MD5_PWD_END}")), null);
        MainActivity main = ChatTest.startAs("amy@example.com", "amy12345");
        // Clicking the chat tab's item makes the fragment at PAGE_IM the current page, whose list
        // is read below.
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);

        // Lina's first greet (3 s and up to 10 s more after the plan came) shows as her message.
        assertTrue(AppTestSupport.await(() -> GreetManager.instance != null && !GreetManager.instance.pendingItems.isEmpty()));
        // Once the app holds the pending items, the backend has no plan left for this user's
        // token.
        assertNull(state.greetStrategy(UserManager.getInstance().getToken()));
        // The two awaits joined by || give the greeting two waiting periods in a row, since it is
        // inserted on a timer after the plan arrives.
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(im.binding.rvList).contains("Hi, nice to meet you!"))
                || AppTestSupport.await(() -> MainScreenTest.texts(im.binding.rvList).contains("Hi, nice to meet you!")));
        assertTrue(im.adapter.conversations.stream().anyMatch(c -> "hc-1001".equals(c.getTargetId())));
        assertTrue(GreetManager.instance.sentIds.contains(1L));
    }
}
