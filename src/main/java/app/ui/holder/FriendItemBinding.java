/*
 * Holds the views of a friend row, an avatar and five text views, in final fields set once by the
 * constructor, and exposes them under a second set of names. Those aliases let the comment notice
 * row and its listener work on the same views without a separate binding.
 */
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
    /** The names the comment notice row and its click listener use (views in id order: content, nickname, reply, source content, time). */
    public final ShapedImageView avatar;
    public final TextView content;
    public final TextView nickname;
    public final TextView actionView;
    public final TextView view;
    public final TextView sourceContent;
    public final TextView time;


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
        // Each alias is the same object as its source: avatar is avatarImage, content is nameText,
        // nickname is ageText, sourceContent is levelText and time is signatureText. Text set
        // through one name is what the other name reads.
        this.avatar = avatarImage;
        this.content = nameText;
        this.nickname = ageText;
        this.actionView = genderText;
        // actionView and view both refer to genderText, so a change made through either name
        // affects that one view.
        this.view = genderText;
        this.sourceContent = levelText;
        this.time = signatureText;
    }
}
