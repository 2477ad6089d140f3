package app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

/**
 * 好友项绑定
 */
public final class FriendItemBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * avatarImage is typed ShapedImageView, so a plain ImageView cannot be passed here.
     */
    @NonNull
    public final ShapedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView signatureText;

    public FriendItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ShapedImageView avatarImage,
            @NonNull TextView nameText,
            @NonNull TextView ageText,
            @NonNull TextView genderText,
            @NonNull TextView levelText,
            @NonNull TextView signatureText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.ageText = ageText;
        this.genderText = genderText;
        this.levelText = levelText;
        this.signatureText = signatureText;
    }
}
