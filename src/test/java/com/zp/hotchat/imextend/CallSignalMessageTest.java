/*
 * Registers CallSignalMessage with the IM client, connects two clients, sends one calling signal
 * from the first to the second, and checks that the receiver got exactly one message whose type,
 * call id and extra are unchanged. The main looper is idled after each connect and again after the
 * send, so connection and delivery callbacks have run before the next step and before the
 * assertions.
 */
package com.zp.hotchat.imextend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A call signal one user sends reaches the other user as the app's own message type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallSignalMessageTest {
    @Test
    public void callSignalArrivesWithItsTypeCallAndExtra() {
        RongIMClient.serverUrl = null;
        // Registration happens before any client connects; the cast of the received content below
        // relies on it arriving as this class.
        RongIMClient.registerMessageType(Collections.<Class<? extends MessageContent>>singletonList(CallSignalMessage.class));
        List<Message> received = new ArrayList<>();
        // The caller gets its own list, which the test never reads; only the callee's list is
        // checked.
        RongIMClient caller = connect("1001", new ArrayList<>());
        RongIMClient callee = connect("2001", received);

        Message message = Message.obtain("2001", Conversation.ConversationType.PRIVATE,
                CallSignalMessage.obtain(CallSignalMessage.TYPE_CALLING, 42L, "{\"coin\":60}"));
        caller.sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
        // Idling runs the queued delivery, which fills the callee's list through its receive
        // listener.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        CallSignalMessage signal = (CallSignalMessage) received.get(0).getContent();
        assertEquals(CallSignalMessage.TYPE_CALLING, signal.mType);
        assertEquals(42L, signal.mCallId);
        assertEquals("{\"coin\":60}", signal.mExtra);
        caller.disconnect();
        callee.disconnect();
    }

    private static RongIMClient connect(String uid, List<Message> received) {
        RongIMClient client = new RongIMClient();
        // Every arriving message is appended in order; the second listener argument is ignored.
        client.setReceiveListener((message, left) -> received.add(message));
        client.connectUser(uid, 5, null);
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }
}
