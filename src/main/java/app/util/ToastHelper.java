package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ToastHelper {
    public static final ToastHelper instance = new ToastHelper();
    public static Toast toast;

    /**
     * Falls back to the application instance when no context is given, so callers may pass null.
     */
    public final Context contextOrApp(Context context) {
        if (context == null) {
            context = ChatApplication.companion.getInstance();
        }
        return context;
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final void showCustomToast(Context context, boolean z, CharSequence charSequence) {
        Toast toast2 = new Toast(context);
        toast2.setView(LayoutInflater.from(context).inflate(z ? R.layout.hg : R.layout.hf, null));
        View view = toast2.getView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.a76);
            if (textView != null) {
                textView.setBackground(z ? textView.getResources().getDrawable(R.drawable.fb) : textView.getResources().getDrawable(R.drawable.fc));
                textView.setText(charSequence);
            }
        }
        // 17 is Gravity.CENTER and duration 1 is Toast.LENGTH_LONG.
        toast2.setGravity(17, 0, 0);
        toast2.setDuration(1);
        toast2.show();
    }

    @SuppressLint({"ShowToast"})
    public final void showToast(String message) {
        // Null or empty messages show nothing.
        if (!(message == null || message.length() == 0)) {
            try {
                // A single toast instance is reused and only its text is replaced.
                if (toast == null) {
                    // The toast is built from the application instance, so the static field does
                    // not hold the caller's context.
                    toast = Toast.makeText(ChatApplication.companion.getInstance(), (CharSequence) message, Toast.LENGTH_LONG);
                } else {
                    Toast toast2 = toast;
                    if (toast2 != null) {
                        toast2.setText(message);
                    }
                }
                Toast toast3 = toast;
                if (toast3 != null) {
                    toast3.show();
                }
            } catch (Exception unused) {
                // Exceptions from building or showing the toast do not propagate.
                androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.companion);
            }
        }
    }

    public final void showDefault(int i) {
        // Always uses the false style with the application context.
        showCustomToast(contextOrApp((Context) null), false, contextOrApp(null).getString(i));
    }

    public final void showMessage(Context context, boolean z, int i) {
        showCustomToast(contextOrApp(context), z, contextOrApp(context).getString(i));
    }

    public final void logDebug(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        // A toast appears only when isDebuggable() or DebugFlag.isActive is true. The log line is
        // written either way.
        if (ChatApplication.companion.getInstance().isDebuggable()) {
            showToast(str2);
        } else if (MarkerFlag.isActive) {
            showToast(str2);
        }
        if (str2 == null) {
            str2 = "";
        }
        // The tag is prefixed with "zp_", so "net" logs as "zp_net". A null message logs as "".
        Log.d(Intrinsics.stringPlus("zp_", str), str2);
    }

    /**
     * A failed request's message, handed to logDebug on the main thread (logged under the tag,
     * shown as a toast in debug builds).
     */
    public final void postError(final String tag, final String message) {
        text.MainHandler.runOnMain(() -> logDebug(tag, message));
    }

    /** Other spelling of instance used by callers. */
    public static final ToastHelper INSTANCE = instance;

    /** showToast with the text of a string resource, read through the application. */
    public final void showToast(int resId) {
        showToast(contextOrApp(null).getString(resId));
    }

    // Static forms for the Kotlin callers that call these on the class (ToastHelper.showDefault);
    // the boxed parameter keeps showDefault apart from the instance method above.
    public static void showDefault(Integer resId) {
        instance.showDefault(resId.intValue());
    }

    public static void showMessage(int resId) {
        instance.showMessage(null, false, resId);
    }
}
