/*
 * Accepts a string callback value and does nothing with it beyond rejecting null with an
 * exception.
 */
package app.jsbridge;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StringCallbackC implements ValueCallback<String> {
    @Override // ValueCallback
    public void onReceiveValue(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
    }
}
