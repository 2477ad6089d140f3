package app.chat.popup;

import android.view.View;

/**
 * A popup that shows its content a while after it opens: app.dispatch.ActionRunnable kind 13 is
 * the posted step. Nothing in the app creates one (no caller posts that kind), so only the member
 * that step calls is here.
 */
public class DelayedPopup {
    /** The content view kept hidden until showContent runs. */
    public View contentView;

    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
