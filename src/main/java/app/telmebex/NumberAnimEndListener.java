/*
 * When a number animation ends, snaps the NumberAnimTextView to its end value: currentNumber takes
 * endNumber and the text becomes prefix + formatNumber(endNumber) + suffix, so the final display
 * matches endNumber whatever the last update frame showed.
 */
package app.telmebex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zp.hotchat.widget.NumberAnimTextView;

import java.math.BigDecimal;

public class NumberAnimEndListener extends AnimatorListenerAdapter {
    public final NumberAnimTextView textView;

    public NumberAnimEndListener(NumberAnimTextView par1) {
        super();
        textView = par1;
    }

    @Override
    public void onAnimationEnd(Animator obj) {
        NumberAnimTextView textView = this.textView;
        textView.currentNumber = textView.endNumber;
        StringBuilder sb = new StringBuilder();
        sb.append(this.textView.prefix);
        sb.append(this.textView.formatNumber(new BigDecimal(this.textView.endNumber)));
        sb.append(this.textView.suffix);
        textView.setText(sb.toString());
    }
}
