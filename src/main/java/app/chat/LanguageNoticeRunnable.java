/*
 * A Runnable for the login screen with two modes. Mode 0 refreshes the window, closes the
 * activity's popup and schedules UiTaskRunnable mode 9 on the bottom row 100 ms later. Any other
 * mode places the poster image as a notice under the title text and starts a margin animation,
 * which is stored on the activity through setMarginAnimator.
 */
package app.chat;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.helper.ViewMarginAnimationHelper;

import app.dispatch.UiTaskRunnable;
import app.ui.holder.VideoItemHolder;

public final class LanguageNoticeRunnable implements Runnable {
    public final int mode;

    public final NewLoginActivity activity;

    public LanguageNoticeRunnable(NewLoginActivity newLoginActivity, int mode) {
        this.mode = mode;
        this.activity = newLoginActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                NewLoginActivity activity = this.activity;
                int i = NewLoginActivity.DEFAULT_FLAG;
                activity.postWindowRefresh();
                activity.dismissPopup2();
                VideoItemHolder binding = activity.binding;
                // The follow-up step is posted on the bottom row's view with a 100 ms delay
                // instead of running at once.
                binding.bottomRow.postDelayed(new UiTaskRunnable(activity, 9), 100L);
                return;
            default:
                // Place the language notice below the title and start its bouncing animation
                NewLoginActivity activity2 = this.activity;
                int i2 = NewLoginActivity.DEFAULT_FLAG;
                activity2.binding.posterImage.setVisibility(0);
                int left = activity2.binding.titleText.getLeft();
                // This is the title's horizontal centre in its parent's coordinates: left edge
                // plus half the width.
                int width = left + (activity2.binding.titleText.getWidth() / 2);
                ChatApplication.Companion companion = ChatApplication.companion;
                // Dp values become pixels as density times dp plus 0.5, truncated by the cast. At
                // density 3, 41 dp is 123 px, so the notice's left edge sits 123 px left of the
                // title's centre.
                int leftMargin = width - ((int) ((companion.getInstance2().getResources().getDisplayMetrics().density * 41.0f) + 0.5f));
                // The top edge sits 5 dp below the title's bottom edge, which is 15 px at density
                // 3.
                int topMargin = activity2.binding.titleText.getBottom() + ((int) ((companion.getInstance2().getResources().getDisplayMetrics().density * 5.0f) + 0.5f));
                ViewGroup.LayoutParams layoutParams = activity2.binding.posterImage.getLayoutParams();
                // Margins are applied only when the layout params are FrameLayout params;
                // otherwise the image keeps its old position but still becomes visible.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    // 51 is Gravity.TOP | Gravity.LEFT, so the margins are counted from the
                    // parent's top-left corner.
                    params.gravity = 51;
                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;
                }
                activity2.binding.posterImage.requestLayout();
                ViewMarginAnimationHelper.MarginAnimatorCompanion marginAnimator = ViewMarginAnimationHelper.Companion;
                ImageView notice = activity2.binding.posterImage;
                // The animator moves topMargin from its resting value to 5 dp lower and back over
                // 1200 ms. At density 3 with a top of 200 px, the values are 200, 215 and 200.
                int peakMargin = topMargin + ((int) ((companion.getInstance2().getResources().getDisplayMetrics().density * 5.0f) + 0.5f));
                activity2.setMarginAnimator(marginAnimator.animate(notice, "topMargin", 1200L, -1, topMargin, peakMargin, topMargin));
                return;
        }
    }
}
