package scroll;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.widget.layout.ListenableScrollView;

import app.session.ColorBlender;

/**
 * Scroll listener of the task center: the title bar (contentFrame) fades in with the status bar
 * colour over the first 100 dp of scrolling (activity.dpScale) and stays opaque below that.
 */
public final class ScrollToBottomListener implements ListenableScrollView.OnScrollToBottomListener {
    public final TaskCenterActivity activity;

    public ScrollToBottomListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToBottom() {
        int scrollY = Math.max(0, activity.getBinding().listScroll.getScrollY());
        int color = activity.getResources().getColor(R.color.r2);
        int alpha = scrollY < activity.dpScale ? (int) (255 * ((float) scrollY / activity.dpScale)) : 255;
        activity.getBinding().contentFrame.setBackgroundColor(ColorBlender.withAlpha(color, alpha));
    }
}
