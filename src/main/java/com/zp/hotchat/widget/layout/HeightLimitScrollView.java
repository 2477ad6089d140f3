/*
 * A vertical scroll view whose height follows its first child, or an exact size from the parent,
 * capped at maxHeight. onMeasure measures the children first and then clamps the height;
 * setMAX_HEIGHT changes the cap for later measure passes.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.zp.hotchat.ChatApplication;

public final class HeightLimitScrollView extends ScrollView {

    /**
     * The cap in pixels: 350 dp rounded half up, for example 700 at density 2.0.
     */
    public int maxHeight;

    public HeightLimitScrollView(Context context) {
        super(context);
        this.maxHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }

    public final int getMAX_HEIGHT() {
        return this.maxHeight;
    }

    // Measures like a wrap-content view, but never taller than maxHeight.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY. In any other mode the first child's measured height
        // is used, so the view must hold at least one child.
        int iGetMeasuredHeight = View.MeasureSpec.getMode(heightMeasureSpec) != 1073741824 ? getChildAt(0).getMeasuredHeight() : View.MeasureSpec.getSize(heightMeasureSpec);
        int i = this.maxHeight;
        // A 900 px child with a 700 px cap measures 700; a 400 px child stays at 400.
        if (iGetMeasuredHeight > i) {
            iGetMeasuredHeight = i;
        }
        setMeasuredDimension(size, iGetMeasuredHeight);
    }

    public final void setMAX_HEIGHT(int i) {
        this.maxHeight = i;
    }

    public HeightLimitScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }

    public HeightLimitScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.maxHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 350.0f) + 0.5f);
    }
}
