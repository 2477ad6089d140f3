/*
 * Checks both routes by which a new message leads into a chat: the floating notice added to the
 * window manager while the main screen is shown, and a clicked push notification broadcast to the
 * app. Extra IM clients, logged in as host accounts through ChatTest.login, act as the other side.
 * One sends the message that raises the notice, and the other receives the quick reply sent from
 * the opened chat. Each route is checked through the next started screen's intent.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.widget.chat_item.FloatChatNotice;
import com.zp.hotchat.widget.chats.QuickReplyItemWidget;

import java.util.ArrayList;
import java.util.List;

import app.im.ImManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Message alerts: the in-app notice of a new message and a tapped push notice open the chat (quick replies). */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void theInAppNoticeAndAPushTapOpenTheChat() throws Exception {
        ChatTest.startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));

        // Lina writes while Tom is on the main screen: the notice over the screen shows her words.
        RongIMClient lina = new RongIMClient();
        // connectUser takes the rc_token from the host login's response; await then polls until
        // the client reports a user id.
        lina.connectUser(ChatTest.login("lina@example.com", "host1001").get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> lina.getCurrentUserId() != null));
        // Sent as a private text to hc-2001; the notice is found below by these words, not by its
        // sender.
        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("Are you there?")),
                null, null, null);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        FloatChatNotice[] notice = new FloatChatNotice[1];
        // Polls every view the shadow window manager holds and keeps the last FloatChatNotice
        // whose texts contain the sent words.
        assertTrue(AppTestSupport.await(() -> {
            for (View view : windows.getViews()) {
                if (view instanceof FloatChatNotice && MainScreenTest.texts(view).contains("Are you there?")) {
                    notice[0] = (FloatChatNotice) view;
                }
            }
            return notice[0] != null;
        }));
        ChatTest.nextClick();
        notice[0].performClick();
        // Tapping the notice must start ChatActivity with im_uid hc-1001.
        assertChatWith("hc-1001");

        // A tapped push notice of a message from Mia opens the chat with her; with no messages yet
        // the chat offers the config's quick replies, and a tapped one reaches her.
        List<Message> atMia = new ArrayList<>();
        RongIMClient mia = new RongIMClient();
        // Collects every message that reaches the second client, so the quick reply can be checked
        // on the receiving side.
        mia.setReceiveListener((message, left) -> atMia.add(message));
        mia.connectUser(ChatTest.login("mia@example.com", "host1002").get("rc_token").getAsString(), 5, null);
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(RongPushClient.ConversationType.PRIVATE);
        push.setTargetId("hc-1002");
        push.setObjectName("RC:TxtMsg");
        push.setPushContent("Hello there");
        // The broadcast is limited to the app's own package, so the app's receiver of
        // ACTION_CLICKED gets the push message as its extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
        // The chat is built from the intent the push tap started, so it opens with that im_uid.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, assertChatWith("hc-1002")).setup().get();
        // Waits until the quick-reply row is shown and holds exactly two entries.
        assertTrue(AppTestSupport.await(() -> chat.binding.llQuickResponse.isShown() && chat.binding.llQuickResponse.getChildCount() == 2));
        QuickReplyItemWidget reply = (QuickReplyItemWidget) chat.binding.llQuickResponse.getChildAt(0);
        ChatTest.nextClick();
        reply.performClick();
        assertTrue(AppTestSupport.await(() -> !atMia.isEmpty()));
        // The first message that reached the second client must carry the tapped reply's content.
        assertEquals(reply.data.getContent(), ((TextMessage) atMia.get(0).getContent()).getContent());
        lina.disconnect();
        mia.disconnect();
    }

    /**
     * Takes the next started screen that has a component and checks that it is ChatActivity with
     * the given im_uid extra. The intent is returned so a test can build the activity from it.
     */
    private static Intent assertChatWith(String imUid) throws Exception {
        Intent intent = AppTestSupport.nextScreen();
        assertNotNull(intent);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(imUid, intent.getStringExtra("im_uid"));
        return intent;
    }
}
