/*
 * A scroll view that reports reaching an edge through OnScrollToBottomListener. onOverScrolled
 * calls the listener whenever the over-scroll arrives at a non-zero vertical offset and records
 * that offset in lastScrollY. dispatchTouchEvent calls the listener again on move events while the
 * view is back at the top, once such an offset has been recorded.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ListenableScrollView extends ScrollView {
    public OnScrollToBottomListener scrollToBottomListener;

    /**
     * The scroll position at the last reported over-scroll. While it is 0, the move-event callback
     * in dispatchTouchEvent stays off.
     */
    public int lastScrollY;

    public ListenableScrollView(Context context) {
        super(context);
        this.lastScrollY = 0;
        ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public ListenableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lastScrollY = 0;
        ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ListenableScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.lastScrollY = 0;
        ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 2 is a move. This branch needs lastScrollY to be non-zero, which onOverScrolled
        // sets only while a listener is present.
        if (motionEvent.getAction() == 2 && getScrollY() == 0 && this.lastScrollY != 0) {
            this.scrollToBottomListener.onScrollToBottom();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onOverScrolled(int i, int i2, boolean z, boolean z2) {
        super.onOverScrolled(i, i2, z, z2);
        // i2 is the vertical scroll offset. An over-scroll at offset 0 (the top), or one with no
        // listener set, is ignored.
        if (i2 == 0 || this.scrollToBottomListener == null) {
            return;
        }
        this.lastScrollY = getScrollY();
        this.scrollToBottomListener.onScrollToBottom();
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener scrollToBottomListener) {
        this.scrollToBottomListener = scrollToBottomListener;
    }

    public void setTop(boolean z) {
    }
}
