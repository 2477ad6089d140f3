/*
 * Runs one of three video call actions, chosen by the action number: 0 shows a fixed string
 * resource as a toast and closes the activity, 1 ends the call, and any other value shows the
 * primary layout and hides the secondary one.
 */
package app.chat;

import android.widget.Toast;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import app.callbacks.ActionRunnable;
import app.util.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCallActionRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public VideoCallActionRunnable(VideoCallActivity videoCallActivity, int i) {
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
                ChatApplication.Companion app = ChatApplication.Companion;
                String string = app.getContext().getResources().getString(R.string.qk);
                Intrinsics.checkNotNullExpressionValue(string, "context ?: ChatApplicati\u2026esources.getString(resId)");
                // The toast is skipped when the resource text is empty; the activity finishes
                // either way.
                if (string.length() != 0) {
                    try {
                        // Reuses the single shared toast, making it with the application context
                        // and long duration only on first use; later calls only replace its text.
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(app.getContext(), string, 1);
                        } else {
                            toast.setText(string);
                        }
                        Toast current = ToastHelper.toast;
                        if (current != null) {
                            current.show();
                        }
                    } catch (Exception e) {
                        // A failure while building or showing the toast hands the text to a
                        // runnable sent through the application's main thread helper.
                        ChatApplication.Companion.runOnMainThread(new ActionRunnable(string, 21));
                    }
                }
                activity.finish();
                return;
            }
            case 1: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.endCall();
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Visibility 0 is VISIBLE and 8 is GONE, the reverse of what the layout-swapping
                // branches in the other runnables set.
                activity.getBinding().primaryLayout.setVisibility(0);
                activity.getBinding().secondaryLayout.setVisibility(8);
                return;
            }
        }
    }
}
