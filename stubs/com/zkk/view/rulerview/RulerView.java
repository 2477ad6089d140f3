// Stand-in for the RulerView library (com.zkk.view.rulerview, not served): a horizontal ruler the
// user drags to pick a value between a minimum and a maximum in whole steps. Written from the
// app's calls: HeightInputPopup sets it up with lllIlllll1I(value, min, max, step) and listens
// through setOnValueChangeListener; the listener hears every new value as onValueChange.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {
    /** Hears the ruler's value each time it changes. */
    public interface llllIllllll1_2 {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private float minValue;
    private float maxValue = 100f;
    private float step = 1f;
    /** Pixels between two ticks. */
    private final float tickSpacing;
    private float lastX;
    private float dragRemainder;
    private llllIllllll1_2 listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpacing = 8f * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setOnValueChangeListener(llllIllllll1_2 listener) {
        this.listener = listener;
    }

    /** Sets the value shown, the range and the step; the value is kept inside the range. */
    public void lllIlllll1I(float value, float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.value = clamp(value);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRemainder = 0f;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging left moves the ruler towards higher values, one step per tick spacing.
                dragRemainder += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (dragRemainder / tickSpacing);
                if (steps != 0) {
                    dragRemainder -= steps * tickSpacing;
                    float next = clamp(value + steps * step);
                    if (next != value) {
                        value = next;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Ticks around the current value; every tenth step is long.
        int visible = (int) (getWidth() / tickSpacing) / 2 + 1;
        for (int i = -visible; i <= visible; i++) {
            float tickValue = value + i * step;
            if (tickValue < minValue || tickValue > maxValue) {
                continue;
            }
            float x = centerX + i * tickSpacing;
            boolean major = Math.round(tickValue / step) % 10 == 0;
            canvas.drawLine(x, 0, x, major ? height / 2f : height / 4f, paint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, paint);
    }
}
