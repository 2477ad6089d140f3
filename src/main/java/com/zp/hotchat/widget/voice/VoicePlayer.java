/*
 * Draws a horizontal row of pill-shaped bars in one colour, with the whole row centred in the view
 * and each bar centred vertically; the bar heights come from rectHeights. The bar count is either
 * a fixed rectCount or, while rectCount is negative (the default), fitted to the width: onMeasure
 * passes the measured width to updateRectCount, which rebuilds the height array and keeps existing
 * heights in the middle. The M-prefixed setters only store a value. setRectColor, setRectWidth,
 * setRectInterval and setRectNumber also reapply the paint or recount the bars.
 */
package com.zp.hotchat.widget.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import io.rong.imlib.DisplayMetricsHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 语音播放器进度条
 */
public final class VoicePlayer extends View {

    public boolean playing;
    public int needValue;
    public int currentValue;
    public Paint paint;
    //进度条矩形数量，默认值为-1进行平均分配，其他值则是固定数量
    public int rectCount = -1;
    //矩形条宽度
    public float rectWidth = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 3.0F;
    //矩形条颜色
    public int rectColor = ChatApplication.instance.getApp().getResources().getColor(R.color.uq);
    //矩形条间隔
    public float rectInterval = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 3.0F;
    //矩形条高度，最小值
    public float rectMinHeight = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 2.0F;
    //矩形条需要的最大值，默认是150
    public int maxValue = 150;

    //最终绘制出来的图表
    public Float[] rectHeights;

