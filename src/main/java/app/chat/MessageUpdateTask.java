/*
 * Applies one list change, chosen by kind: 0 moves the highlighted row in the user-domain
 * selection list, and anything else merges a chat message into the message list adapter. A message
 * already in the list is rebound or removed according to status. A new message is marked read if
 * unread, and any SVGA animation it carries is registered with the shared cache. It is then
 * inserted at the top, with an optional hint row, and its read status is synced through the IM
 * client.
 */
package app.chat;

import android.app.Activity;

import app.adapter.EmptyOperationCallback;
import app.adapter.MessageListAdapter;
import app.user.DeepLinkRouter;
import app.user.SvgaCache;
import app.util.CryptoUtils;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.imextend.GiftMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MessageUpdateTask implements Runnable {
    // 0: selection change in UserDomainActivity, 1: message update in the message list
    public final int kind;
    /**
     * host, item, code and value hold different types per kind, and run casts them back in the
     * same way the matching constructor stored them.
     */
    public final Object host;
    public final Object item;
    public final int code;
    public final int value;

    public MessageUpdateTask(MessageListAdapter adapter, Message message, int status, int callProgress) {
        this.kind = 1;
        this.host = adapter;
        this.item = message;
        this.code = status;
        this.value = callProgress;
    }

    public MessageUpdateTask(UserDomainActivity activity, int changedPosition, UserDomainActivity.SelectionAdapter adapter, int position) {
        this.kind = 0;
        this.host = activity;
        this.code = changedPosition;
        this.item = adapter;
        this.value = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UserDomainActivity activity = (UserDomainActivity) this.host;
                int changedPosition = this.code;
                UserDomainActivity.SelectionAdapter adapter = (UserDomainActivity.SelectionAdapter) this.item;
                int position = this.value;
                Map selectionPayload = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("selection", Boolean.TRUE));
                // selectedPosition is set before the notifications so the rebinding rows see the
                // new selection. Both rows, changedPosition and position, get the same selection
                // payload, which lets the adapter do a partial bind instead of a full rebind.
                activity.selectedPosition = changedPosition;
                adapter.notifyItemChanged(changedPosition, selectionPayload);
                adapter.notifyItemChanged(position, selectionPayload);
                return;
            default:
                MessageListAdapter messageAdapter = (MessageListAdapter) this.host;
                Message message = (Message) this.item;
                int status = this.code;
                int callProgress = this.value;
                int size = messageAdapter.dataList.size();
                // Rows are matched by message id, not by object identity, so a fresh Message
                // instance with an existing id replaces that row.
                for (int i = 0; i < size; i++) {
                    Object obj = messageAdapter.dataList.get(i);
                    if (((Message) obj).getMessageId() == message.getMessageId()) {
                        Map updatePayload = new LinkedHashMap();
                        // Status 103 sends status and progress as a payload, and 104 or 105 send
                        // status only; all three keep the row and rebind it partially. 106 removes
                        // the row, and any other status swaps the message in and rebinds the whole
                        // row without a payload.
                        switch (status) {
                            case 103:
                                updatePayload.put("update_status", Integer.valueOf(status));
                                updatePayload.put("update_progress", Integer.valueOf(callProgress));
                                break;
                            case 104:
                            case 105:
                                updatePayload.put("update_status", Integer.valueOf(status));
                                break;
                            case 106:
                                updatePayload.put("update_status", Integer.valueOf(status));
                                messageAdapter.dataList.remove(i);
                                messageAdapter.notifyItemRemoved(i);
                                return;
                            default:
                                messageAdapter.dataList.set(i, message);
                                messageAdapter.notifyItemChanged(i);
                                return;
                        }
                        messageAdapter.dataList.set(i, message);
                        messageAdapter.notifyItemChanged(i, updatePayload);
                        return;
                    }
                }
                // Reached only when no row has the same id; the tag joins the chat screen's route
                // path with the peer uid and labels the SVGA registrations below.
                String deepChatSourceTag = DeepLinkRouter.provider.get().pathFor(ChatActivity.class) + "-" + messageAdapter.userInfo.getUid();
                long startTs = 0;
                // Only an unread message is marked read here. An already-read message, or one
                // whose sent time is not positive, leaves startTs at 0, which skips the read sync
                // at the end.
                if (!message.getReceivedStatus().isRead()) {
                    message.getReceivedStatus().setRead();
                    message.setReadTime(new Date().getTime());
                    if (0 < message.getSentTime()) {
                        startTs = message.getSentTime();
                    } else {
                        startTs = 0;
                    }
                    MessageContent content = message.getContent();
                    String extra;
                    if (content instanceof TextMessage) {
                        extra = ((TextMessage) content).getExtra();
                    } else {
                        extra = "";
                    }
                    // The gift branch below runs only when there is no text extra, which is the
                    // case for every non-text message.
                    if (extra != null && extra.length() != 0) {
                        try {
                            // The extra is Base64-decoded to JSON, and an extra_svga entry that is
                            // a non-empty string is registered under the tag. Any decode or parse
                            // failure is swallowed, and the message is still inserted.
                            Map mapExtra = new com.google.gson.Gson().fromJson(CryptoUtils.base64DecodeToString(extra), Map.class);
                            Object svgaUrl = mapExtra.get("extra_svga");
                            if ((svgaUrl instanceof String) && ((String) svgaUrl).length() > 0) {
                                SvgaCache.companion.getInstance().register(deepChatSourceTag, (String) svgaUrl);
                            }
                        } catch (Exception e) {
                            // a malformed extra payload is ignored
                        }
                    } else if (content instanceof GiftMessage) {
                        GiftMessage giftMessage = (GiftMessage) content;
                        String contentUrl = giftMessage.contentUrl;
                        if (contentUrl != null && contentUrl.length() > 0) {
                            // One registration per gift unit, capped at 10: a count of 25
                            // registers the URL 10 times, a count of 3 registers it 3 times, and a
                            // count of 0 or less registers nothing.
                            int loop = giftMessage.count;
                            if (loop > 10) {
                                loop = 10;
                            }
                            for (int index = 0; index < loop; index++) {
                                SvgaCache.companion.getInstance().register(deepChatSourceTag, contentUrl);
                            }
                        }
                    }
                    // Stores the read flag set above through the IM client; the null callback
                    // means the outcome is ignored.
                    RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
                }
                // The message goes to index 0, and a hint message, when one is created, is then
                // placed above it; that is why two rows are announced starting at 0.
                messageAdapter.dataList.add(0, message);
                Message hintMessage = messageAdapter.createHintMessage();
                if (hintMessage != null) {
                    messageAdapter.dataList.add(0, hintMessage);
                    messageAdapter.notifyItemRangeInserted(0, 2);
                } else {
                    messageAdapter.notifyItemInserted(0);
                }
                // Syncs read status for the private conversation up to the message's sent time,
                // then refreshes the chat screen if it is the current activity.
                if (startTs > 0) {
                    RongIMClient.getInstance().syncConversationReadStatus(Conversation.ConversationType.PRIVATE, messageAdapter.userInfo.getImUid(), startTs, new EmptyOperationCallback());
                    Activity currentActivity = ChatApplication.companion.getInstance().currentActivity;
                    if (currentActivity instanceof ChatActivity) {
                        ((ChatActivity) currentActivity).refreshUi();
                    }
                }
                return;
        }
    }
}
