/*
 * Holds a moment row's root, avatar image, and name and time texts in final fields set once by the
 * constructor.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 动态项绑定
 */
public final class MomentItemBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;

    /** The root under the name the gift wall item uses. */
    public final ConstraintLayout root;

    /**
     * The four arguments are stored as given. root is assigned last to the same ConstraintLayout
     * as rootLayout, so both names reach one view.
     */
    public MomentItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView avatarImage,
            @NonNull TextView nameText,
            @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.timeText = timeText;
        this.root = rootLayout;
    }
}
