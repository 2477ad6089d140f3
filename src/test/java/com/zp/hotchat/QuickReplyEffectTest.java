/*
 * Checks that sending a quick reply with an SVGA effect plays the effect in Tom's chat, and that a
 * received message carrying the same extra plays it again. A second RongIMClient signed in as Lina
 * records what reaches her and sends the answer back. Each check waits until svgaPlayer holds an
 * SVGADrawable and svgaPlaying is false.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.opensource.svgaplayer.SVGADrawable;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.widget.chats.QuickReplyItemWidget;

import java.util.ArrayList;
import java.util.List;

import app.im.ImManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A quick reply with an SVGA effect plays it in the chat when sent, and again when one like it arrives. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyEffectTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aQuickReplysEffectPlaysWhenSentAndWhenReceived() throws Exception {
        ChatTest.startAsTom();
        // Tom's IM connection must be up before Lina's client connects and the chat screen opens.
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        List<Message> atLina = new ArrayList<>();
        RongIMClient lina = new RongIMClient();
        // Every message reaching Lina is collected, so the test can wait for the sent reply and
        // copy its extra.
        lina.setReceiveListener((message, left) -> atLina.add(message));
        // Connects with the rc_token field of Lina's login response.
        lina.connectUser(ChatTest.login("lina@example.com", "host1001").get("rc_token").getAsString(), 5, null);
        // Tom opens an empty chat with Lina as a user card does: it offers the config's quick replies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", "1001");
        intent.putExtra("im_uid", "hc-1001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // A one-element array lets the polling lambda store the widget it finds, since a lambda
        // cannot assign a local.
        QuickReplyItemWidget[] withEffect = new QuickReplyItemWidget[1];
        // Scans every quick reply widget and keeps the last one whose animation URL is non-empty.
        // The wait ends once one is found and the row is shown.
        assertTrue(AppTestSupport.await(() -> {
            for (int i = 0; i < chat.binding.llQuickResponse.getChildCount(); i++) {
                QuickReplyItemWidget reply = (QuickReplyItemWidget) chat.binding.llQuickResponse.getChildAt(i);
                if (!reply.data.getAnimationUrl().isEmpty()) {
                    withEffect[0] = reply;
                }
            }
            return withEffect[0] != null && chat.binding.llQuickResponse.isShown();
        }));
        ChatTest.nextClick();
        withEffect[0].performClick();

        assertTrue(AppTestSupport.await(() -> !atLina.isEmpty()
                && chat.binding.svgaPlayer.getDrawable() instanceof SVGADrawable && !chat.svgaPlaying));
        // Lina answers with the same quick reply (its extra names the effect): Tom's chat plays it again.
        chat.binding.svgaPlayer.setImageDrawable(null);
        TextMessage answer = TextMessage.obtain("Hi!");
        // Copies the extra of the message Lina received, so the answer names the same effect.
        answer.setExtra(((TextMessage) atLina.get(0).getContent()).getExtra());
        // Sent to "hc-2001" as a private message, the conversation Tom's chat screen receives.
        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, answer), null, null, null);
        assertTrue(AppTestSupport.await(() -> chat.binding.svgaPlayer.getDrawable() instanceof SVGADrawable && !chat.svgaPlaying));
        // Disconnects Lina's extra client so it does not outlive the test.
        lina.disconnect();
    }
}
