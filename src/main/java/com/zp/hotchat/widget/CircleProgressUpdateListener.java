/*
 * Animator update callback that copies each new integer value of a ValueAnimator into a
 * CircleProgressWidget. It stores the value in the widget's trackColor field, passes it to
 * setCurrent, and then notifies animProgressListener if one is set.
 */
package com.zp.hotchat.widget;

import android.animation.ValueAnimator;

public class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressWidget widget;

    public CircleProgressUpdateListener(CircleProgressWidget circleProgressWidget) {
        this.widget = circleProgressWidget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Frames that repeat the last stored value are skipped, so setCurrent and the listener run
        // once per distinct value.
        if (this.widget.trackColor != intValue) {
            this.widget.trackColor = intValue;
            this.widget.setCurrent(intValue);
            if (this.widget.animProgressListener != null) {
                this.widget.animProgressListener.onProgress(intValue);
            }
        }
    }
}
