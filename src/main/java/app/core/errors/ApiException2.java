/*
 * Holds two message strings loaded once, when the class is first initialized, from string
 * resources through the application companion; RetryDelayHandler pairs the connection message with
 * code 2.
 */
package app.core.errors;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import checks.ParamChecks;
import kotlin.jvm.internal.Intrinsics;

/** Exception carrying an error code together with its message. */
public final class ApiException2 extends Exception {
    public static final Companion companion = new Companion(null);
    public static final String connectionErrorMessage = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
            R.string.hg, "context ?: ChatApplicati\u2026esources.getString(resId)");
    public static final String serverErrorMessage = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
            R.string.hh, "context ?: ChatApplicati\u2026esources.getString(resId)");
    public final int code;

    public ApiException2(int code, String msg) {
        super(msg);
        // super(msg) must run first, so a null msg is only rejected after the base constructor,
        // but it still throws before code is set.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
    }

    public static final class Companion {
        public Companion(ParamChecks marker) {
        }
    }
}
