/*
 * Turns a numeric status code into a message string. Codes from 400 to 499 are looked up in
 * codeToResId and resolved through a string resource. Any other code gets the shared unknownError
 * text with the code in parentheses. getValue and messageFor both forward to getMessage on the
 * single instance.
 */
package app.country;

import android.content.Context;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

/**
 * Maps status codes to localized error messages.
 */
public final class ErrorMessages {
    public ErrorMessages() {
    }

    public final String getMessage(int code, Context context) {

        // The range is half-open: 400 and 499 enter it, 500 does not. For example, 404 has no
        // entry in codeToResId, so it returns an empty string, while 503 returns unknownError
        // followed by "(503)".
        if (400 <= code && code < 500) {
            Integer resId = ErrorMessages.codeToResId.get(code);
            if (resId == null) return "";
            return androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, resId, "context ?: ChatApplicati\u2026esources.getString(resId)");
        }

        return unknownError + "(" + code + ")";
    }

    /**
     * Resolved once, when the class is initialized.
     */
    public static final String unknownError =
            androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, R.string.h_, "context ?: ChatApplicati\u2026esources.getString(resId)");

    public static final Map<Integer, Integer> codeToResId = MapsKt.mapOf(
            new Pair<>(400, R.string.h9));

    public static final Map<Integer, Integer> statusMessages =
            MapsKt.emptyMap();

    /**
     * The singleton instance.
     */
    public static final ErrorMessages instance = new ErrorMessages();

    // Names the callers use for the members above.
    public static final ErrorMessages INSTANCE = instance;
    public static final ErrorMessages Companion = instance;

    public final String getValue(int code, Context context) {
        return getMessage(code, context);
    }

    public static String messageFor(int code, Context context) {
        return instance.getMessage(code, context);
    }
}
