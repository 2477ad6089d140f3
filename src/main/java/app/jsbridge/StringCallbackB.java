/*
 * Ignores the delivered string after checking it is non-null; a null value makes the check throw.
 */
package app.jsbridge;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StringCallbackB implements ValueCallback<String> {
    @Override // ValueCallback
    public void onReceiveValue(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
    }
}
