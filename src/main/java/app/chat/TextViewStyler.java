/*
 * Sets a TextView's background resource, resolves textColor as a colour resource id through the
 * view's own context, and sets its enabled flag, in one call.
 */
package app.chat;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class TextViewStyler {
    public static void applyStyle(TextView view, int bgRes, int textColor, boolean enabled) {
        view.setBackgroundResource(bgRes);
        view.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        view.setEnabled(enabled);
    }
}
