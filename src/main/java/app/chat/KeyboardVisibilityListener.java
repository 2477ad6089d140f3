/*
 * Watches layout changes on an issue page to detect the soft keyboard. It compares the current
 * visible window height with the first height it measured, and hides the voice panel when the
 * window shrinks.
 */
package app.chat;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.DynamicIssueActivity;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DynamicIssueActivity activity;

    public KeyboardVisibilityListener(DynamicIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        DynamicIssueActivity issueActivity = this.activity;
        int i = DynamicIssueActivity.NONE;
        Intrinsics.checkNotNullParameter(issueActivity, "this$0");
        Rect rect = new Rect();
        issueActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height2 = rect.height();
        // The first measured height becomes the baseline in mPendingCount; a value of 0 means no
        // baseline has been taken yet.
        if (issueActivity.mPendingCount == 0) {
            issueActivity.mPendingCount = height2;
        }
        if (issueActivity.mPendingCount != height2) {
            // a smaller visible frame means the soft keyboard is up, so the voice panel is hidden
            boolean z = false;
            // Example: a baseline of 1800 and a current height of 1000 store 800 in
            // mUploadingCount, which is positive, so a visible voice panel is hidden and the
            // toggle icon is reset.
            issueActivity.mUploadingCount = issueActivity.mPendingCount - height2;
            if (issueActivity.mUploadingCount > 0) {
                z = true;
            }
            if (z && issueActivity.getVoiceInput().getVisibility() != 8) {
                issueActivity.getVoiceInput().setVisibility(8);
                ((ImageView) issueActivity.getBinding().ivToggle).setImageResource(R.drawable.kr);
            }
        } else {
            // Back at the baseline height, the stored difference is reset to 0.
            if (issueActivity.mUploadingCount != 0) {
                issueActivity.mUploadingCount = 0;
            }
        }
    }
}
