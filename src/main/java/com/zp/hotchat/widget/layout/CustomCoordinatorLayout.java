/*
 * Lets a header view grow when the user pulls down while the header sits at the top of the screen,
 * and shrinks it back on release. dispatchTouchEvent drives the whole gesture: it captures the
 * header's unzoomed size, turns move events into extra width through setZoom, and on up or cancel
 * builds a ValueAnimator fed to ZoomAnimatorListener with the width to remove. setmZoomView must
 * be called before the first touch, because dispatchTouchEvent reads the zoom view on every event.
 * ZoomCallback is told about touch down, touch up, zoom start and zoom release.
 */
package com.zp.hotchat.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zp.hotchat.ChatApplication;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Rebuilt on every release; it runs from 1 to 0 and lasts returnFactor milliseconds for each
     * pixel of extra width.
     */
    public ValueAnimator animator;

    /**
     * Set when the latest move went above the start point. A release with this set and no zoom
     * running skips the restore step.
     */
    public boolean pullingUp;
    public float returnFactor;

    /**
     * Turns finger travel into extra width: a 100 px pull with factor 0.4 adds 40 px.
     */
    public float dragFactor;

    public View zoomView;

    public ZoomCallback zoomCallback;
    public int zoomThreshold;
    public boolean zooming;
    /**
     * Unzoomed size, taken from the measured size on each touch while either value is still 0;
     * setZoom does nothing until both are positive.
     */
    public int originalWidth = 0;
    public int originalHeight = 0;
    /**
     * Set by the first move event that arrives with the header at the top and no zoom running. The
     * delta at that event is 0, so zooming starts there and later moves are measured from it.
     */
    public float touchStartY = 0.0f;

    public CustomCoordinatorLayout(Context context) {
        super(context);
        this.dragFactor = 0.4f;
        this.returnFactor = 0.6f;
        this.zooming = false;
        // 68 dp converted to pixels, rounded half up: at density 3.0 this gives 204.
        this.zoomThreshold = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 68.0f) + 0.5f);
        this.pullingUp = false;
    }

    public ZoomCallback getZoomCallback() {
        return this.zoomCallback;
    }

    // Enlarges the zoom view by f pixels of width, keeping its aspect ratio and centring it horizontally.
    public void setZoom(float f) {
        if (this.originalWidth <= 0 || this.originalHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.zoomView.getLayoutParams();
        int i = this.originalWidth;
        // Width and height grow by the same ratio (w+f)/w. For example, an original 1000x500 with
        // f = 40 becomes 1040x520.
        layoutParams.width = (int) (((i + f) / i) * i);
        layoutParams.height = (int) (((i + f) / i) * this.originalHeight);
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-((layoutParams.width - i) / 2), 0, 0, 0);
        this.zoomView.setLayoutParams(layoutParams);
        try {
            throw null;
        } catch (Exception unused) {
        }
    }

    public void setZoomCallback(ZoomCallback zoomCallback) {
        this.zoomCallback = zoomCallback;
    }

    public void setmZoomView(View view) {
        this.zoomView = view;
    }

    // Pulling down while the zoom view is at the top enlarges it; on release it animates back.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The zoom view's vertical position on screen; move events resize the view only when this
        // is 0.
        View view = this.zoomView;
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i = iArr[1];
        if (this.originalWidth <= 0 || this.originalHeight <= 0) {
            this.originalWidth = this.zoomView.getMeasuredWidth();
            this.originalHeight = this.zoomView.getMeasuredHeight();
        }
        int action = motionEvent.getAction();
        // Action 0 is down, 1 up, 2 move and 3 cancel. Down only notifies the callback, up and
        // cancel share the release path below, and any other action passes straight through.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (i != 0) {
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    this.pullingUp = false;
                    if (!this.zooming) {
                        // A zoom can start only while this layout itself is not scrolled.
                        if (getScrollY() != 0) {
                            return super.dispatchTouchEvent(motionEvent);
                        }
                        this.touchStartY = motionEvent.getY();
                    }
                    // The pull scaled by dragFactor: a finger 150 px below touchStartY gives 60 px
                    // of extra width.
                    int y = (int) ((motionEvent.getY() - this.touchStartY) * this.dragFactor);
                    if (y < 0) {
                        // An upward drag keeps the current size. The next up or cancel still runs
                        // the restore animation if zooming has started.
                        this.pullingUp = true;
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    if (!this.zooming) {
                        ZoomCallback zoomCallback = this.zoomCallback;
                        if (zoomCallback != null) {
                            zoomCallback.onZoomStart();
                        }
                    }
                    this.zooming = true;
                    setZoom(y);
                    return super.dispatchTouchEvent(motionEvent);
                }
                if (action != 3) {
                    return super.dispatchTouchEvent(motionEvent);
                }
            }
            ZoomCallback zoomCallback2 = this.zoomCallback;
            if (zoomCallback2 != null) {
                zoomCallback2.onTouchUp();
            }
            // An upward drag that never started a zoom has nothing to restore.
            if (this.pullingUp && !this.zooming) {
                return super.dispatchTouchEvent(motionEvent);
            }
            if (this.zooming) {
                ZoomCallback zoomCallback3 = this.zoomCallback;
                if (zoomCallback3 != null) {
                    zoomCallback3.onZoomRelease();
                }
            }
            this.zooming = false;
            // The extra width still applied, taken from the measured size. It sets both the
            // animation length and the amount ZoomAnimatorListener receives: 60 px with
            // returnFactor 0.6 lasts 36 ms.
            float measuredWidth = this.zoomView.getMeasuredWidth() - this.originalWidth;
            this.animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration((long) (this.returnFactor * measuredWidth));
            this.animator.addUpdateListener(new ZoomAnimatorListener(this, measuredWidth));
            // Posted to the zoom view's queue, so it runs after this event has finished
            // dispatching.
            this.zoomView.post(new androidx.activity.lllIlllll1l_2(this, 19));
        } else {
            ZoomCallback zoomCallback4 = this.zoomCallback;
            if (zoomCallback4 != null) {
                zoomCallback4.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * During a gesture the calls come in this order: touch down, at most one zoom start, then
     * touch up followed by zoom release if a zoom began.
     */
    public interface ZoomCallback {
        void onTouchDown();

        void onTouchUp();

        void onZoomRelease();

        void onZoomStart();

        void onZoomUpdate();
    }

    /**
     * Each constructor repeats the same defaults because none delegates to another.
     */
    public CustomCoordinatorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dragFactor = 0.4f;
        this.returnFactor = 0.6f;
        this.zooming = false;
        this.zoomThreshold = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 68.0f) + 0.5f);
        this.pullingUp = false;
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.dragFactor = 0.4f;
        this.returnFactor = 0.6f;
        this.zooming = false;
        this.zoomThreshold = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 68.0f) + 0.5f);
        this.pullingUp = false;
    }
}
