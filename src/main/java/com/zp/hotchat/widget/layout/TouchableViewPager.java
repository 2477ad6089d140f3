/*
 * A ViewPager that also reports taps. onTouchEvent records in fingerMoved whether any move event
 * arrived between down and up. An up with no move calls onPageClick with the touch coordinates and
 * is consumed there; all other events go to the normal paging logic. Only events that reach the
 * pager's own onTouchEvent count, not ones a page child consumes.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class TouchableViewPager extends ViewPager {

    public ClickListener2 clickListener;

    /**
     * Cleared on down and set by the first move event, so even a tiny move cancels the click,
     * since no touch slop is applied.
     */
    public boolean fingerMoved;

    public interface ClickListener2 {
        void onPageClick(View v, int x, int y);
    }

    public TouchableViewPager(Context context) {
        super(context);
    }

    public final ClickListener2 getClickListener() {
        return this.clickListener;
    }

    public final boolean getFingerMoved() {
        return this.fingerMoved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    // A touch released without any move in between counts as a click on the pager.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            this.fingerMoved = false;
        } else if (ev.getAction() == 2) {
            this.fingerMoved = true;
        } else if (ev.getAction() == 1 && !this.fingerMoved) {
            ClickListener2 clickListener2 = this.clickListener;
            if (clickListener2 != null) {
                clickListener2.onPageClick(this, (int) ev.getX(), (int) ev.getY());
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public final void setClickListener(ClickListener2 clickListener2) {
        this.clickListener = clickListener2;
    }

    public final void setFingerMoved(boolean z) {
        this.fingerMoved = z;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public TouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
