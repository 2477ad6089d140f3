package androidx.appcompat.widget;

import android.content.Context;

import com.zp.hotchat.ChatApplication;

/**
 * App helper (filed under this package by the shrinker): reads a string resource through the
 * given context, or through the application when it is not a context (e.g. ChatApplication's
 * Companion). The last argument is the null-check message of the original call.
 */
public final class StringResourceHelper {
    private StringResourceHelper() {
    }

    public static String getString(Object contextOrCompanion, int resId, String checkMessage) {
        Context context = contextOrCompanion instanceof Context ? (Context) contextOrCompanion
                : ChatApplication.Companion.getInstance();
        String text = context.getResources().getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, checkMessage);
        return text;
    }
}
