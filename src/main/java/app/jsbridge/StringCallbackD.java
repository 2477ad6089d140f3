/*
 * Receives a string through ValueCallback and drops it; checkNotNullParameter throws if the value
 * is null.
 */
package app.jsbridge;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StringCallbackD implements ValueCallback<String> {
    /**
     * @param str the evaluated result.
     */
    @Override // ValueCallback
    public void onReceiveValue(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
    }
}
