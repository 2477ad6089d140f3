// Replacement for RongCloud IM (io.rong.imlib.RongIMClient), written from the app's calls. It
// keeps each user's conversations and messages in memory (ImStore) and relays messages between
// users, either in-process or through the backend replacement over HTTP.
//
// ---------------------------------------------------------------------------------------------
// Configuration
//   RongIMClient.serverUrl  base URL of the relay, e.g. "http://127.0.0.1:8080" (no trailing
//                           path needed). Its start value is the system property "im.server.url";
//                           the app's start or a test may set the field before connect. When it
//                           is null or empty the client runs in local-only mode.
//   RongIMClient.pollIntervalMs  pause between two polls (default 1000 ms).
//
// Local-only mode (no serverUrl)
//   The token given to connect is the user id. A message sent to a user whose client is
//   connected in the same process is handed to that client at once; to a user not connected it
//   is queued in the process and handed over when that user connects (status messages, flag 16,
//   are not queued). Several RongIMClient objects (new RongIMClient()) may be connected at once,
//   one per user; the static methods the app calls work on getInstance().
//
// Relay protocol (server mode). All bodies are JSON objects, UTF-8. Any 2xx status is success.
//   POST {serverUrl}/im/connect     {"token":"<token>"}
//        -> 200 {"uid":"<user id of this token>"}; 401, 403 or 404 = the token is not known.
//   POST {serverUrl}/im/send        one message:
//        {"from":"<sender uid>", "to":"<target uid>", "conversationType":1,
//         "type":"<object name, the MessageTag value, e.g. RC:TxtMsg>", "flag":3,
//         "content":"<standard Base64 of MessageContent.encode()>", "sentTime":<ms>,
//         "uid":"<message uid, shared by both ends>", "pushContent":"...", "pushData":"...",
//         "expansion":{"k":"v",...}}   (pushContent, pushData and expansion may be absent)
//        -> 200 {} ; the server queues the object for "to".
//   GET  {serverUrl}/im/poll?uid=<uid>
//        -> 200 {"messages":[<objects as sent>, ...],
//                "expansions":[{"uid":"<message uid>", "set":{"k":"v",...}, "remove":["k",...]}]}
//        Each queued message and expansion change is answered once, in order, then dropped.
//        The server (e.g. when a call ends) may queue an expansion change for both users of a
//        message; "set" and "remove" are both optional.
//   POST {serverUrl}/im/upload?uid=<uid>&name=<file name>   body: the raw file bytes
//        -> 200 {"url":"<URL where receivers fetch the file>"}. Used before sending a media
//        content (image, voice, video) whose file is local and that has no mediaUrl yet.
//   The flag is the MessageTag flag: bit 1 stored, bit 2 counted as unread, 16 status only
//   (a server may drop queued status messages of users that are not polling).
//
// Received messages are decoded with the class registered for their "type" (registerMessageType,
// or the built-in TextMessage, ImageMessage, HQVoiceMessage, SightMessage, FileMessage,
// LocationMessage) through its (byte[]) constructor, then handed to the OnReceiveMessageListener.
// Every callback and listener call is posted on the main looper.
// ---------------------------------------------------------------------------------------------
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.common.RLog;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.MessageHandler;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final int HTTP_TIMEOUT_MS = 15000;

    /** Base URL of the relay server; null or empty = local-only mode. */
    public static volatile String serverUrl = System.getProperty("im.server.url");
    /** Pause between two polls of the relay server, in ms. */
    public static volatile long pollIntervalMs = 1000L;

    private static final RongIMClient DEFAULT = new RongIMClient();
    private static volatile Context appContext;

    /** Content classes by object name (the MessageTag value). */
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, MessageHandler<MessageContent>> HANDLERS = new ConcurrentHashMap<>();
    /** Each user's store, kept for the life of the process. */
    private static final Map<String, ImStore> STORES = new HashMap<>();
    /** Local-only mode: connected clients by user id, and messages waiting for a user. */
    private static final Map<String, List<RongIMClient>> CONNECTED = new HashMap<>();
    private static final Map<String, List<JSONObject>> WAITING = new HashMap<>();
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-relay");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService NET = Executors.newCachedThreadPool(DAEMON);
    /** Sends go out one by one, so a receiver gets them in the order they were sent. */
    private static final ExecutorService SEND = Executors.newSingleThreadExecutor(DAEMON);

    static {
        for (Class<? extends MessageContent> type : Arrays.<Class<? extends MessageContent>>asList(
                TextMessage.class, ImageMessage.class, HQVoiceMessage.class, SightMessage.class,
                FileMessage.class, LocationMessage.class)) {
            register(type);
        }
    }

    private final Object lock = new Object();
    private volatile String userId;
    private volatile ImStore store;
    private volatile String base;
    /** Grows on every connect and disconnect; a poller or a late answer of an older one stops. */
    private volatile int session;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile OnReceiveMessageListener receiveListener;
    private volatile ConnectionStatusListener statusListener;
    private volatile MessageExpansionListener expansionListener;

    /** A client of its own (another user in the same process, e.g. in a test). */
    public RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return DEFAULT;
    }

    // ----- set-up (static, as the app calls them) -----------------------------------------------

    /** Keeps the application context (handed to MessageHandlers); the app key names no service here. */
    public static void init(Context context, String appKey) {
        appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Registers content classes by their MessageTag value; a class without MessageTag is skipped. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        if (types == null) {
            return;
        }
        for (Class<? extends MessageContent> type : types) {
            register(type);
        }
    }

    private static void register(Class<? extends MessageContent> type) {
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        if (tag == null) {
            RLog.e(TAG, "registerMessageType: no @MessageTag on " + type);
            return;
        }
        TYPES.put(tag.value(), type);
    }

    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        DEFAULT.connectUser(token, timeLimit, callback);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        DEFAULT.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        DEFAULT.receiveListener = listener;
    }

    public void setMessageExpansionListener(MessageExpansionListener listener) {
        this.expansionListener = listener;
    }

    // ----- per-client connection ----------------------------------------------------------------

    /** The listeners of this client (the static setters set those of getInstance()). */
    public void setReceiveListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void setStatusListener(ConnectionStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Connects this client. Local-only mode: the token is the user id. Server mode: the relay
     * server names the user of the token (POST /im/connect), then polling starts. timeLimit is in
     * seconds (0 or less: 15 s).
     */
    public void connectUser(final String token, int timeLimit, final ConnectCallback callback) {
        if (userId != null) {
            disconnect();
        }
        final int mySession;
        synchronized (lock) {
            mySession = ++session;
        }
        if (token == null || token.isEmpty()) {
            setStatus(mySession, ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            postConnectError(callback, ConnectionErrorCode.TOKEN_INCORRECT);
            return;
        }
        setStatus(mySession, ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final String url = serverUrl;
        if (url == null || url.isEmpty()) {
            finishConnect(mySession, token, null, callback);
            return;
        }
        final int timeoutMs = timeLimit > 0 ? timeLimit * 1000 : HTTP_TIMEOUT_MS;
        NET.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject().put("token", token);
                    JSONObject answer = ImRelay.postJson(ImRelay.join(url, "/im/connect"), body, timeoutMs);
                    String uid = answer.optString("uid");
                    if (uid.isEmpty()) {
                        throw new ImRelay.HttpStatusException(404, "no uid");
                    }
                    finishConnect(mySession, uid, url, callback);
                } catch (ImRelay.HttpStatusException e) {
                    boolean badToken = e.status == 401 || e.status == 403 || e.status == 404;
                    RLog.e(TAG, "connect: " + e.getMessage());
                    setStatus(mySession, badToken ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                            : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    postConnectError(callback, badToken ? ConnectionErrorCode.TOKEN_INCORRECT : ConnectionErrorCode.SERVER_UNAVAILABLE);
                } catch (SocketTimeoutException e) {
                    RLog.e(TAG, "connect: timeout", e);
                    setStatus(mySession, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    postConnectError(callback, ConnectionErrorCode.CONNECT_TIMEOUT);
                } catch (IOException | JSONException e) {
                    RLog.e(TAG, "connect: " + e.getMessage(), e);
                    setStatus(mySession, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    postConnectError(callback, ConnectionErrorCode.SERVER_UNAVAILABLE);
                }
            }
        });
    }

    private void finishConnect(int mySession, final String uid, String url, final ConnectCallback callback) {
        List<JSONObject> waiting = null;
        synchronized (lock) {
            if (mySession != session) {
                return;
            }
            userId = uid;
            base = url;
            synchronized (STORES) {
                ImStore s = STORES.get(uid);
                if (s == null) {
                    s = new ImStore(uid);
                    STORES.put(uid, s);
                }
                store = s;
            }
            if (url == null) {
                synchronized (CONNECTED) {
                    List<RongIMClient> clients = CONNECTED.get(uid);
                    if (clients == null) {
                        clients = new ArrayList<>();
                        CONNECTED.put(uid, clients);
                    }
                    clients.add(this);
                    waiting = WAITING.remove(uid);
                }
            }
        }
        setStatus(mySession, ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(uid);
                }
            });
        }
        if (waiting != null) {
            for (int i = 0; i < waiting.size(); i++) {
                receive(waiting.get(i), waiting.size() - 1 - i);
            }
        }
        if (url != null) {
            startPolling(mySession, uid, url);
        }
    }

    /** Leaves the relay; the user's store stays for a later connect. */
    public void disconnect() {
        int mySession;
        String uid;
        synchronized (lock) {
            mySession = ++session;
            uid = userId;
            userId = null;
            store = null;
            base = null;
        }
        if (uid != null) {
            synchronized (CONNECTED) {
                List<RongIMClient> clients = CONNECTED.get(uid);
                if (clients != null) {
                    clients.remove(this);
                    if (clients.isEmpty()) {
                        CONNECTED.remove(uid);
                    }
                }
            }
        }
        setStatus(mySession, ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public String getCurrentUserId() {
        return userId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private void setStatus(int mySession, final ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (lock) {
            if (mySession != session || status == newStatus) {
                return;
            }
            status = newStatus;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private void postConnectError(final ConnectCallback callback, final ConnectionErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    // ----- conversations ------------------------------------------------------------------------

    public void getConversationList(ResultCallback<? super List<Conversation>> callback, Conversation.ConversationType... types) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.getConversations(0L, 0, types));
    }

    /** Newest first; timeStamp is the sent time of the last conversation of the previous page (0 = first page). */
    public void getConversationListByPage(ResultCallback<? super List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.getConversations(timeStamp, count, types));
    }

    /** The conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<? super Conversation> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.getConversation(type, targetId));
    }

    /** Sets the title and portrait kept for the conversation; false when there is no such conversation. */
    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portrait,
                                       ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.updateConversationInfo(type, targetId, title, portrait));
    }

    /** Pins the conversation to the top of the list or unpins it; false when there is no such conversation. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.setTop(type, targetId, isTop));
    }

    /** Marks every received message of the conversation as read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        s.markReadUpTo(type, targetId, Long.MAX_VALUE);
        postSuccess(callback, Boolean.TRUE);
    }

    /** Removes the conversation from the list (its messages stay); false when there was none. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.removeConversation(type, targetId));
    }

    /** Marks the received messages of the conversation sent up to timestamp as read. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           final OperationCallback callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        s.markReadUpTo(type, targetId, timestamp);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    // ----- messages -----------------------------------------------------------------------------

    /** Up to count messages, newest first, older than oldestMessageId (-1 = from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<? super List<Message>> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        postSuccess(callback, s.getHistory(type, targetId, oldestMessageId, count));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (s.setReceivedStatus(messageId, receivedStatus)) {
            postSuccess(callback, Boolean.TRUE);
        } else {
            postError(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<? super Boolean> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (s.setExtra(messageId, extra)) {
            postSuccess(callback, Boolean.TRUE);
        } else {
            postError(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    /**
     * Stores a message as received from senderUserId in the conversation with targetId, without
     * relaying anything. sentTime 0 or less means now. Only stored (flag bit 1) types are accepted.
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<? super Message> callback) {
        ImStore s = store;
        if (s == null) {
            postError(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            postError(callback, ErrorCode.UNKNOWN_MESSAGE_TYPE);
            return;
        }
        if (!isStored(tag.flag())) {
            postError(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        long now = System.currentTimeMillis();
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(receivedStatus == null ? 0 : receivedStatus.getFlag()));
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(sentTime > 0 ? sentTime : now);
        message.setReceivedTime(now);
        message.setObjectName(tag.value());
        message.setContent(content);
        message.setUId(UUID.randomUUID().toString());
        postSuccess(callback, s.add(message, (tag.flag() & MessageTag.ISCOUNTED) != 0));
    }

    /**
     * Sends message to its target. The message gets this user as sender, the send time, a uid and
     * (for a stored type) its local id; onAttached, then onSuccess or onError follow. A message
     * that already has a stored id (a failed one sent again) keeps it.
     */
    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null) {
            postSendError(callback, message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        final MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            postSendError(callback, message, ErrorCode.UNKNOWN_MESSAGE_TYPE);
            return;
        }
        final ImStore s = store;
        final String uid = userId;
        final String url = base;
        if (message.getConversationType() == null) {
            message.setConversationType(Conversation.ConversationType.PRIVATE);
        }
        message.setObjectName(tag.value());
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(uid);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        if (message.getUId() == null || message.getUId().isEmpty()) {
            message.setUId(UUID.randomUUID().toString());
        }
        if (s == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            postSendError(callback, message, ErrorCode.NOT_CONNECTED);
            return;
        }
        MessageHandler<MessageContent> handler = handlerFor(message.getContent().getClass());
        if (handler != null) {
            handler.encodeMessage(message);
        }
        final boolean stored = isStored(tag.flag());
        if (stored) {
            if (message.getMessageId() > 0 && s.contains(message.getMessageId())) {
                s.updateSent(message);
            } else {
                s.add(message, false);
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        if (url == null) {
            try {
                relayInProcess(toWire(message, tag.flag(), pushContent, pushData), tag.flag());
                finishSend(s, stored, message, null, callback);
            } catch (JSONException e) {
                RLog.e(TAG, "sendMessage", e);
                finishSend(s, stored, message, ErrorCode.PARAMETER_ERROR, callback);
            }
            return;
        }
        SEND.execute(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                try {
                    uploadMedia(url, uid, message.getContent());
                    JSONObject wire = toWire(message, tag.flag(), pushContent, pushData);
                    ImRelay.postJson(ImRelay.join(url, "/im/send"), wire, HTTP_TIMEOUT_MS);
                } catch (ImRelay.HttpStatusException e) {
                    RLog.e(TAG, "sendMessage: " + e.getMessage());
                    error = ErrorCode.SERVER_ERROR;
                } catch (IOException e) {
                    RLog.e(TAG, "sendMessage: " + e.getMessage(), e);
                    error = ErrorCode.NETWORK_ERROR;
                } catch (JSONException e) {
                    RLog.e(TAG, "sendMessage", e);
                    error = ErrorCode.PARAMETER_ERROR;
                }
                finishSend(s, stored, message, error, callback);
            }
        });
    }

    private void finishSend(ImStore s, boolean stored, final Message message, final ErrorCode error,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (stored) {
            s.updateSent(message);
        }
        if (error != null) {
            postSendError(callback, message, error);
        } else if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message);
                }
            });
        }
    }

    private void postSendError(final IRongCallback.ISendMessageCallback callback, final Message message, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message, code);
            }
        });
    }

    /** Server mode: a media content with a local file and no mediaUrl gets its file uploaded first. */
    private static void uploadMedia(String url, String uid, MessageContent content) throws IOException, JSONException {
        if (!(content instanceof MediaMessageContent)) {
            return;
        }
        MediaMessageContent media = (MediaMessageContent) content;
        Uri local = media.getLocalPath();
        if (media.getMediaUrl() != null || local == null || !"file".equals(local.getScheme()) || local.getPath() == null) {
            return;
        }
        File file = new File(local.getPath());
        if (!file.isFile()) {
            return;
        }
        String target = ImRelay.join(url, "/im/upload") + "?uid=" + ImRelay.enc(uid) + "&name=" + ImRelay.enc(file.getName());
        String remote = ImRelay.postFile(target, file, HTTP_TIMEOUT_MS).optString("url");
        if (remote.isEmpty()) {
            throw new IOException("upload answered no url");
        }
        media.setMediaUrl(Uri.parse(remote));
    }

    private static JSONObject toWire(Message message, int flag, String pushContent, String pushData) throws JSONException {
        byte[] bytes = message.getContent().encode();
        JSONObject wire = new JSONObject();
        wire.put("from", message.getSenderUserId());
        wire.put("to", message.getTargetId());
        wire.put("conversationType", message.getConversationType().getValue());
        wire.put("type", message.getObjectName());
        wire.put("flag", flag);
        wire.put("content", Base64.getEncoder().encodeToString(bytes == null ? new byte[0] : bytes));
        wire.put("sentTime", message.getSentTime());
        wire.put("uid", message.getUId());
        if (pushContent != null) {
            wire.put("pushContent", pushContent);
        }
        if (pushData != null) {
            wire.put("pushData", pushData);
        }
        if (message.getExpansion() != null) {
            wire.put("expansion", new JSONObject(message.getExpansion()));
        }
        return wire;
    }

    /** Local-only mode: hands the message to the target's connected clients, or queues it. */
    private static void relayInProcess(JSONObject wire, int flag) {
        String to = wire.optString("to");
        List<RongIMClient> targets;
        synchronized (CONNECTED) {
            List<RongIMClient> clients = CONNECTED.get(to);
            targets = clients == null ? Collections.<RongIMClient>emptyList() : new ArrayList<>(clients);
            if (targets.isEmpty() && (flag & MessageTag.STATUS) == 0) {
                List<JSONObject> queue = WAITING.get(to);
                if (queue == null) {
                    queue = new ArrayList<>();
                    WAITING.put(to, queue);
                }
                queue.add(wire);
            }
        }
        for (RongIMClient client : targets) {
            client.receive(wire, 0);
        }
    }

    // ----- receiving ----------------------------------------------------------------------------

    private void startPolling(final int mySession, final String uid, final String url) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                String target = ImRelay.join(url, "/im/poll") + "?uid=" + ImRelay.enc(uid);
                while (session == mySession) {
                    try {
                        JSONObject answer = ImRelay.getJson(target, HTTP_TIMEOUT_MS);
                        if (session != mySession) {
                            break;
                        }
                        setStatus(mySession, ConnectionStatusListener.ConnectionStatus.CONNECTED);
                        JSONArray messages = answer.optJSONArray("messages");
                        if (messages != null) {
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject wire = messages.optJSONObject(i);
                                if (wire != null) {
                                    receive(wire, messages.length() - 1 - i);
                                }
                            }
                        }
                        JSONArray expansions = answer.optJSONArray("expansions");
                        if (expansions != null) {
                            for (int i = 0; i < expansions.length(); i++) {
                                JSONObject change = expansions.optJSONObject(i);
                                if (change != null) {
                                    applyExpansion(change);
                                }
                            }
                        }
                    } catch (IOException e) {
                        RLog.e(TAG, "poll: " + e.getMessage());
                        setStatus(mySession, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    }
                    try {
                        Thread.sleep(Math.max(10L, pollIntervalMs));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-poll-" + uid);
        poller.setDaemon(true);
        poller.start();
    }

    /** Decodes one relayed message, stores it when its type is stored, and tells the listener. */
    private void receive(JSONObject wire, final int left) {
        ImStore s = store;
        if (s == null) {
            return;
        }
        String type = wire.optString("type");
        Class<? extends MessageContent> cls = TYPES.get(type);
        if (cls == null) {
            RLog.e(TAG, "receive: unregistered message type " + type);
            return;
        }
        MessageContent content;
        try {
            byte[] bytes = Base64.getDecoder().decode(wire.optString("content"));
            Constructor<? extends MessageContent> constructor = cls.getConstructor(byte[].class);
            content = constructor.newInstance((Object) bytes);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            RLog.e(TAG, "receive: cannot decode " + type, e);
            return;
        }
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        String uid = wire.optString("uid");
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString();
        }
        if (s.containsUid(uid)) {
            return;
        }
        long now = System.currentTimeMillis();
        Conversation.ConversationType conversationType = Conversation.ConversationType.fromValue(wire.optInt("conversationType", 1));
        String from = wire.optString("from");
        final Message message = new Message();
        message.setConversationType(conversationType);
        message.setTargetId(conversationType == Conversation.ConversationType.PRIVATE ? from : wire.optString("to"));
        message.setSenderUserId(from);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(wire.optLong("sentTime", now));
        message.setReceivedTime(now);
        message.setObjectName(type);
        message.setContent(content);
        message.setUId(uid);
        JSONObject expansion = wire.optJSONObject("expansion");
        if (expansion != null) {
            message.setExpansion(toMap(expansion));
        }
        MessageHandler<MessageContent> handler = handlerFor(cls);
        if (handler != null) {
            handler.decodeMessage(message, content);
        }
        if (isStored(tag.flag())) {
            s.add(message, (tag.flag() & MessageTag.ISCOUNTED) != 0);
        } else {
            message.setMessageId(-1);
        }
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    private void applyExpansion(JSONObject change) {
        ImStore s = store;
        if (s == null) {
            return;
        }
        JSONObject setJson = change.optJSONObject("set");
        final Map<String, String> set = setJson == null ? null : toMap(setJson);
        JSONArray removeJson = change.optJSONArray("remove");
        final List<String> remove = new ArrayList<>();
        if (removeJson != null) {
            for (int i = 0; i < removeJson.length(); i++) {
                remove.add(removeJson.optString(i));
            }
        }
        final Message message = s.updateExpansion(change.optString("uid"), set, remove);
        if (message == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                MessageExpansionListener listener = expansionListener;
                if (listener == null) {
                    return;
                }
                if (set != null && !set.isEmpty()) {
                    listener.onMessageExpansionUpdate(set, message);
                }
                if (!remove.isEmpty()) {
                    listener.onMessageExpansionRemove(remove, message);
                }
            }
        });
    }

    // RongIMClient.updateMessageExpansion, added for the app's MessageActions (a call message's
    // status, duration and end type live in its expansion): sets the keys on this user's stored
    // message with that uid and tells the expansion listener, as a change from the relay does.
    // The other user's copy is changed by the server when the call ends ("expansions" above).
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, final OperationCallback callback) {
        if (store == null || messageUId == null || expansion == null) {
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(store == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        JSONObject change = new JSONObject();
        try {
            change.put("uid", messageUId);
            change.put("set", new JSONObject(expansion));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        applyExpansion(change);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    private static boolean isStored(int flag) {
        return (flag & MessageTag.ISPERSISTED) != 0 && (flag & MessageTag.STATUS) == 0;
    }

    @SuppressWarnings("unchecked")
    private static MessageHandler<MessageContent> handlerFor(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null || tag.messageHandler() == MessageHandler.class) {
            return null;
        }
        MessageHandler<MessageContent> handler = HANDLERS.get(type);
        if (handler == null) {
            try {
                handler = (MessageHandler<MessageContent>) tag.messageHandler().getConstructor(Context.class).newInstance(appContext);
            } catch (ReflectiveOperationException e) {
                RLog.e(TAG, "cannot build " + tag.messageHandler(), e);
                return null;
            }
            HANDLERS.put(type, handler);
        }
        return handler;
    }

    // ----- callbacks on the main looper ---------------------------------------------------------

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void postSuccess(final ResultCallback<? super T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void postError(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private static void postError(final OperationCallback callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    // ----- callback and listener types ----------------------------------------------------------

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of connect: onDatabaseOpened (the user's store is ready), then onSuccess(user id); or onError. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            NETWORK_UNAVAILABLE(2, "relay server unreachable"),
            UNCONNECTED(3, "disconnected"),
            TOKEN_INCORRECT(4, "token not known");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface MessageExpansionListener {
        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keyArray, Message message);
    }

    public enum ErrorCode {
        NOT_CONNECTED(1, "not connected"),
        PARAMETER_ERROR(2, "parameter error"),
        MESSAGE_NOT_FOUND(3, "message not found"),
        UNKNOWN_MESSAGE_TYPE(4, "content class has no @MessageTag"),
        NETWORK_ERROR(5, "relay server unreachable"),
        SERVER_ERROR(6, "relay server refused the request");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT(1), CONNECT_TIMEOUT(2), SERVER_UNAVAILABLE(3);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
