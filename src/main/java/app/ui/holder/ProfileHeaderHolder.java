package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class ProfileHeaderHolder {

    /**
     * 最外层根局部
     */
    public final ConstraintLayout rootLayout;

    public final ImageView avatarImage;
    public final LinearLayout infoContainer;
    /**
     * 列表界面
     */
    public final RecyclerView recyclerList;
    /**
     * Holds the ShapedImageView argument avatarTwo, not the ImageView argument named coverImage.
     */
    public final ShapedImageView coverImage;

    public final TextView nameText;
    /**
     * 个人简介
     */
    public final TextView bioText;
    public final TextView levelText;
    public final TextView followText;

    /** The names the gift wall screen uses: the root, the title row and the owner's nickname. */
    public final ConstraintLayout rootView;
    public final LinearLayout llTitle;
    public final TextView nicknameView;

    /**
     * Arguments go into fields under other names: avatarFrame as avatarImage, level as
     * infoContainer, avatarTwo as coverImage, titleText as nameText, nameText as nicknameView,
     * descText as levelText and priceText as followText.
     */
    public ProfileHeaderHolder(ConstraintLayout rootLayout, Guideline badgeFrame,
            ImageView avatarFrame, ImageView coverImage,
            ImageView statusImage, LinearLayout level, RecyclerView recyclerList,
            ShapedImageView avatarTwo,
            TextView titleText,
            TextView nameText, TextView bioText,
            TextView descText, TextView priceText, TextView countText, TextView hintText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarFrame;
        this.infoContainer = level;
        this.recyclerList = recyclerList;
        this.coverImage = avatarTwo;
        this.nameText = titleText;
        this.bioText = bioText;
        this.levelText = descText;
        this.followText = priceText;
        this.rootView = rootLayout;
        this.llTitle = level;
        this.nicknameView = nameText;
    }
}
