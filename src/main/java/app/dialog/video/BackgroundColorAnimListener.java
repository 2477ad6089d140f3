/*
 * Animator callback that fades the video viewer's background from one color to another. Each
 * frame, the popup's ARGB evaluator blends the two colors by the animation's progress.
 */
package app.dialog.video;

import android.animation.ValueAnimator;

import com.zp.hotchat.dialog.VideoPopup.VideoViewerJXPop;

public class BackgroundColorAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoViewerJXPop popup;
    public final int startColor;
    public final int endColor;

    public BackgroundColorAnimListener(VideoViewerJXPop videoViewerJXPop, int startColor, int endColor) {
        this.popup = videoViewerJXPop;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Fraction 0 yields startColor and fraction 1 yields endColor; values in between blend
        // each ARGB channel.
        this.popup.backgroundView.setBackgroundColor((Integer) this.popup.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(this.startColor), Integer.valueOf(this.endColor)));
    }
}
