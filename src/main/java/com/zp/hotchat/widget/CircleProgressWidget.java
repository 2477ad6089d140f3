/*
 * Draws a square ring showing a percentage: a background circle plus an arc whose sweep comes from
 * currentProgress. The constructor reads start position, color and stroke width from XML
 * attributes and builds two round-capped stroke paints; setCurrent stores a new value and
 * invalidates so onDraw redraws the arc.
 */
package com.zp.hotchat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.social.kp.pro.R;

public class CircleProgressWidget extends View {
    public Paint bgPaint;
    public Paint progressPaint;
    public ValueAnimator animator;
    public float strokeWidth;
    public float startAngle;
    public int currentProgress;
    public int startPosition;
    public int mBgColor = 0xFFFFFFFF;
    public int mProgressColor = 0xFFFF0000;

    public OnAnimProgressListener animProgressListener;
    /** The last value CircleProgressUpdateListener applied from its animator. */
    public int trackColor;

    public CircleProgressWidget(Context context) {
        this(context, null);
    }

    public CircleProgressWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute indexes 0, 1 and 2 must match the order in
        // R.styleable.CircleProgressWidget.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressWidget);
        // Position 1 is the default, giving a start at -180 degrees.
        startPosition = typedArray.getInt(0, 1);
        // Default stroke is 4dp rounded to whole pixels, e.g. density 2.75 gives 11.5, cast to 11.
        strokeWidth = typedArray.getDimension(2,
                (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f));
        mProgressColor = typedArray.getColor(1, mProgressColor);
        typedArray.recycle();
        //初始化进度条画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#00eaecf0"));
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        //初始化进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(mProgressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Canvas angles run clockwise from the 3 o'clock direction, so 1 starts at 9 o'clock, 2 at
        // 12, 3 at 3 and 4 at 6; any other value keeps the default angle 0.
        switch (startPosition) {
            case 1:
                startAngle = -180;
                break;
            case 2:
                startAngle = -90;
                break;
            case 3:
                startAngle = 0;
                break;
            case 4:
                startAngle = 90;
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller spec size regardless of measure mode, so the view is always square.
        int realSize = Math.min(width, height);
        setMeasuredDimension(realSize, realSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 绘制背景
         */
        RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        // The oval is inset by half the stroke on each side so the stroke, centered on it, stays
        // within the view; the full 360-degree background ring is drawn first.
        canvas.drawArc(oval, 0, 360, false, bgPaint);

        // Integer math runs before the float conversion, so 33 gives 11880 / 100 = 118 degrees,
        // not 118.8; values above 100 are not clamped.
        float progressAngle = (currentProgress * 360) / 100;
        // A positive sweep draws clockwise from startAngle.
        canvas.drawArc(oval, startAngle, progressAngle, false, progressPaint);
    }

    public void setCurrent(int current) {
        this.currentProgress = current;
        invalidate();
    }

    public int getCurrent() {
        return currentProgress;
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.animProgressListener = listener;
    }

    /**
     * 动画进度监听器
     */
    public interface OnAnimProgressListener {
        void onProgress(int progress);
    }
}
