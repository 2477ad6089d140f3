/*
 * Checks an outgoing chat message with the server before it is sent. When a message is given, it
 * pulls greeting and plan ids from the message's JSON extra and uses them only if the greeting was
 * sent less than 300 seconds ago. It then posts a check request with the recipient, type, content
 * and both ids to the chat API on the IO scheduler and delivers the result on the application's
 * main looper. A MessageSendCallback gets all the send arguments plus a key built from a hash of
 * the content, so the message can be sent once the check returns.
 */
package app.chat;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.BaseResult;

import app.account.ChatApi;
import api.ApiParams;
import com.zp.hotchat.ChatApplication;
import json.JsonParser;
import io.reactivex.Single;
import scheduler.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import app.util.CryptoUtils;

import io.rong.imlib.model.Message;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MessageCheckTask implements Runnable {
    public final Message message;
    public final long toUserId;
    public final int type;
    public final String content;
    public final String targetId;
    public final String extra;
    public final ChatActivity activity;
    public final String thumb;
    public final int flag;

    public MessageCheckTask(Message message, long toUserId, int type, String content, String targetId,
            String extra, ChatActivity activity, String thumb, int flag) {
        this.message = message;
        this.toUserId = toUserId;
        this.type = type;
        this.content = content;
        this.targetId = targetId;
        this.extra = extra;
        this.activity = activity;
        this.thumb = thumb;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Message message = this.message;
        long toUserId = this.toUserId;
        int type = this.type;
        String content = this.content;
        String targetId = this.targetId;
        String extra = this.extra;
        ChatActivity activity = this.activity;
        String thumb = this.thumb;
        int flag = this.flag;
        int mode = ChatActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(content, "$content");
        Intrinsics.checkNotNullParameter(targetId, "");
        Intrinsics.checkNotNullParameter(extra, "$extra");
        Intrinsics.checkNotNullParameter(activity, "");
        Intrinsics.checkNotNullParameter(thumb, "$thumb");
        // Both ids stay 0 when no message is given, when the extra holds no greeting, or when the
        // greeting is too old; the server gets "0" for them.
        long strategyId = 0L;
        long strategyAttId = 0L;
        if (message != null) {
            try {
                String messageExtra = message.getExtra();
                // A null extra is parsed as an empty string instead of being passed to the parser
                // as null.
                String json = messageExtra == null ? "" : messageExtra;
                Map extraMap = new JsonParser().fromJson(json, Map.class);
                Intrinsics.checkNotNullExpressionValue(extraMap, "extraMap");
                Object greetId = extraMap.get("greet_id");
                Object planId = extraMap.get("plan_id");
                Object greetSendTs = extraMap.get("greet_send_ts");
                // All three values must be JSON strings. Numeric JSON values fail these instanceof
                // checks and leave both ids at 0.
                if (greetId instanceof String && greetSendTs instanceof String && planId instanceof String) {
                    // The timestamp is in seconds, compared with milliseconds divided by 1000. For
                    // example, sent at 1000 and now 1250 gives 250, under 300, so the ids are
                    // kept.
                    int sendTs = Integer.parseInt((String) greetSendTs);
                    // Greeting ids are only sent within 300 seconds of the greeting
                    if (new Date().getTime() / 1000 - sendTs < 300L) {
                        // The greeting id is set before the plan id is parsed, so a bad plan id
                        // keeps the greeting id with strategyId 0. A bad greeting id or timestamp
                        // goes to the outer catch and resets both.
                        strategyAttId = Long.parseLong((String) greetId);
                        try {
                            strategyId = Long.parseLong((String) planId);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                strategyId = 0L;
                strategyAttId = 0L;
            }
        }
        // Creates the shared API instance on first use; the check is not synchronized.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi apiBase = ChatApi.instance;
        Intrinsics.checkNotNull(apiBase);
        Single<BaseResult<String>> call = apiBase.api.checkMessage(ApiParams.build(
                ApiParams.param("to_user_id", String.valueOf(toUserId)),
                ApiParams.param("type", String.valueOf(type)),
                ApiParams.param("content", content),
                ApiParams.param("strategy_id", String.valueOf(strategyId)),
                ApiParams.param("strategy_att_id", String.valueOf(strategyAttId))))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.from(ChatApplication.Companion.getInstance().handler.getLooper()));
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        // The key combines a fixed prefix with a hash of the content, so the same text always
        // gives the same key.
        String checkKey = Intrinsics.stringPlus("WF_message_check_", CryptoUtils.hash(content));
        call.subscribe(new MessageSendCallback(type, targetId, content, extra, activity, thumb, flag, checkKey));
    }
}
