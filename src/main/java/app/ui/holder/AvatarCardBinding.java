/*
 * Holds the views of an avatar card as public final fields, set once by the constructor, for
 * callers to read directly.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

public final class AvatarCardBinding {
    public final ConstraintLayout root;

    public final ImageView background;

    public final ShapedImageView avatar;

    public final TextView nameText;

    public final TextView idText;

    public final TextView levelText;

    public final TextView bioText;

    /**
     * Arguments are matched by position only, and several share a type, so swapping two TextViews
     * or ImageViews compiles but binds the wrong view; nulls are stored as given.
     */
    public AvatarCardBinding(ConstraintLayout root, ImageView linear, ImageView background, ImageView frame, ShapedImageView avatar, TextView nameText, TextView idText, TextView flow, TextView levelText, TextView title, TextView bioText) {
        this.root = root;
        this.background = background;
        this.avatar = avatar;
        this.nameText = nameText;
        this.idText = idText;
        this.levelText = levelText;
        this.bioText = bioText;
    }
}