    /**
     * Field initialisers have already run here, so with the default rectCount of -1 the array
     * starts empty and onMeasure sizes it later. A positive count would fill it with
     * rectMinHeight.
     */
    public VoicePlayer(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.rectCount > 0) {
            Float[] heights = new Float[this.rectCount];
            int i = 0;

            int length;
            for (length = heights.length; i < length; ++i) {
                heights[i] = rectMinHeight;
            }

            this.rectHeights = heights;
        } else {
            this.rectHeights = new Float[0];
        }
        this.initPaint();
    }

    public VoicePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.rectCount > 0) {
            Float[] heights = new Float[this.rectCount];
            int i = 0;

            int length;
            for (length = heights.length; i < length; ++i) {
                heights[i] = rectMinHeight;
            }

            this.rectHeights = heights;
        } else {
            this.rectHeights = new Float[0];
        }

        this.initPaint();
    }

    public VoicePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.rectCount > 0) {
            Float[] heights = new Float[this.rectCount];
            int i = 0;

            int length = heights.length;
            for (; i < length; ++i) {
                heights[i] = rectMinHeight;
            }

            this.rectHeights = heights;
        } else {
            this.rectHeights = new Float[0];
        }

        this.initPaint();
    }

    // Resizes the height array to the rect count, keeping the old heights centred
    public final void updateRectCount(int w) {
        int count = this.rectCount;
        if (count < 0) {
            // In auto mode the count is the number of bar-plus-gap steps that fit, plus one more
            // bar if the leftover can hold a bar without its trailing gap. For example, w 100 with
            // width 3 and gap 3 fits 16 steps using 96; 4 remains and 4 > 3, so 17 bars span 99.
            int fitted = (int) ((float) w / (getMRectWidth() + getMRectInterval()));
            // A width too small for one step, including 0 before layout, gives 0, and the check
            // below then leaves the array untouched.
            if (fitted <= 0) {
                count = 0;
            } else {
                float remainder = (float) w - (float) fitted * (getMRectWidth() + getMRectInterval());
                float width = getMRectWidth();
                count = (float) remainder > width ? fitted + 1 : fitted;
            }
        }

        // Only a change to a positive count rebuilds the array, and new slots start at
        // rectMinHeight.
        if (this.rectHeights.length != count && count > 0) {
            Float[] heights = new Float[count];
            int i = 0;

            int length;
            for (length = heights.length; i < length; ++i) {
                heights[i] = rectMinHeight;
            }

            int diff;
            int offset;
            Float[] rectHeights;
            if (count > this.rectHeights.length) {
                diff = count - this.rectHeights.length;
                rectHeights = this.rectHeights;
                // Growing copies the old heights into the middle. Going from 4 to 10 gives offset
                // 3, so the old bars land at 3..6. An odd difference such as 4 to 9 truncates to
                // offset 2, which puts the extra new slot on the right.
                offset = (int) ((float) diff / 2.0F);

                for (i = 0, length = rectHeights.length; i < length; ++i) {
                    heights[i + offset] = this.rectHeights[i];
                }
            } else if (count < this.rectHeights.length) {
                rectHeights = this.rectHeights;
                // Shrinking keeps the middle slice. Going from 10 to 4 gives offset 3, so old bars
                // 3..6 are kept.
                offset = (int) ((float) (rectHeights.length - count) / 2.0F);

                for (i = 0, length = count; i < length; ++i) {
                    heights[i] = rectHeights[i + offset];
                }
            }

            this.rectHeights = heights;
        }

    }

    /**
     * Writes the same field as setMNeedValue, but synchronized on this view.
     */
    public final synchronized void setValue(int needValue) {
        this.needValue = needValue;
    }

    public final void initPaint() {
        Paint p;
        // The Paint is created once. Later calls only reapply colour, antialiasing and fill style,
        // which is how setRectColor takes effect.
        if (this.paint == null) {
            p = new Paint();
            this.paint = p;
        }

        if (this.paint != null) {
            p = this.paint;
            p.setColor(getMRectColor());
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed count does not depend on width, so only auto mode recounts on measure.
        if (this.rectCount < 0) {
            this.updateRectCount(this.getMeasuredWidth());
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Paint paint = this.paint;
        if (paint != null) {
            float rectWidth = getMRectWidth();
            // The row width includes a gap between bars but none after the last, and left centres
            // the row. For example, a view 100 wide holding 17 bars of 3 with gaps of 3 gives 99,
            // so left is 0.5. A row wider than the view gets a negative left.
            float w = (rectWidth + getMRectInterval()) * (float) this.rectHeights.length - getMRectInterval();
            float free = (float) this.getWidth() - w;
            float left = free / (float) 2;
            canvas.save();
            int i = 0;

            for (int length = this.rectHeights.length; i < length; ++i) {
                float height = (float) this.rectHeights[i];
                // Centres each bar vertically, and a corner radius of half the bar width rounds
                // its ends.
                float top = ((float) this.getHeight() - height) / (float) 2;
                float rectLeft = (getMRectWidth() + getMRectInterval()) * (float) i + left;
                canvas.drawRoundRect(new RectF(rectLeft, top, getMRectWidth() + rectLeft, top + height), getMRectWidth() / (float) 2, getMRectWidth() / (float) 2, paint);
            }

            canvas.restore();
        }

    }

    public final void setMCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public final int getMCurrentValue() {
        return this.currentValue;
    }

    public final int getMMaxValue() {
        return this.maxValue;
    }

    public final void setMMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public final int getMNeedValue() {
        return this.needValue;
    }

    public final void setMNeedValue(int needValue) {
        this.needValue = needValue;
    }


    public final int getMRectColor() {
        return this.rectColor;
    }

    public final void setMRectColor(int rectColor) {
        this.rectColor = rectColor;
    }

    public final int getMRectCount() {
        return this.rectCount;
    }

    public final void setMRectCount(int rectCount) {
        this.rectCount = rectCount;
    }


    public final float getMRectInterval() {
        return this.rectInterval;
    }

    public final void setMRectInterval(float rectInterval) {
        this.rectInterval = rectInterval;
    }

    public final float getMRectMinHeight() {
        return this.rectMinHeight;
    }

    public final void setMRectMinHeight(float rectMinHeight) {
        this.rectMinHeight = rectMinHeight;
    }

    public final float getMRectWidth() {
        return this.rectWidth;
    }

    public final void setMRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public final boolean getMPlaying() {
        return this.playing;
    }

    public final void setMPlaying(boolean value) {
        this.playing = value;
    }


    public final void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        // initPaint copies the new colour into the existing Paint; setMRectColor alone does not.
        this.initPaint();
    }

    public final void setRectInterval(float rectInterval) {
        this.rectInterval = rectInterval;
        // Recounts against the current width. Before layout getWidth is 0, so in auto mode the
        // array is left as it is.
        this.updateRectCount(this.getWidth());
    }

    public final void setRectNumber(int rectCount) {
        this.rectCount = rectCount;
        // A positive number resizes the array at once, whatever the width; a negative one goes
        // back to fitting by width.
        this.updateRectCount(this.getWidth());
    }

    public final void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        this.initPaint();
        // Bar width changes how many bars fit, so the count is recomputed.
        this.updateRectCount(this.getWidth());
    }
}
