// Tests of the IM replacement (io.rong.imlib.RongIMClient): two users in one process exchange
// messages in local-only mode and through a relay server that speaks the protocol documented at
// the top of RongIMClient (served here by a small com.sun.net.httpserver server).
package io.rong.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.CallSignalMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RongIMClientRelayTest {
    private final List<RongIMClient> clients = new ArrayList<>();

    @Before
    public void setUp() {
        RongIMClient.registerMessageType(Arrays.<Class<? extends MessageContent>>asList(CallMessage.class, CallSignalMessage.class));
        RongIMClient.serverUrl = null;
    }

    @After
    public void tearDown() {
        for (RongIMClient client : clients) {
            client.disconnect();
        }
        RongIMClient.serverUrl = null;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (list.size() < size && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20L);
        }
        idle();
    }

    private RongIMClient connect(String token, final List<Message> received) throws InterruptedException {
        RongIMClient client = new RongIMClient();
        clients.add(client);
        client.setReceiveListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                received.add(message);
                return false;
            }
        });
        final List<String> ids = new ArrayList<>();
        client.connectUser(token, 5, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                ids.add(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                ids.add("error " + errorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        waitFor(ids, 1);
        assertEquals(1, ids.size());
        assertTrue(ids.get(0), !ids.get(0).startsWith("error"));
        return client;
    }

    private static <T> T result(final List<T> box) throws InterruptedException {
        waitFor(box, 1);
        assertEquals(1, box.size());
        return box.get(0);
    }

    private static <T> RongIMClient.ResultCallback<T> into(final List<T> box) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                box.add(t);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError("error " + errorCode);
            }
        };
    }

    private void exchange(String aliceToken, String bobToken, String alice, String bob) throws Exception {
        List<Message> aliceGot = new ArrayList<>();
        List<Message> bobGot = new ArrayList<>();
        RongIMClient a = connect(aliceToken, aliceGot);
        RongIMClient b = connect(bobToken, bobGot);
        assertEquals(alice, a.getCurrentUserId());

        final List<Message> sent = new ArrayList<>();
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sent.add(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                throw new AssertionError("send failed " + errorCode);
            }
        };
        a.sendMessage(Message.obtain(bob, Conversation.ConversationType.PRIVATE, TextMessage.obtain("hello bob")), null, null, callback);
        a.sendMessage(Message.obtain(bob, Conversation.ConversationType.PRIVATE,
                CallMessage.obtain(7L, 42L, CallMessage.TYPE_VIDEO_CALL, "ch", "tk", 30.0D, "c.png", "v.mp4")), null, null, callback);
        a.sendMessage(Message.obtain(bob, Conversation.ConversationType.PRIVATE, CallSignalMessage.obtain(99, 42L, "")), null, null, callback);
        waitFor(bobGot, 3);
        assertEquals(3, sent.size());
        assertEquals(Message.SentStatus.SENT, sent.get(0).getSentStatus());
        assertTrue(sent.get(0).getMessageId() > 0);

        assertEquals(3, bobGot.size());
        Message text = bobGot.get(0);
        assertEquals(alice, text.getSenderUserId());
        assertEquals(alice, text.getTargetId());
        assertEquals("hello bob", ((TextMessage) text.getContent()).getContent());
        assertEquals(sent.get(0).getUId(), text.getUId());
        assertEquals(sent.get(0).getSentTime(), text.getSentTime());
        CallMessage call = (CallMessage) bobGot.get(1).getContent();
        assertEquals(42L, call.mCallId);
        assertEquals("ch", call.mChannel);
        assertEquals(30.0D, call.mCoin, 0.0D);
        CallSignalMessage signal = (CallSignalMessage) bobGot.get(2).getContent();
        assertEquals(99, signal.mType);
        assertEquals(-1, bobGot.get(2).getMessageId());

        // bob's store: one conversation with two unread stored messages (the signal is not stored)
        List<List<Conversation>> lists = new ArrayList<>();
        b.getConversationListByPage(into(lists), 0L, 10, Conversation.ConversationType.PRIVATE);
        List<Conversation> list = result(lists);
        assertEquals(1, list.size());
        assertEquals(alice, list.get(0).getTargetId());
        assertEquals(2, list.get(0).getUnreadMessageCount());
        assertTrue(list.get(0).getLatestMessage() instanceof CallMessage);

        List<List<Message>> histories = new ArrayList<>();
        b.getHistoryMessages(Conversation.ConversationType.PRIVATE, alice, -1, 20, into(histories));
        List<Message> history = result(histories);
        assertEquals(2, history.size());
        assertTrue(history.get(0).getContent() instanceof CallMessage);

        final List<Boolean> done = new ArrayList<>();
        b.syncConversationReadStatus(Conversation.ConversationType.PRIVATE, alice, history.get(0).getSentTime(),
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        done.add(true);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        done.add(false);
                    }
                });
        assertTrue(result(done));
        List<Conversation> conversations = new ArrayList<>();
        b.getConversation(Conversation.ConversationType.PRIVATE, alice, into(conversations));
        assertEquals(0, result(conversations).getUnreadMessageCount());

        // alice's own store keeps the sent messages, not counted as unread
        List<Conversation> own = new ArrayList<>();
        a.getConversation(Conversation.ConversationType.PRIVATE, bob, into(own));
        Conversation aliceSide = result(own);
        assertEquals(0, aliceSide.getUnreadMessageCount());
        assertEquals(alice, aliceSide.getSenderUserId());
        assertTrue(aliceGot.isEmpty());
    }

    @Test
    public void localModeDeliversBetweenClientsInProcess() throws Exception {
        exchange("alice-local", "bob-local", "alice-local", "bob-local");
    }

    @Test
    public void localModeQueuesForUserNotConnected() throws Exception {
        List<Message> got = new ArrayList<>();
        RongIMClient a = connect("carol-local", new ArrayList<Message>());
        a.sendMessage(Message.obtain("dave-local", Conversation.ConversationType.PRIVATE, TextMessage.obtain("later")), null, null, null);
        idle();
        connect("dave-local", got);
        waitFor(got, 1);
        assertEquals("later", ((TextMessage) got.get(0).getContent()).getContent());
    }

    @Test
    public void insertIncomingMessageIsStoredAndCounted() throws Exception {
        RongIMClient a = connect("erin-local", new ArrayList<Message>());
        List<Message> inserted = new ArrayList<>();
        a.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "greeter", "greeter", new Message.ReceivedStatus(0),
                TextMessage.obtain("hi"), 1000L, into(inserted));
        Message message = result(inserted);
        assertEquals(1000L, message.getSentTime());
        List<Boolean> ok = new ArrayList<>();
        a.setMessageExtra(message.getMessageId(), "{\"greet_id\":\"1\"}", into(ok));
        assertTrue(result(ok));
        List<List<Message>> histories = new ArrayList<>();
        a.getHistoryMessages(Conversation.ConversationType.PRIVATE, "greeter", -1, 20, into(histories));
        Message stored = result(histories).get(0);
        assertEquals("{\"greet_id\":\"1\"}", stored.getExtra());
        List<Conversation> conversations = new ArrayList<>();
        a.getConversation(Conversation.ConversationType.PRIVATE, "greeter", into(conversations));
        assertEquals(1, result(conversations).getUnreadMessageCount());
        stored.getReceivedStatus().setRead();
        List<Boolean> ok2 = new ArrayList<>();
        a.setMessageReceivedStatus(stored.getMessageId(), stored.getReceivedStatus(), into(ok2));
        assertTrue(result(ok2));
        List<Conversation> again = new ArrayList<>();
        a.getConversation(Conversation.ConversationType.PRIVATE, "greeter", into(again));
        assertEquals(0, result(again).getUnreadMessageCount());
        List<Boolean> removed = new ArrayList<>();
        a.removeConversation(Conversation.ConversationType.PRIVATE, "greeter", into(removed));
        assertTrue(result(removed));
        List<Conversation> gone = new ArrayList<>();
        a.getConversation(Conversation.ConversationType.PRIVATE, "greeter", new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                gone.add(conversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError();
            }
        });
        waitFor(gone, 1);
        assertNull(gone.get(0));
    }

    /** A relay server for the test: tokens "t-<uid>" name user <uid>. */
    private static final class Relay {
        final HttpServer server;
        final Map<String, List<JSONObject>> messages = new HashMap<>();
        final Map<String, List<JSONObject>> expansions = new HashMap<>();

        Relay() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/im/connect", exchange -> handle(exchange, this::connect));
            server.createContext("/im/send", exchange -> handle(exchange, this::send));
            server.createContext("/im/poll", exchange -> handle(exchange, this::poll));
            server.start();
        }

        interface Handler {
            void serve(HttpExchange exchange) throws IOException, org.json.JSONException;
        }

        private static void handle(HttpExchange exchange, Handler handler) throws IOException {
            try {
                handler.serve(exchange);
            } catch (org.json.JSONException e) {
                answer(exchange, 400, "{}");
            }
        }

        String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        private static String body(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        private static void answer(HttpExchange exchange, int status, String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private void connect(HttpExchange exchange) throws IOException, org.json.JSONException {
            String token = new JSONObject(body(exchange)).optString("token");
            if (!token.startsWith("t-")) {
                answer(exchange, 401, "{}");
                return;
            }
            answer(exchange, 200, new JSONObject().put("uid", token.substring(2)).toString());
        }

        private synchronized void send(HttpExchange exchange) throws IOException, org.json.JSONException {
            JSONObject message = new JSONObject(body(exchange));
            messages.computeIfAbsent(message.getString("to"), k -> new ArrayList<>()).add(message);
            answer(exchange, 200, "{}");
        }

        synchronized void queueExpansion(String uid, JSONObject change) {
            expansions.computeIfAbsent(uid, k -> new ArrayList<>()).add(change);
        }

        private synchronized void poll(HttpExchange exchange) throws IOException, org.json.JSONException {
            String uid = exchange.getRequestURI().getQuery().replaceFirst("^uid=", "");
            JSONObject answer = new JSONObject();
            answer.put("messages", new JSONArray(messages.getOrDefault(uid, new ArrayList<>())));
            answer.put("expansions", new JSONArray(expansions.getOrDefault(uid, new ArrayList<>())));
            messages.remove(uid);
            expansions.remove(uid);
            answer(exchange, 200, answer.toString());
        }
    }

    @Test
    public void serverModeRelaysThroughHttp() throws Exception {
        Relay relay = new Relay();
        try {
            RongIMClient.serverUrl = relay.url();
            RongIMClient.pollIntervalMs = 50L;
            exchange("t-alice-http", "t-bob-http", "alice-http", "bob-http");

            // an expansion change queued by the server reaches bob's expansion listener and store
            RongIMClient b = clients.get(1);
            final AtomicReference<Message> changed = new AtomicReference<>();
            final List<Map<String, String>> updates = new ArrayList<>();
            b.setMessageExpansionListener(new RongIMClient.MessageExpansionListener() {
                @Override
                public void onMessageExpansionUpdate(Map<String, String> expansion, Message message) {
                    changed.set(message);
                    updates.add(expansion);
                }

                @Override
                public void onMessageExpansionRemove(List<String> keyArray, Message message) {
                }
            });
            List<List<Message>> histories = new ArrayList<>();
            b.getHistoryMessages(Conversation.ConversationType.PRIVATE, "alice-http", -1, 20, into(histories));
            Message call = result(histories).get(0);
            relay.queueExpansion("bob-http", new JSONObject().put("uid", call.getUId())
                    .put("set", new JSONObject().put("status", "3").put("end_type", "1")));
            waitFor(updates, 1);
            assertEquals("3", updates.get(0).get("status"));
            assertEquals("3", changed.get().getExpansion().get("status"));
            List<List<Message>> again = new ArrayList<>();
            b.getHistoryMessages(Conversation.ConversationType.PRIVATE, "alice-http", -1, 20, into(again));
            assertEquals("1", result(again).get(0).getExpansion().get("end_type"));

            // an unknown token is refused
            RongIMClient c = new RongIMClient();
            clients.add(c);
            final List<RongIMClient.ConnectionErrorCode> errors = new ArrayList<>();
            c.connectUser("bad", 5, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    errors.add(errorCode);
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                }
            });
            waitFor(errors, 1);
            assertEquals(RongIMClient.ConnectionErrorCode.TOKEN_INCORRECT, errors.get(0));
            assertNotNull(relay);
        } finally {
            RongIMClient.pollIntervalMs = 1000L;
            relay.server.stop(0);
        }
    }
}
