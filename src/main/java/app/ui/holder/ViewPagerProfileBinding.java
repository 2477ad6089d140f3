/*
 * Holds the views of a panel rooted in a FrameLayout: a ViewPager2, a switch bar, a level widget,
 * a progress bar, several texts and an EmptyPackageBinding include. The objects are exposed twice,
 * once under neutral names such as nameText or loadingBar and again under the names a gift list
 * popup reads, such as tvCoinNum or levelProgressView. Each second name holds one of the
 * constructor's view arguments, so text, visibility or listeners set through one name are seen
 * through the other.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

public final class ViewPagerProfileBinding {
    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView descText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final UserLevelWidget levelWidget;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final LKSwitchBar switchBar;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final layouts.EmptyPackageBinding headerBinding;

    /** The names the gift list popup uses (views of its layout in id order). */
    public final FrameLayout root;
    public final layouts.EmptyPackageBinding emptyPackage;
    public final ImageView btnOpenPackage;
    public final ImageView ivDropdownSmall;
    public final LinearLayout flContent;
    public final LinearLayout flLevelInfo;
    public final LinearLayout llPackage;
    public final ProgressBar levelProgressView;
    public final ViewPager2 vp;
    public final TextView tvCoinNum;
    public final TextView tvExpNotice;
    public final TextView tvGiftCount;
    public final TextView tvLevelExp;
    public final TextView tvPackage;
    public final TextView tvSend;
    /** The gift count text under the name the count callbacks use (GiftCountCallback). */
    public final TextView tvCombo;
    /** The backpack panel under the name the close step uses (ResultSubscriber kind 7). */
    public final LinearLayout layoutTip;

    /**
     * Arguments must come in this fixed order. The six TextViews run name, age, title, subtitle,
     * level, desc, and swapping two of them still compiles while sending a popup name to a
     * different view.
     */
    public ViewPagerProfileBinding(@NonNull FrameLayout rootView,
                                   @NonNull layouts.EmptyPackageBinding headerBinding,
                                   @NonNull ImageView avatarImage,
                                   @NonNull ImageView backgroundImage,
                                   @NonNull LinearLayout contentLayout,
                                   @NonNull LinearLayout actionContainer,
                                   @NonNull LinearLayout infoContainer,
                                   @NonNull LKSwitchBar switchBar,
                                   @NonNull ProgressBar loadingBar,
                                   @NonNull TextView nameText,
                                   @NonNull TextView ageText,
                                   @NonNull TextView titleText,
                                   @NonNull TextView subtitleText,
                                   @NonNull TextView levelText,
                                   @NonNull TextView descText,
                                   @NonNull UserLevelWidget levelWidget,
                                   @NonNull View dividerView,
                                   @NonNull ViewPager2 viewPager) {
        this.rootFrame = rootView;
        this.headerBinding = headerBinding;
        this.actionContainer = actionContainer;
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.descText = descText;
        this.dividerView = dividerView;
        this.infoContainer = infoContainer;
        this.levelText = levelText;
        this.levelWidget = levelWidget;
        this.loadingBar = loadingBar;
        this.nameText = nameText;
        this.switchBar = switchBar;
        this.ageText = ageText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.root = rootView;
        // emptyPackage is the same include object as headerBinding.
        this.emptyPackage = headerBinding;
        // btnOpenPackage is the avatarImage view and ivDropdownSmall is the backgroundImage view.
        this.btnOpenPackage = avatarImage;
        this.ivDropdownSmall = backgroundImage;
        // flContent is the only field that keeps the contentLayout argument. flLevelInfo is
        // actionContainer and llPackage is infoContainer.
        this.flContent = contentLayout;
        this.flLevelInfo = actionContainer;
        this.llPackage = infoContainer;
        // levelProgressView is the loadingBar ProgressBar.
        this.levelProgressView = loadingBar;
        this.vp = viewPager;
        // The texts map as follows: tvCoinNum is nameText, tvExpNotice is ageText, tvGiftCount is
        // titleText, tvLevelExp is subtitleText, tvPackage is levelText and tvSend is descText.
        this.tvCoinNum = nameText;
        this.tvExpNotice = ageText;
        this.tvGiftCount = titleText;
        this.tvLevelExp = subtitleText;
        this.tvPackage = levelText;
        this.tvSend = descText;
        // tvCombo is titleText again, so tvGiftCount and tvCombo are one view, and a count set
        // through either name replaces the other.
        this.tvCombo = titleText;
        // layoutTip is infoContainer, the same object as llPackage, so hiding layoutTip also hides
        // llPackage.
        this.layoutTip = infoContainer;
    }
}
