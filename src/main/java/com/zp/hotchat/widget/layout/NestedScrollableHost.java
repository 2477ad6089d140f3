package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Wraps a scrolling child (the gift and backpack widgets put their own ViewPager2 in it) that sits
 * inside an outer ViewPager2 scrolling the same way. While the child can still scroll in the
 * direction of a drag, the outer pager is kept from taking the gesture; at the child's end, or for
 * a drag across the outer pager's direction, the outer pager may take it.
 */
public final class NestedScrollableHost extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;

    public NestedScrollableHost(Context context) {
        this(context, null);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The nearest ViewPager2 above this host, or null. */
    private ViewPager2 outerPager() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof ViewPager2) {
                return (ViewPager2) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private boolean childCanScroll(boolean horizontal, float delta) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        // A drag to the left (negative delta) scrolls the content towards its end.
        int direction = delta < 0 ? 1 : -1;
        return horizontal ? child.canScrollHorizontally(direction) : child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 outer = outerPager();
        if (outer != null && getChildCount() > 0) {
            boolean horizontal = outer.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
            if (childCanScroll(horizontal, -1f) || childCanScroll(horizontal, 1f)) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = e.getX();
                    downY = e.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    float along = Math.abs(horizontal ? dx : dy);
                    float across = Math.abs(horizontal ? dy : dx);
                    if (along > touchSlop || across > touchSlop) {
                        if (across > along) {
                            // A drag across the pagers' direction is left to the parents.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(childCanScroll(horizontal, horizontal ? dx : dy));
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
