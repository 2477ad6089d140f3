package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.im.ImManager;
import app.main.chat.MainImFragment;
import app.popup.DebouncedClickListener;
import app.util.CryptoUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** One-to-one messages between two users through the IM replacement and the backend's relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void messagesReachTheOtherUserAndShowInBothConversationLists() throws Exception {
        // User A (Tom) starts the app; user B (Lina) is a second IM client with her own token.
        MainActivity main = startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        List<Message> atB = new ArrayList<>();
        RongIMClient lina = new RongIMClient();
        lina.setReceiveListener((message, left) -> atB.add(message));
        lina.connectUser(login("lina@example.com", "host1001").get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> lina.getCurrentUserId() != null));

        // B writes first: A's messages page lists B's conversation and the tab shows the unread count.
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        assertEquals(main.getString(com.social.kp.pro.R.string.xz), im.binding.tvDisconnect.getText().toString());
        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("Hi Tom")),
                null, null, null);
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(im.binding.rvList).contains("Hi Tom")));
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(main.getBinding().tabBar).contains("1")));

        // A opens the conversation from the list, sees the message and answers.
        View row = AppTestSupport.clickableWith(im.binding.rvList, "Hi Tom");
        assertNotNull(row);
        nextClick();
        row.performClick();
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(chat.binding.commentList).contains("Hi Tom")));
        chat.binding.commentInput.setText("Hello Lina");
        nextClick();
        chat.binding.sendButton.performClick();
        assertTrue(AppTestSupport.await(() -> !atB.isEmpty()));
        assertEquals("Hello Lina", ((TextMessage) atB.get(0).getContent()).getContent());
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(chat.binding.commentList).contains("Hello Lina")));
        // each row shows its sender's avatar: Tom's answer his own, Lina's message hers
        assertTrue(AppTestSupport.await(() -> avatarOf(chat, "Hello Lina").endsWith("img/avatar_2001.png")
                && avatarOf(chat, "Hi Tom").endsWith("img/avatar_1001.png")));

        // B's conversation list holds A's conversation; A's list shows the answer once the chat closes.
        List<Conversation> atBList = new ArrayList<>();
        lina.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                atBList.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        assertTrue(AppTestSupport.await(() -> !atBList.isEmpty()));
        assertEquals("hc-2001", atBList.get(0).getTargetId());
        assertEquals("Hello Lina", ((TextMessage) atBList.get(0).getLatestMessage()).getContent());
        controller.pause().stop().destroy();
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(im.binding.rvList).contains("Hello Lina")));
        lina.disconnect();
    }

    /** A picture Lina sends that is only on the server (no local file or thumbnail) shows in Tom's open chat. */
    @Test
    public void aReceivedPictureWithOnlyItsRemoteUrlShowsInTheChat() throws Exception {
        AccountTest.reviveUserThread(); // the app's threads and event bus as a process keeps them after the last test
        RongIMClient lina = new RongIMClient();
        ChatActivity chat = chatFromLina(startAsTom(), lina, new ArrayList<>(), "A photo for you");
        String url = AppTestSupport.server.url() + "img/chat_photo.png";
        io.rong.message.ImageMessage picture = io.rong.message.ImageMessage.obtain();
        picture.setMediaUrl(android.net.Uri.parse(url));

        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, picture), null, null, null);

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(chat.binding.commentList,
                com.zp.hotchat.widget.chat_item.ChatItemImage.class, item -> url.equals(item.getMImagePath())
                        && item.getMSivBg().getDrawable() instanceof android.graphics.drawable.BitmapDrawable) != null));
        lina.disconnect();
    }

    /** The address that the avatar of the chat row showing text loads: Glide's request for that view. */
    private static String avatarOf(ChatActivity chat, String text) {
        View row = MainScreenTest.row(chat.binding.commentList, text);
        Object request = row == null ? null
                : row.findViewById(com.social.kp.pro.R.id.yp).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        try {
            Field model = request == null ? null : request.getClass().getDeclaredField("model");
            if (model == null) {
                return "";
            }
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Tom starts the app signed in (allowing its in-app notices over other screens): the main screen. */
    static MainActivity startAsTom() throws Exception {
        return startAs("tom@example.com", "user2001");
    }

    static MainActivity startAs(String email, String password) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn(email, password);
        AppTestSupport.allowPermissions(splash);
        return Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextScreen()).setup().get();
    }

    /**
     * Lina (a second IM client; what reaches her goes to atB) writes the text first, and Tom opens her
     * conversation from his messages page: the chat screen, once it shows the text.
     */
    static ChatActivity chatFromLina(MainActivity main, RongIMClient lina, List<Message> atB, String text) throws Exception {
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        lina.setReceiveListener((message, left) -> atB.add(message));
        lina.connectUser(login("lina@example.com", "host1001").get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> lina.getCurrentUserId() != null));
        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)),
                null, null, null);
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(im.binding.rvList, text) != null));
        nextClick();
        AppTestSupport.clickableWith(im.binding.rvList, text).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppTestSupport.nextScreen()).setup().get();
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(chat.binding.commentList).contains(text)));
        return chat;
    }

    /** Lets the app's click debounce pass (500 ms, reset on its background thread), as a later tap would. */
    static void nextClick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
    }

    /** What the backend answers a user's login (token, rc_token), as another user's device gets it. */
    static JsonObject login(String email, String password) {
        return AppTestSupport.server.state().handle("POST", "/api/v1/login", Map.of("email", email,
                "password", CryptoUtils.md5(password + "{Switches.MD5_PWD_END}")), null).data.getAsJsonObject();
    }
}
