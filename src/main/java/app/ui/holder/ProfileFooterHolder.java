/*
 * Gives one holder type to two layouts that put the same kinds of views in different containers.
 * Each constructor fills every final field. Fields whose view type differs between the two layouts
 * are typed Object, and layoutMode records which constructor ran, so readers know how to cast
 * those fields. Both constructors point the alias names at matching views, so code that uses only
 * the aliases works with either layout without checking which one it has.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

/**
 * Shared by two layouts; layoutMode tells which constructor filled it (0 or 1).
 * The Object fields hold a different view type depending on the layout.
 */
public final class ProfileFooterHolder {
    /**
     * Check this value before casting any Object field. With 0, accessoryView and the four rows
     * are ConstraintLayouts, and fifthItem and sixthItem are TextViews. With 1, accessoryView is
     * an ImageView, and the rows and both items are LinearLayouts. Casting to the other layout's
     * type throws ClassCastException.
     */
    public final int layoutMode;
    public final LinearLayout headerLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final Object accessoryView;
    public final LinearLayout footerLayout;
    public final Object firstRow;
    public final Object secondRow;
    public final Object thirdRow;
    public final Object fourthRow;
    public final Object fifthItem;
    public final Object sixthItem;
    public final ShapedImageView avatarImage;

    public final TextView captionText;
    public final TextView subCaptionText;
    public final TextView amountText;
    public final TextView rateText;
    public final TextView hintText;
    public final TextView buttonText;
    public final TextView linkText;
    public final TextView badgeText;
    public final TextView tipText;
    public final TextView footnoteText;

    /**
     * The names the profile edit and workbench screens use: root is the header layout, and
     * payloadA to payloadG are accessoryView, the four rows, fifthItem and sixthItem.
     */
    public final LinearLayout root;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadC;
    public final Object payloadD;
    public final Object payloadE;
    public final Object payloadF;
    public final Object payloadG;
    /**
     * Both constructors map these aliases the same way: ivAvatar to avatarImage, tvNickname to
     * linkText, tvOpenId to tipText, tvSex to hintText, tvBirthday to captionText and countryText
     * to amountText. Each alias is the same view object, not a copy.
     */
    public final ShapedImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvOpenId;
    public final TextView tvSex;
    public final TextView tvBirthday;
    public final TextView countryText;

    // Only set by the layoutMode 1 constructor.
    public Object dividerView;

    /**
     * Constructor for layout 0. It takes ConstraintLayouts for the accessory and the four rows and
     * TextViews for the fifth and sixth items. It never assigns the non-final dividerView, so that
     * field stays null.
     */
    public ProfileFooterHolder(
            LinearLayout headerLayout,
            ConstraintLayout accessoryView,
            ConstraintLayout firstRow,
            ConstraintLayout secondRow,
            ConstraintLayout thirdRow,
            ConstraintLayout fourthRow,
            ImageView leftIcon,
            ImageView rightIcon,
            LinearLayout footerLayout,
            ShapedImageView avatarImage,
            TextView titleLabel,
            TextView captionText,
            TextView subCaptionText,
            TextView amountText,
            TextView rateText,
            TextView hintText,
            TextView buttonText,
            TextView linkText,
            TextView badgeText,
            TextView tipText,
            TextView footnoteText,
            TextView fifthItem,
            TextView sixthItem,
            TextView trailingLabel
    ) {
        // This constant must match the argument types this constructor accepts, because readers
        // rely on 0 meaning the ConstraintLayout and TextView variant when they cast.
        this.layoutMode = 0;
        this.headerLayout = headerLayout;
        this.accessoryView = accessoryView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
        this.captionText = captionText;
        this.subCaptionText = subCaptionText;
        this.amountText = amountText;
        this.rateText = rateText;
        this.hintText = hintText;
        this.buttonText = buttonText;
        this.linkText = linkText;
        this.badgeText = badgeText;
        this.tipText = tipText;
        this.footnoteText = footnoteText;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.root = headerLayout;
        this.payloadA = accessoryView;
        this.payloadB = firstRow;
        this.payloadC = secondRow;
        this.payloadD = thirdRow;
        this.payloadE = fourthRow;
        this.payloadF = fifthItem;
        this.payloadG = sixthItem;
        this.ivAvatar = avatarImage;
        this.tvNickname = linkText;
        this.tvOpenId = tipText;
        this.tvSex = hintText;
        this.tvBirthday = captionText;
        this.countryText = amountText;
    }

    /**
     * Constructor for layout 1. The accessory is an ImageView, the rows and items are
     * LinearLayouts, and the trailing View argument fills dividerView. Both constructors take 24
     * arguments and differ only in their types, so the compiler chooses one from the static types
     * of the arguments. A call that passes a bare null in a position where the types differ can be
     * ambiguous and fail to compile.
     */
    public ProfileFooterHolder(
            LinearLayout headerLayout,
            ImageView leftIcon,
            ImageView rightIcon,
            ImageView accessoryView,
            LinearLayout footerLayout,
            LinearLayout firstRow,
            LinearLayout secondRow,
            LinearLayout thirdRow,
            LinearLayout fourthRow,
            LinearLayout fifthItem,
            LinearLayout sixthItem,
            ShapedImageView avatarImage,
            TextView titleLabel,
            TextView captionText,
            TextView subCaptionText,
            TextView amountText,
            TextView rateText,
            TextView hintText,
            TextView buttonText,
            TextView linkText,
            TextView badgeText,
            TextView tipText,
            TextView footnoteText,
            View dividerView
    ) {
        this.layoutMode = 1;
        this.headerLayout = headerLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.accessoryView = accessoryView;
        this.footerLayout = footerLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.avatarImage = avatarImage;
        this.captionText = captionText;
        this.subCaptionText = subCaptionText;
        this.amountText = amountText;
        this.rateText = rateText;
        this.hintText = hintText;
        this.buttonText = buttonText;
        this.linkText = linkText;
        this.badgeText = badgeText;
        this.tipText = tipText;
        this.footnoteText = footnoteText;
        this.dividerView = dividerView;
        // The aliases must keep the same roles as in the layout 0 constructor. Code that reads
        // only the aliases gets matching views in either mode only while the two mappings agree.
        this.root = headerLayout;
        this.payloadA = accessoryView;
        this.payloadB = firstRow;
        this.payloadC = secondRow;
        this.payloadD = thirdRow;
        this.payloadE = fourthRow;
        this.payloadF = fifthItem;
        this.payloadG = sixthItem;
        this.ivAvatar = avatarImage;
        this.tvNickname = linkText;
        this.tvOpenId = tipText;
        this.tvSex = hintText;
        this.tvBirthday = captionText;
        this.countryText = amountText;
    }
}
