/*
 * A ViewPager whose swiping can be switched off through setMCanScroll. With canScroll false,
 * onInterceptTouchEvent never takes touches away from the pages, and onTouchEvent consumes
 * whatever reaches the pager without paging. setCurrentItem is not overridden, so page changes
 * made in code still work.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {

    /**
     * Both constructors set this to true.
     */
    public boolean canScroll;

    public NoScrollViewPager(Context context) {
        super(context);
        this.canScroll = true;
    }

    public final boolean getMCanScroll() {
        return this.canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false hands the whole gesture to the page content.
        return false;
    }

    // When scrolling is disabled, touches are consumed without paging.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.canScroll) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    public final void setMCanScroll(boolean z) {
        this.canScroll = z;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.canScroll = true;
    }
}
