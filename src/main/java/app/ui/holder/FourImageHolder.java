/*
 * Holds a root layout, four images and two text lines, and publishes each view a second time under
 * a gift-item name. Both names refer to the same view object, so a change made through either one
 * shows on the same widget.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class FourImageHolder {

    /**
     * 最外层根局部
     */
    public final ConstraintLayout rootLayout;

    /**
     * 第一张图片
     */
    public final ImageView imageOne;
    /**
     * 第二张图片
     */
    public final ImageView imageTwo;
    /**
     * 第三张图片
     */
    public final ImageView imageThree;
    /**
     * 第四张图片
     */
    public final ImageView imageFour;

    /**
     * Title 文本
     */
    public final TextView titleText;
    /**
     * Subtitle 的文本
     */
    public final TextView subtitleText;

    /** The names the gift item callbacks use (corner marks, cover, VIP mark, name, price). */
    public final ImageView ivCornerTl;
    public final ImageView ivCornerTr;
    public final ImageView ivCover;
    public final ImageView ivVip;
    public final TextView tvName;
    public final TextView tvPrice;

    /**
     * The argument order decides the aliases: imageOne becomes ivCornerTl, imageTwo ivCornerTr,
     * imageThree ivCover and imageFour ivVip.
     */
    public FourImageHolder(ConstraintLayout rootLayout,
            ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, ImageView imageFour,
            TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ivCornerTl = imageOne;
        this.ivCornerTr = imageTwo;
        this.ivCover = imageThree;
        this.ivVip = imageFour;
        // tvName and tvPrice are the same views as titleText and subtitleText.
        this.tvName = titleText;
        this.tvPrice = subtitleText;
    }
}
