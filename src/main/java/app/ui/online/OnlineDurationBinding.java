package app.ui.online;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of an online-duration row (layout dv): the row itself, its date text and its duration
 * text.
 */
public final class OnlineDurationBinding {
    public final ConstraintLayout root;

    public final TextView dateText;

    public final TextView durationText;

    public OnlineDurationBinding(ConstraintLayout root, TextView dateText, TextView durationText) {
        this.root = root;
        this.dateText = dateText;
        this.durationText = durationText;
    }
}
