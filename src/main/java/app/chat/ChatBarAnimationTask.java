/*
 * Runs one of two view animations on a chat screen, chosen by the action code given at
 * construction, so one Runnable type can be posted for either. Action 0 slides the quick-response
 * bar in by animating its start padding from 30 dp to 0 over 200 ms and makes it visible. Any
 * other action animates the warning card's top margin through the shared margin helper over 1000
 * ms. Both read display density from the application instance, so they need it created before they
 * run.
 */
package app.chat;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.helper.ViewMarginAnimationHelper;

import app.chat.popup.ViewRef;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ChatBarAnimationTask implements Runnable {
    public final int action;
    public final ChatActivity target;

    public ChatBarAnimationTask(ChatActivity chatActivity, int i) {
        this.action = i;
        this.target = chatActivity;
    }

    @Override
    public final void run() {
        // Only 0 is matched; every other code, not just 1, takes the warning-card branch.
        switch (this.action) {
            case 0:
                ChatActivity chatActivity = this.target;
                int mode = ChatActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chatActivity, "");
                LinearLayout llQuickResponse = chatActivity.getBinding().llQuickResponse;
                Intrinsics.checkNotNullExpressionValue(llQuickResponse, "bd.llQuickResponse");
                int[] paddings = new int[2];
                ChatApplication.Companion companion = ChatApplication.Companion;
                // Converts dp to pixels with rounding: density 2.0 gives 2.0 * 30 + 0.5 = 60.5,
                // truncated to 60 px. The second entry is always 0 px at any density.
                paddings[0] = (int) (companion.getInstance2().getResources().getDisplayMetrics().density * 30.0f + 0.5f);
                paddings[1] = (int) (companion.getInstance2().getResources().getDisplayMetrics().density * 0.0f + 0.5f);
                // The bar is wrapped in ViewRef so ObjectAnimator has a "startPadding" property to
                // set; the values animate from 30 dp down to 0.
                ObjectAnimator originObjectAnimator = ObjectAnimator.ofInt(new ViewRef(llQuickResponse), "startPadding",
                        Arrays.copyOf(paddings, 2)).setDuration(200L);
                Intrinsics.checkNotNullExpressionValue(originObjectAnimator,
                        "ofInt(helper, propertyNa\u2026es).setDuration(duration)");
                originObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // A repeat count of 0 plays the slide once.
                originObjectAnimator.setRepeatCount(0);
                originObjectAnimator.start();
                // Visibility 0 is View.VISIBLE. It is set right after start() on the same thread,
                // so the view shows from the first animated frame.
                chatActivity.getBinding().llQuickResponse.setVisibility(0);
                return;
            default:
                ChatActivity chatActivity2 = this.target;
                Intrinsics.checkNotNullParameter(chatActivity2, "");
                ViewMarginAnimationHelper.MarginAnimatorCompanion marginAnimatorCompanion = ViewMarginAnimationHelper.Companion;
                CardView cardView = chatActivity2.getBinding().cvWarning;
                Intrinsics.checkNotNullExpressionValue(cardView, "bd.cvWarning");
                // Passes the "topMargin" property name, a 1000 ms duration and three int values,
                // the last worked out like the padding above and so 0 px at any density.
                marginAnimatorCompanion.animateMargin(cardView, "topMargin", 1000L, 0, 0,
                        (int) (ChatApplication.Companion.getInstance2().getResources().getDisplayMetrics().density
                        * 0.0f + 0.5f));
                return;
        }
    }
}
