/*
 * Holds the views of a screen built around a CoordinatorLayout with an app bar and header: frames,
 * avatar images, text lines, a level widget, dividers, a list and two pagers, all kept in public
 * final fields set once by the constructor. The constructor's argument order differs from the
 * field order, and several arguments land in fields under other names. To see which view a field
 * holds, match it by position against the constructor, not by its name.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.zp.hotchat.widget.layout.TouchableViewPager;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

@SuppressWarnings("unused")
public final class MainHolder {

    public final CoordinatorLayout coordinator;
    /**
     * 上部分工具条
     */
    public final AppBarLayout appBar;
    public final LinearLayout leftContainer;
    public final GenderAgeWidget genderAgeWidget;
    /**
     * 上面的头信息
     */
    public final ConstraintLayout headerLayout;
    public final FrameLayout topFrame;
    public final LKSwitchBar switchBar;
    public final ImageView avatarImage;
    /**
     * Filled from the avatarFrame argument.
     */
    public final ImageView closeImage;
    /**
     * Filled from the badgeFrame argument.
     */
    public final ImageView shareImage;

    /**
     * The four shaped avatars are kept in the same order as the arguments, avatarOne through
     * avatarFour.
     */
    public final ShapedImageView avatarOne;
    public final ShapedImageView avatarTwo;
    public final ShapedImageView avatarThree;
    public final ShapedImageView avatarFour;
    public final View dividerOne;
    public final View dividerTwo;
    public final UserLevelWidget levelWidget;
    /**
     * 中间的局部
     */
    public final FrameLayout middleFrame;
    /**
     * 主要标题
     */
    public final TextView titleText;
    /**
     * 子标题
     */
    public final TextView subtitleText;
    /**
     * Holds the classText argument.
     */
    public final TextView nameText;
    /**
     * 描述
     */
    public final TextView descText;
    /**
     * priceText holds the sjaText argument and countText holds titleThree; descText holds tagText.
     */
    public final TextView priceText;
    public final TextView countText;
    public final RecyclerView recyclerList;
    /**
     * 底部框局部
     */
    public final FrameLayout bottomFrame;
    public final ViewPager2 viewPager;
    public final ImageView coverImage;
    public final ImageView backImage;
    public final ShadowLayout shadowLayout;
    /**
     * pager is the custom TouchableViewPager and viewPager is the androidx ViewPager2; both are
     * kept.
     */
    public final TouchableViewPager pager;

    /**
     * Arguments come grouped by widget type (layouts, images, lists, switch bar, text views)
     * rather than in field order; several neighbouring arguments share a type, so a swap still
     * compiles without any error.
     */
    public MainHolder(CoordinatorLayout coordinator,
            AppBarLayout appBar, ConstraintLayout headerLayout, FrameLayout topFrame,
            FrameLayout middleFrame, FrameLayout bottomFrame, ShadowLayout shadowLayout,
            GenderAgeWidget genderAgeWidget, ImageView avatarImage,
            ImageView coverImage, ImageView backImage, LinearLayout leftContainer,
            LinearLayout rightContainer, RecyclerView recyclerList, ShapedImageView avatarOne,
            ShapedImageView avatarTwo, ShapedImageView avatarThree, ShapedImageView avatarFour,
            LKSwitchBar switchBar, ImageView avatarFrame, ImageView badgeFrame,
            TextView titleText, TextView subtitleText, TextView classText, TextView tagText,
            TextView sjaText, TextView titleThree, UserLevelWidget levelWidget,
            View dividerOne, View dividerTwo, TouchableViewPager pager, ViewPager2 viewPager) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.topFrame = topFrame;
        this.middleFrame = middleFrame;
        this.bottomFrame = bottomFrame;
        this.shadowLayout = shadowLayout;
        this.genderAgeWidget = genderAgeWidget;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.backImage = backImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.recyclerList = recyclerList;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarFour = avatarFour;
        this.switchBar = switchBar;
        this.closeImage = avatarFrame;
        this.shareImage = badgeFrame;
        this.titleText = titleText;
        this.nameText = classText;
        this.subtitleText = subtitleText;
        this.descText = tagText;
        this.priceText = sjaText;
        this.countText = titleThree;
        this.levelWidget = levelWidget;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.pager = pager;
        this.viewPager = viewPager;
    }

    /**
     * Declared after the constructor, yet as a final field it still has to be assigned exactly
     * once there, which happens next to leftContainer.
     */
    public final LinearLayout rightContainer;
}
