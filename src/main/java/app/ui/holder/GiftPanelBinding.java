/*
 * Holds a gift panel's root, four gift icons and name, price and count texts in final fields, each
 * set once by the constructor with no aliases or lookups.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 礼物面板绑定
 */
public final class GiftPanelBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView giftIcon1;
    @NonNull
    public final ImageView giftIcon2;
    @NonNull
    public final ImageView giftIcon3;
    @NonNull
    public final ImageView giftIcon4;
    @NonNull
    public final TextView giftNameText;
    @NonNull
    public final TextView giftPriceText;
    @NonNull
    public final TextView giftCountText;

    /**
     * Parameters follow the field order exactly, and the four icons are matched only by position.
     * The first ImageView passed becomes giftIcon1 and the fourth becomes giftIcon4.
     */
    public GiftPanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView giftIcon1,
            @NonNull ImageView giftIcon2,
            @NonNull ImageView giftIcon3,
            @NonNull ImageView giftIcon4,
            @NonNull TextView giftNameText,
            @NonNull TextView giftPriceText,
            @NonNull TextView giftCountText) {
        this.rootLayout = rootLayout;
        this.giftIcon1 = giftIcon1;
        this.giftIcon2 = giftIcon2;
        this.giftIcon3 = giftIcon3;
        this.giftIcon4 = giftIcon4;
        this.giftNameText = giftNameText;
        this.giftPriceText = giftPriceText;
        this.giftCountText = giftCountText;
    }
}
