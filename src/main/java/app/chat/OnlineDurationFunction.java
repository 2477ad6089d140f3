/*
 * A Function1 that receives an int when the online duration data arrives. It writes the total
 * minutes, followed by a small " min" suffix, into durationText. It then posts DelayedAction mode
 * 0 with that int after 300 ms to choose between the content and loading views.
 */
package app.chat;

import android.widget.TextView;

import com.zp.hotchat.activity.OnlineDurationActivity;

import androidx.core.content.ContextCompat;

public final class OnlineDurationFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final OnlineDurationActivity activity;

    public OnlineDurationFunction(OnlineDurationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        TextView textView = this.activity.getBinding().durationText;
        text.SpanBuilder builder = new text.SpanBuilder(textView);
        // Minutes value, large and styled
        builder.append(String.valueOf(((long) this.activity.durationAdapter.totalSeconds) / 60));
        builder.textSize = 20;
        builder.textSizeInDp = true;
        builder.bold = true;
        builder.textColor = ContextCompat.getColor(this.activity, com.social.kp.pro.R.color.uo);
        // Unit suffix, small
        builder.append(" min");
        builder.textSize = 9;
        builder.textSizeInDp = true;
        builder.create();
        // The incoming value becomes DelayedAction's visibility flag: 0 shows the loading view and
        // any other value shows the content.
        text.MainHandler.handler.postDelayed(new DelayedAction(intValue, this.activity, 0), 300L);
        return kotlin.Unit.INSTANCE;
    }
}
