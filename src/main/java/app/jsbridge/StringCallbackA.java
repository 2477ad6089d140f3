/*
 * Discards a string delivered to this ValueCallback; its only action is a non-null check, which
 * throws on null.
 */
package app.jsbridge;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StringCallbackA implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
    }
}
