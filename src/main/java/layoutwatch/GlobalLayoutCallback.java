package layoutwatch;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zp.hotchat.activity.ChatActivity;

/**
 * Global-layout listeners of the screens, chosen by kind.
 * 1 (ChatActivity): watches the window's visible height; when it shrinks (the soft keyboard opened),
 *   the message list scrolls to the newest message (position 0 of its reversed layout).
 */
public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;
    /** The visible height seen at the previous layout, 0 before the first one. */
    public int lastVisibleHeight;

    public GlobalLayoutCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 1: {
                ChatActivity activity = (ChatActivity) target;
                View decor = activity.getWindow().getDecorView();
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = visible.height();
                int previous = lastVisibleHeight;
                lastVisibleHeight = height;
                // A drop of more than a quarter of the screen is the keyboard, not a small bar.
                if (previous > 0 && previous - height > decor.getHeight() / 4) {
                    activity.binding.commentList.smoothScrollToPosition(0);
                }
                return;
            }
            default:
                throw new IllegalStateException("GlobalLayoutCallback: no branch for kind " + kind);
        }
    }
}
