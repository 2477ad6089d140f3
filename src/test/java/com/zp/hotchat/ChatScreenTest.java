/*
 * Checks paging, following and calling in one chat. A host's client sends 25 texts to the user,
 * and the user opens the conversation from the IM tab. The chat must end up holding all 25 texts
 * exactly once after loading the older page. The follow button is then tapped and the host's fan
 * count checked through a fresh login. Finally, the call button must start the call screen
 * addressed to her IM id.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.VideoCallActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MessageListAdapter;
import app.im.ImManager;
import app.main.chat.MainImFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat screen: a conversation longer than a page (20 messages) loads page by page; its follow and call buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aLongConversationLoadsPageByPageAndItsButtonsWork() throws Exception {
        MainActivity main = ChatTest.startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        RongIMClient sofia = new RongIMClient();
        // Logs the host in through ChatTest for her IM token and connects her own client with it.
        sofia.connectUser(ChatTest.login("sofia@example.com", "host1003").get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> sofia.getCurrentUserId() != null));
        for (int i = 1; i <= 25; i++) {
            sofia.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("line " + i)),
                    null, null, null);
        }
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(im.binding.rvList).contains("line 25")));

        ChatTest.nextClick();
        AppTestSupport.clickableWith(im.binding.rvList, "line 25").performClick();
        Intent intent = AppTestSupport.nextScreen();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.await(() -> chat.binding.commentList.getAdapter() instanceof MessageListAdapter
                && texts((MessageListAdapter) chat.binding.commentList.getAdapter()).contains("line 25")));
        // The list settling at its newest message asks for the page before the first 20.
        MessageListAdapter adapter = (MessageListAdapter) chat.binding.commentList.getAdapter();
        assertTrue(AppTestSupport.await(() -> texts(adapter).contains("line 1")));
        // The set and list sizes together prove all 25 texts are present with none repeated; a
        // page loaded twice would make the list larger than the set.
        assertEquals(25, new java.util.HashSet<>(texts(adapter)).size());
        assertEquals(25, texts(adapter).size());

        // Sofia is not followed yet: the chat's follow button follows her.
        assertEquals(View.VISIBLE, chat.binding.followButton.getVisibility());
        ChatTest.nextClick();
        chat.binding.followButton.performClick();
        // Following hides the button as INVISIBLE, not GONE.
        assertTrue(AppTestSupport.await(() -> chat.binding.followButton.getVisibility() == View.INVISIBLE));
        // Logging in again as the host reads her current fan count from the login data.
        assertTrue(ChatTest.login("sofia@example.com", "host1003").get("fans_num").getAsInt() > 0);

        // The call button opens the call screen with her.
        ChatTest.nextClick();
        chat.binding.videoCallButton.performClick();
        Intent call = AppTestSupport.nextScreen();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The call intent addresses the host by her IM id.
        assertEquals("hc-1003", call.getStringExtra("im_uid"));
        sofia.disconnect();
    }

    /** The texts of the messages the chat holds. */
    private static List<String> texts(MessageListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        // Copies the adapter's list before iterating, since await runs this while the chat is
        // still loading; non-text messages are skipped.
        for (Object item : new ArrayList<>(adapter.dataList)) {
            if (((Message) item).getContent() instanceof TextMessage) {
                texts.add(((TextMessage) ((Message) item).getContent()).getContent());
            }
        }
        return texts;
    }
}
