/*
 * A horizontal scroll view whose width follows its first child, or an exact width from the parent,
 * capped at maxWidth. The height comes straight from the height spec's size. setMAX_WIDTH changes
 * the cap for later measure passes.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zp.hotchat.ChatApplication;

public final class WidthLimitScrollView extends HorizontalScrollView {

    /**
     * The cap in pixels: 350 dp rounded half up, for example 1050 at density 3.0.
     */
    public int maxWidth;

    public WidthLimitScrollView(Context context) {
        super(context);
        this.maxWidth = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }

    public final int getMAX_WIDTH() {
        return this.maxWidth;
    }

    // Measures like a wrap-content view, but never wider than maxWidth.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Outside MeasureSpec.EXACTLY (1073741824) the first child's measured width is used, so a
        // child must exist. A 1200 px child with a 1050 px cap measures 1050.
        int iGetSize = View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824 ? getChildAt(0).getMeasuredWidth() : View.MeasureSpec.getSize(widthMeasureSpec);
        int i = this.maxWidth;
        if (iGetSize > i) {
            iGetSize = i;
        }
        // The height is the spec's size whatever its mode, so an unspecified spec whose size is 0
        // gives a height of 0.
        setMeasuredDimension(iGetSize, View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public final void setMAX_WIDTH(int i) {
        this.maxWidth = i;
    }

    public WidthLimitScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxWidth = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }

    public WidthLimitScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.maxWidth = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }
}
