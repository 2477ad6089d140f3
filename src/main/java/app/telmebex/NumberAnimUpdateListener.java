/*
 * Per-frame listener for a ValueAnimator whose animated value is a BigDecimal: it copies that
 * value into the NumberAnimTextView's currentNumber as a whole-number string and shows prefix +
 * formatNumber(value) + suffix.
 */
package app.telmebex;

import android.animation.ValueAnimator;

import com.zp.hotchat.widget.NumberAnimTextView;

import java.math.BigDecimal;

public final class NumberAnimUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final NumberAnimTextView textView;

    public NumberAnimUpdateListener(NumberAnimTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        final NumberAnimTextView textView = this.textView;
        final BigDecimal bigDecimal = (BigDecimal) animator.getAnimatedValue();
        // setScale(0, 0) uses rounding mode 0 (ROUND_UP, away from zero), so 12.3 is stored as
        // "13" and -12.3 as "-13"; the displayed text is formatted from the unrounded value.
        textView.currentNumber = bigDecimal.setScale(0, 0).toString();
        final StringBuilder sb = new StringBuilder();
        sb.append(textView.prefix);
        sb.append(textView.formatNumber(bigDecimal));
        sb.append(textView.suffix);
        textView.setText(sb.toString());
    }
}
