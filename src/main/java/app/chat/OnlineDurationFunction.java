package app.chat;

import android.widget.TextView;

import com.zp.hotchat.activity.OnlineDurationActivity;

import androidx.core.content.ContextCompat;

/**
 * Renders the total minutes into durationText, then schedules the content/loading toggle.
 */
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
        lIll1llII.lllIllllII1_2 builder = new lIll1llII.lllIllllII1_2(textView);
        // Minutes value, large and styled
        builder.llllIllllll1(String.valueOf(((long) this.activity.durationAdapter.totalSeconds) / 60));
        builder.lllIllllI1_2 = 20;
        builder.lllIllllI1I = true;
        builder.llIllll1lI = true;
        builder.lllIlllll1 = ContextCompat.getColor(this.activity, com.social.kp.pro.R.color.uo);
        // Unit suffix, small
        builder.llllIllllll1(" min");
        builder.lllIllllI1_2 = 9;
        builder.lllIllllI1I = true;
        builder.lllIlllll1l();
        // In DelayedAction mode 0, a received 0 shows the loading view and any other value shows
        // the content. It runs after 300 ms.
        lIll1llII.lllIllllI1l_2.llllIllllll1.postDelayed(new DelayedAction(intValue, this.activity, 0), 300L);
        return kotlin.Unit.INSTANCE;
    }
}
