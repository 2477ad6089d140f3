/*
 * Checks that a call row in the chat history shows the state the server holds, not the state set
 * on the IM message. The host connects her own IM client, creates a call to the user by calling
 * the test server's state in-process, and sends the call message. She then hangs up on the server
 * only. The user opens the conversation from the IM tab. The call row, found among the laid-out
 * rows by its call id, must come to read "Call declined".
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.imextend.CallMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.holder.MessageViewHolder;
import app.im.ImManager;
import app.main.chat.MainImFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A call row in the chat history takes the call's state from the server (chat/status). */
@RunWith(RobolectricTestRunner.class)
public class CallRowTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aCallRowInTheChatShowsTheCallsStateFromTheServer() throws Exception {
        MainActivity main = ChatTest.startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        JsonObject lina = ChatTest.login("lina@example.com", "host1001");
        RongIMClient linaIm = new RongIMClient();
        linaIm.connectUser(lina.get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> linaIm.getCurrentUserId() != null));

        // Lina's app asks the server for a call to Tom and sends him the call message
        Map<String, String> p = new HashMap<>();
        p.put("to_user_id", "2001");
        // Calls the server state's request handler directly with the host's token and reads the
        // call id, channel name and RTC token from the response data.
        JsonObject c = AppTestSupport.server.state().handle("POST", "/api/v1/chat/call", p, lina.get("token").getAsString())
                .data.getAsJsonObject();
        long callId = c.get("call_id").getAsLong();
        // The message goes to the IM id of user 2001, the user the server call was made to, and
        // carries a price of 60 coins.
        Message message = Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, CallMessage.obtain(1001L, callId,
                CallMessage.TYPE_VIDEO_CALL, c.get("channel_name").getAsString(), c.get("rtc_token").getAsString(), 60.0, "", ""));
        // The expansion set here is the only state the IM message carries; the final wait checks
        // that the row shows the server's later state instead.
        message.setExpansion(new HashMap<>(Collections.singletonMap("status", "1")));
        linaIm.sendMessage(message, null, null, null);
        // The incoming call starts the call screen on the user's side; the intent is only checked
        // and never built, so the call stays unanswered.
        assertEquals(VideoCallActivity.class.getName(), AppTestSupport.nextScreen().getComponent().getClassName());
        // She hangs up before Tom answers; the server's record changes, no IM change reaches Tom's copy
        p.clear();
        p.put("call_id", String.valueOf(callId));
        p.put("hang_up_type", String.valueOf(CallMessage.ETYPE_HUNGUP));
        // The caller hangs up with type ETYPE_HUNGUP before any answer, and the server must reply
        // 200.
        assertEquals(200, AppTestSupport.server.state().handle("POST", "/api/v1/chat/hang-up", p, lina.get("token").getAsString()).code);

        ChatTest.nextClick();
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        // Waits for the conversation list to show the call's preview text before tapping that row.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(im.binding.rvList, "[Incoming video call]") != null));
        ChatTest.nextClick();
        AppTestSupport.clickableWith(im.binding.rvList, "[Incoming video call]").performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppTestSupport.nextScreen()).setup().get();
        // The row's text changes only once the server's state has been applied, so the test polls
        // until it reads "Call declined".
        assertTrue(AppTestSupport.await(() -> callRowTexts(chat.binding.commentList, callId).contains("Call declined")));
        linaIm.disconnect();
    }

    /** The texts of the chat row that shows the call. */
    private static List<String> callRowTexts(RecyclerView list, long callId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            // Holders of other types, or holders with nothing bound, are passed over.
            Message shown = holder instanceof MessageViewHolder ? ((MessageViewHolder) holder).lastMessage : null;
            if (shown != null && shown.getContent() instanceof CallMessage && ((CallMessage) shown.getContent()).mCallId == callId) {
                return MainScreenTest.texts(((MessageViewHolder) holder).itemView);
            }
        }
        return Collections.emptyList();
    }
}
