/*
 * Holds the views of a user level screen: an avatar widget, a gender and age widget, a progress
 * bar, a level table, text lines and two level widgets. Each kept view is stored in public final
 * fields set once by the constructor. Three extra names used by the level screen point at views
 * already held here, so a change made through either name acts on one widget.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.level.LevelTable;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

/**
 * 包装界面对象
 */
public final class UserProfileHolder {

    /**
     * 最外层根局部
     */
    public final ConstraintLayout rootLayout;

    /**
     * 圆形头像界面
     */
    public final AvatarWidget avatarWidget;
    /**
     * 性别，年龄
     */
    public final GenderAgeWidget genderAgeWidget;
    public final ProgressBar progressBar;
    public final ImageView badgeImage;

    public final LevelTable levelTable;

    public final TextView nameText;
    public final TextView bioText;
    public final TextView ageText;

    public final TextView locationText;
    public final TextView distanceText;
    public final UserLevelWidget levelWidget;
    /**
     * vipLevelWidget comes from its own argument; only levelWidget gets the currentLevelWidget
     * name.
     */
    public final UserLevelWidget vipLevelWidget;

    /** The names the level screen uses: the back button, the current level badge and the next level text. */
    public final ImageView ivBack;
    public final UserLevelWidget currentLevelWidget;
    public final TextView nextLevelText;

    /**
     * Arguments are grouped by type, and many neighbouring ImageViews and TextViews share a type.
     * A swapped argument still compiles, so match arguments by position.
     */
    public UserProfileHolder(ConstraintLayout rootLayout, AvatarWidget avatarWidget, CardView cardView, GenderAgeWidget genderAgeWidget,
            ProgressBar progressBar, ImageView badgeImage, ImageView avatarFrame,
            ImageView badgeFrame, ImageView shareImage, ImageView cancelImage,
            ImageView coverImage, LevelTable levelTable, TextView nameText, TextView bioText,
            TextView ageText, TextView tagText, TextView titleText, TextView subtitleText,
            TextView dateText, TextView statusText, TextView locationText,
            TextView footerText, TextView hintText, TextView extraText,
            TextView linkText, TextView priceText, TextView distanceText,
            UserLevelWidget levelWidget, UserLevelWidget vipLevelWidget
    ) {
        this.rootLayout = rootLayout;
        this.avatarWidget = avatarWidget;
        this.genderAgeWidget = genderAgeWidget;
        this.progressBar = progressBar;
        this.badgeImage = badgeImage;
        this.levelTable = levelTable;
        this.nameText = nameText;
        this.bioText = bioText;
        this.ageText = ageText;
        this.locationText = locationText;
        this.distanceText = distanceText;
        this.levelWidget = levelWidget;
        this.vipLevelWidget = vipLevelWidget;
        // The back button is the same ImageView as badgeImage.
        this.ivBack = badgeImage;
        this.currentLevelWidget = levelWidget;
        // nextLevelText and bioText are the same TextView, so text set for the next level replaces
        // the bio text.
        this.nextLevelText = bioText;
    }
}
