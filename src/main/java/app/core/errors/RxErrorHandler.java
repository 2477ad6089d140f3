/*
 * Handles Rx errors two ways: as a predicate it logs a throwable's message and accepts only
 * PackageCacheException, and as a consumer it logs any error under the rx_global tag.
 */
package app.core.errors;

import android.util.Log;

import app.user.PackageCache;
import com.zp.hotchat.ChatApplication;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class RxErrorHandler implements Consumer, Predicate {
    public static final RxErrorHandler consumerInstance = new RxErrorHandler();
    public static final RxErrorHandler predicateInstance = new RxErrorHandler();

    @Override
    public boolean test(Object o) {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "it");
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        // hand the message on in chunks of at most 1024 characters
        int end;
        // For a 2500-character message the pieces are 0 to 1024, 1024 to 2048 and 2048 to 2500; an
        // empty or null message logs nothing.
        for (int start = 0; start < message.length(); start = end) {
            int remaining = message.length() - start;
            int chunk = 1024;
            if (remaining <= 1024) {
                chunk = message.length() - start;
            }
            String tag = Intrinsics.stringPlus("zp_", "aa");
            end = chunk + start;
            androidx.fragment.app.MiscHelpers.logSubstring(message, start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
        }
        // True only for PackageCacheException, so in ResultMapper's retry chain any other error
        // ends the stream.
        return throwable instanceof PackageCache.PackageCacheException;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        ChatApplication.Companion companion = ChatApplication.companion;
        String message;
        // A null throwable or a null message is logged as unknown.
        if (throwable == null || (message = throwable.getMessage()) == null) {
            message = "unknown";
        }
        Log.e(Intrinsics.stringPlus("zp_", "rx_global"), message);
    }
}
