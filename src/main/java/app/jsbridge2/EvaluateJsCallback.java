/*
 * Callback for JavaScript evaluation results: it checks the result string and otherwise ignores
 * it.
 */
package app.jsbridge2;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluateJsCallback implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
