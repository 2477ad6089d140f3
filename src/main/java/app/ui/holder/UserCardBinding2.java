/*
 * Keeps the layout rows, cover image and the name, age and city texts of a user card. The two
 * badge icons and the three tag TextViews are passed in but not stored.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class UserCardBinding2 {
    public final TextView cityText;

    public final LinearLayout root;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;
    public final ImageView coverImage;

    public final LinearLayout infoLayout;

    public final TextView nameText;

    public final TextView ageText;
    /**
     * Arguments are stored under matching names. cityText is the last argument, after the tag
     * views, and lands in cityText.
     */
    public UserCardBinding2(LinearLayout root, ConstraintLayout topLayout, ConstraintLayout bottomLayout, ImageView coverImage, ImageView badgeIcon, ImageView badgeIcon2, LinearLayout infoLayout, TextView tagTv, TextView tagTv2, TextView nameText, TextView ageText, TextView tagTv1, TextView cityText) {
        this.root = root;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
    }
}
