/*
 * Holds a room header's views in final fields set once by the constructor: cover and badge images,
 * a shaped avatar, gender-age and level widgets, and name, id and host texts. A second set of
 * fields gives the follow list adapter its own names for the same objects, so one binding serves
 * both screens.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

/**
 * 房间头部绑定
 */
public final class RoomHeaderBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ShapedImageView avatarView;
    @NonNull
    public final GenderAgeWidget genderAge;
    @NonNull
    public final UserLevelWidget levelWidget;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView hostText;

    /** The names the follow list adapter uses for these views. */
    public final ImageView ivAction;
    public final ShapedImageView ivAvatar;
    public final GenderAgeWidget sexAgeView;
    public final UserLevelWidget levelView;
    public final TextView tvCountry;
    public final TextView tvNickname;
    public final TextView tvSignature;

    /**
     * Arguments are grouped by type rather than by field order: genderAge comes before the images
     * and levelWidget comes last. The three TextViews are matched only by position, so their order
     * must be kept.
     */
    public RoomHeaderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout headerFrame,
            @NonNull GenderAgeWidget genderAge,
            @NonNull ImageView coverImage,
            @NonNull ImageView badgeImage,
            @NonNull ShapedImageView avatarView,
            @NonNull TextView nameText,
            @NonNull TextView idText,
            @NonNull TextView hostText,
            @NonNull UserLevelWidget levelWidget) {
                this.rootLayout = rootLayout;
        this.genderAge = genderAge;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.idText = idText;
        this.hostText = hostText;
        this.levelWidget = levelWidget;
        // The mapping is ivAction to badgeImage, ivAvatar to avatarView, sexAgeView to genderAge,
        // levelView to levelWidget, tvCountry to nameText, tvNickname to idText and tvSignature to
        // hostText. Writing through either name changes the same view.
        this.ivAction = badgeImage;
        this.ivAvatar = avatarView;
        this.sexAgeView = genderAge;
        this.levelView = levelWidget;
        this.tvCountry = nameText;
        this.tvNickname = idText;
        this.tvSignature = hostText;
    }
}
