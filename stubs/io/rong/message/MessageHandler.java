// Replacement for RongCloud IM (io.rong.message.MessageHandler), written from the app's calls: a
// content type may name a handler in its @MessageTag. RongIMClient builds it with the context
// given to RongIMClient.init, calls encodeMessage before a message of that type is sent and
// decodeMessage after one is decoded on receipt.
package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class MessageHandler<T extends MessageContent> {
    private final Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void decodeMessage(Message message, T content);

    public abstract void encodeMessage(Message message);
}
