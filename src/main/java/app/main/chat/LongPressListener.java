/*
 * Shared long-click handler: only when MarkerFlag reads true from storage does it post an
 * ActionRunnable3 for the pressed view, with argument 15, to UserManager's handler and consume the
 * press; otherwise it returns false so normal handling continues.
 */
package app.main.chat;

import android.view.View;

import app.dispatch.ActionRunnable3;
import app.user.UserManager;
import app.util.MarkerFlag;

public final class LongPressListener implements View.OnLongClickListener {
    public static final LongPressListener INSTANCE = new LongPressListener();

    @Override
    public final boolean onLongClick(final View view) {
        if (MarkerFlag.INSTANCE.readFlagFromStorage()) {
            UserManager.Companion.getInstance().handler.post(new ActionRunnable3(view, 15));
            return true;
        }
        return false;
    }
}
