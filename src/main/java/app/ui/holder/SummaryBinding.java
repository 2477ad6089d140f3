/*
 * Holds a summary row's root, icon and four text views in final fields for direct access.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SummaryBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView valueText;

    public final TextView noteText;

    public final TextView footerText;

    /**
     * Arguments bind by position: titleText is the first TextView, valueText the third, then
     * noteText and footerText.
     */
    public SummaryBinding(ConstraintLayout root, ImageView linear, ImageView icon, TextView titleText, TextView title, TextView valueText, TextView noteText, TextView footerText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.footerText = footerText;
    }
}
