/*
 * Holds a status badge's root and badge text, both set once by the constructor.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 状态标记绑定
 */
public final class StatusBadgeBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView badgeText;

    /**
     * badgeText is the last argument, after an ImageView and two other TextViews, so it is
     * identified by position alone.
     */
    public StatusBadgeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView statusIcon,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull TextView badgeText) {
        this.rootLayout = rootLayout;
        this.badgeText = badgeText;
    }
}
