/*
 * Keeps the views of a price row as final fields, and adds two alias fields so another screen can
 * refer to the same objects by its own names.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PriceRowHolder {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final LinearLayout infoLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    /** The names the version screen uses: the root and the title row. */
    public final ConstraintLayout rootView;
    public final LinearLayout llTitle;

    public PriceRowHolder(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            ImageView arrowImage,
            LinearLayout infoLayout,
            TextView titleText,
            TextView subtitleText,
            TextView unitText,
            TextView valueText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        // rootView is the same object as rootLayout and llTitle the same as infoLayout; neither is
        // a copy, so changes through one name show through the other.
        this.rootView = rootLayout;
        this.llTitle = infoLayout;
    }
}
