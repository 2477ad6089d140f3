/*
 * API result subscriber for string payloads: errors go to the base logger after the message is
 * checked non-null, and successful results are only cast.
 */
package app.image2;

import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;

public final class ForwardingLogTree extends ApiResultSubscriber {
    public ForwardingLogTree(String name) {
        super(name);
    }

    @Override
    public void logApiError(int code, String msg, Object detail) {
        // A non-String detail fails this cast before msg is checked.
        String detailText = (String) detail;
        Intrinsics.checkNotNullParameter((Object) msg, "msg");
        super.logApiError(code, msg, detailText);
    }

    // Only checks the result type; nothing else is done with it.
    @Override
    public void handleData(Object result) {
        String value = (String) result;
    }
}
