package app.chat.send;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Two helpers of the message-sending file under one name, as their callers use it:
 * replaceChars (String.replace(oldChar, newChar, ignoreCase) with Kotlin's default-argument mask),
 * and, as an instance, the callback of a send whose result only matters to an optional
 * onSent function (a call signal, for example): onSent gets the message once it is sent; a
 * failed send is only logged.
 */
public final class StringExtensions implements IRongCallback.ISendMessageCallback {
    public final Function1<? super Message, Unit> onSent;

    public StringExtensions(Function1<? super Message, Unit> onSent) {
        this.onSent = onSent;
    }

    /** mask bit 4 set: ignoreCase was not given and is false. */
    public static String replaceChars(String text, char oldChar, char newChar, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        if (onSent != null) {
            onSent.invoke(message);
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        android.util.Log.e("zp_" + "im", "send failed: " + errorCode);
    }
}
