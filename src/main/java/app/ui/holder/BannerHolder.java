package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class BannerHolder {

    /**
     * 最外层根局部
     */
    public final ConstraintLayout rootLayout;

    /** The last text, under the name the gift click listener uses for the send-gift button. */
    public final TextView sendGiftButton;

    /**
     * rootLayout is the only field this holder exposes.
     */
    public BannerHolder(ConstraintLayout rootLayout, ImageView bannerImage,
            TextView titleText, TextView subtitleText, TextView shareText) {
        this.rootLayout = rootLayout;
        this.sendGiftButton = shareText;
    }
}
