/*
 * Holds the views of a coupon row, an icon plus title and value texts, in final fields set once by
 * the constructor.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 券项绑定
 */
public final class CouponItemBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView couponIcon;
    @NonNull
    public final TextView couponTitle;
    @NonNull
    public final TextView couponValue;

    /** The names the gift message row uses for the icon and title. */
    public final ImageView coverImage;
    public final TextView titleText;

    public CouponItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView couponIcon,
            @NonNull TextView couponTitle,
            @NonNull TextView couponValue) {
                this.rootLayout = rootLayout;
        this.couponIcon = couponIcon;
        this.couponTitle = couponTitle;
        this.couponValue = couponValue;
        // coverImage is the same object as couponIcon and titleText the same as couponTitle, so
        // both naming schemes reach one pair of views.
        this.coverImage = couponIcon;
        this.titleText = couponTitle;
    }
}
