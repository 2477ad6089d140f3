// Replacement for RongCloud IM (io.rong.imlib.IRongCallback), written from the app's calls: the
// callback of RongIMClient.sendMessage. onAttached comes once the message is stored (it has its
// messageId), then onSuccess or onError; all on the main looper.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
