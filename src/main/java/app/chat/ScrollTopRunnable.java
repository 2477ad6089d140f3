/*
 * Runs one of two video call view actions, chosen by the action number: 0 smoothly scrolls the
 * activity's list back to its first item, and any other value hides the primary layout and shows
 * the secondary one.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollTopRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public ScrollTopRunnable(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.activity = videoCallActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getBinding().recyclerView.smoothScrollToPosition(0);
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Visibility 8 is GONE and 0 is VISIBLE, so the primary layout takes no space
                // while the secondary one shows.
                activity.getBinding().primaryLayout.setVisibility(8);
                activity.getBinding().secondaryLayout.setVisibility(0);
                return;
            }
        }
    }
}
