/*
 * Holds a title row's root, icon and two texts, with the icon and subtitle also under gift names.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleRowBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

    /** The names the gift message holder uses for the gift image and amount. */
    public final ImageView giftImage;
    public final TextView amountText;

    /**
     * giftImage is the icon object and amountText the subtitle object, so setting an amount
     * replaces the subtitle shown and loading a gift image changes the icon.
     */
    public TitleRowBinding(ConstraintLayout root, ImageView icon, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.giftImage = icon;
        this.amountText = subtitleText;
    }
}
