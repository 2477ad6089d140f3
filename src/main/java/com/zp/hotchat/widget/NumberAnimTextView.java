package com.zp.hotchat.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.telmebex.NumberAnimEndListener;
import app.telmebex.NumberAnimUpdateListener;

/**
 * A text view showing prefix + number + suffix that counts up (or down) to each new number it is
 * given, over duration milliseconds. The first number, and anything that is not a number, is shown
 * at once.
 */
public class NumberAnimTextView extends AppCompatTextView {
    /** The number shown now (as text); empty before the first one. */
    public String currentNumber = "";
    /** The number the running animation ends at. */
    public String endNumber = "";
    public String prefix = "";
    public String suffix = "";
    public long duration = 1000L;

    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Counts from the number shown now to number. */
    public void setNumberString(String number) {
        this.endNumber = number == null ? "" : number;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        BigDecimal start = parse(currentNumber);
        BigDecimal end = parse(endNumber);
        if (start == null || end == null || start.compareTo(end) == 0) {
            currentNumber = endNumber;
            setText(prefix + (end == null ? endNumber : formatNumber(end)) + suffix);
            return;
        }
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new NumberAnimUpdateListener(this));
        animator.addListener(new NumberAnimEndListener(this));
        animator.start();
    }

    /** The number as shown: cut (not rounded) to the decimals the end number has. */
    public String formatNumber(BigDecimal value) {
        BigDecimal end = parse(endNumber);
        int decimals = end == null ? 0 : Math.max(end.scale(), 0);
        return value.setScale(decimals, RoundingMode.DOWN).toPlainString();
    }

    private static BigDecimal parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class BigDecimalEvaluator implements TypeEvaluator<BigDecimal> {
        @Override
        public BigDecimal evaluate(float fraction, BigDecimal start, BigDecimal end) {
            return start.add(end.subtract(start).multiply(new BigDecimal(Float.toString(fraction))));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
