/*
 * Animates a margin by handing ObjectAnimator a MarginTarget and a property name, which
 * ObjectAnimator turns into a setter call by capitalising its first letter, so "topMargin" drives
 * setTopMargin on every frame. If only one value is given, ObjectAnimator reads the start value
 * through the matching getter, such as getTopMargin. Each setter writes into the view's
 * MarginLayoutParams and sets them back on the view, so the new margin is laid out on every frame.
 * The static methods, the Companion methods and MarginTarget hold no shared state besides the view
 * each target wraps.
 */
package com.zp.hotchat.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates one margin of a view ("topMargin", "bottomMargin", "startMargin" or "endMargin")
 * through the given pixel values, e.g. a warning bar sliding in from above. repeatCount -1 runs
 * for ever, reversing at each end (a bouncing hint). The animator is started and returned, so the
 * caller may keep it to cancel it. Callers reach it statically or through Companion under several
 * method names.
 */
public final class ViewMarginAnimationHelper {
    /**
     * Single shared instance; each of its methods forwards to the static animate, so both call
     * styles behave the same.
     */
    public static final Companion Companion = new Companion();

    private ViewMarginAnimationHelper() {
    }

    /**
     * Example: values (-48, 0), duration 300, repeatCount 0 moves the margin from -48 px to 0 px
     * once in 300 ms; with repeatCount -1 it goes -48 to 0, back to -48, and so on until
     * cancelled.
     */
    public static ObjectAnimator animate(View view, String margin, long duration, int repeatCount, int... values) {
        // A new target is made for each call and holds only the view, so several animators may be
        // built for one view.
        MarginTarget target = new MarginTarget(view);
        // The margin argument must be one of the four names MarginTarget has a get/set pair for;
        // any other name gives ObjectAnimator no setter to call.
        ObjectAnimator animator = ObjectAnimator.ofInt(target, margin, values);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        // The repeat mode is only set for repeating runs; with repeatCount 0 the default restart
        // mode applies to the single run.
        if (repeatCount != 0) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
        return animator;
    }

    /**
     * animateMargin, startMarginAnim and scheduleTask are only other names for animate, with the
     * same arguments and result.
     */
    public static ObjectAnimator animateMargin(View view, String margin, long duration, int repeatCount, int... values) {
        return animate(view, margin, duration, repeatCount, values);
    }

    public static ObjectAnimator startMarginAnim(View view, String margin, long duration, int repeatCount, int... values) {
        return animate(view, margin, duration, repeatCount, values);
    }

    public static ObjectAnimator scheduleTask(View view, String margin, long duration, int repeatCount, int... values) {
        return animate(view, margin, duration, repeatCount, values);
    }

    /** The helper as an object, for callers that hold it (Kotlin's companion). */
    public static class MarginAnimatorCompanion {
        public final ObjectAnimator animate(View view, String margin, long duration, int repeatCount, int... values) {
            return ViewMarginAnimationHelper.animate(view, margin, duration, repeatCount, values);
        }

        public final ObjectAnimator animateMargin(View view, String margin, long duration, int repeatCount, int... values) {
            return ViewMarginAnimationHelper.animate(view, margin, duration, repeatCount, values);
        }

        public final ObjectAnimator startMarginAnim(View view, String margin, long duration, int repeatCount, int... values) {
            return ViewMarginAnimationHelper.animate(view, margin, duration, repeatCount, values);
        }

        public final ObjectAnimator scheduleTask(View view, String margin, long duration, int repeatCount, int... values) {
            return ViewMarginAnimationHelper.animate(view, margin, duration, repeatCount, values);
        }
    }

    /**
     * The private constructor keeps the static Companion field as the only instance.
     */
    public static final class Companion extends MarginAnimatorCompanion {
        private Companion() {
        }
    }

    /** The animated property: one margin of the view's MarginLayoutParams, applied at once. */
    public static final class MarginTarget {
        private final View view;

        MarginTarget(View view) {
            this.view = view;
        }

        /**
         * Returns null when the view has no layout params yet or its parent uses params without
         * margins; every getter and setter then does nothing.
         */
        private ViewGroup.MarginLayoutParams params() {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
        }

        /**
         * Setting the same params object again makes the view request a new layout, which a bare
         * field write would not do.
         */
        private void apply(ViewGroup.MarginLayoutParams params) {
            view.setLayoutParams(params);
        }

        public void setTopMargin(int value) {
            ViewGroup.MarginLayoutParams params = params();
            if (params != null) {
                params.topMargin = value;
                apply(params);
            }
        }

        /**
         * Returns 0 without margin params, so a one-value animation then starts from 0.
         */
        public int getTopMargin() {
            ViewGroup.MarginLayoutParams params = params();
            return params == null ? 0 : params.topMargin;
        }

        public void setBottomMargin(int value) {
            ViewGroup.MarginLayoutParams params = params();
            if (params != null) {
                params.bottomMargin = value;
                apply(params);
            }
        }

        public int getBottomMargin() {
            ViewGroup.MarginLayoutParams params = params();
            return params == null ? 0 : params.bottomMargin;
        }

        /**
         * Start and end margins follow the layout direction: in a right-to-left layout the start
         * margin is the right one.
         */
        public void setStartMargin(int value) {
            ViewGroup.MarginLayoutParams params = params();
            if (params != null) {
                params.setMarginStart(value);
                apply(params);
            }
        }

        public int getStartMargin() {
            ViewGroup.MarginLayoutParams params = params();
            return params == null ? 0 : params.getMarginStart();
        }

        public void setEndMargin(int value) {
            ViewGroup.MarginLayoutParams params = params();
            if (params != null) {
                params.setMarginEnd(value);
                apply(params);
            }
        }

        public int getEndMargin() {
            ViewGroup.MarginLayoutParams params = params();
            return params == null ? 0 : params.getMarginEnd();
        }
    }
}
