/*
 * Handles one tick of a voice action. Each call receives the elapsed tick count and adds one. At
 * the duration limit it finishes the action; otherwise it updates the record widget's seconds
 * label and widens its record item in proportion to elapsed over total seconds. It returns true
 * when the view is not in action.
 */
package app.voice;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.voice.VoiceActionTextView;
import com.zp.hotchat.widget.voice.VoiceRecordWidget;

import lambda.LambdaBase;

import functions.Function;

public final class VoiceActionTimer extends LambdaBase implements Function {
    public final VoiceActionTextView view;

    public VoiceActionTimer(VoiceActionTextView voiceActionTextView) {
        super(1);
        this.view = voiceActionTextView;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is the count before this tick, so adding one gives the elapsed seconds
        // including it; 4 becomes 5.
        long longValue = ((Number) obj).longValue() + 1;
        // At or past the limit the action is finished and the widget is left as it is.
        if (longValue >= this.view.getMActionDurationLimit()) {
            this.view.finishAction();
        } else {
            VoiceActionTextView.ActionClient actions = this.view.getMActions();
            if (actions != null) {
                this.view.getMActionDurationLimit();
                // The action client is taken to be a VoiceRecordWidget; any other implementation
                // makes this cast throw.
                VoiceRecordWidget voiceRecordWidget = (VoiceRecordWidget) actions;
                boolean resize = false;
                voiceRecordWidget.setMCurrentSec((int) longValue);
                TextView textView = voiceRecordWidget.getMTvSeconds();
                if (textView != null) {
                    textView.setText(voiceRecordWidget.getMCurrentSec() + "\u02dd");
                }
                int seconds = voiceRecordWidget.getMCurrentSec();
                float f = ((float) seconds) / ((float) voiceRecordWidget.getMTotalSec());
                int maxWidth = voiceRecordWidget.getMItemMaxWidth();
                int minWidth = voiceRecordWidget.getMItemMinWidth();
                // Linear interpolation between the minimum and maximum widths: 15 of 60 seconds
                // with widths 100 and 300 gives 0.25 × 200 + 100 = 150.
                int width = (int) ((f * ((float) (maxWidth - minWidth))) + ((float) minWidth));
                ViewGroup viewGroup = voiceRecordWidget.getMVgRecordItem();
                ViewGroup.LayoutParams layoutParams = viewGroup == null ? null : viewGroup.getLayoutParams();
                if (layoutParams != null) {
                    int abs = Math.abs(layoutParams.width - width);
                    // The threshold is the display density rounded to whole pixels, so on density
                    // 3.0 the width must change by more than 3 px before the layout is touched.
                    if (abs > ((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 1.0f) + 0.5f))) {
                        resize = true;
                    }
                    if (resize) {
                        layoutParams.width = width;
                        ViewGroup recordItem = voiceRecordWidget.getMVgRecordItem();
                        if (recordItem != null) {
                            recordItem.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
        // Evaluated after either branch, so the result reflects the in-action state after this
        // tick's work.
        return Boolean.valueOf(!this.view.getMInAction());
    }
}
