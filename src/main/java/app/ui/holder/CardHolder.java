/*
 * Groups a card's root frame, icon, title text and one divider view into public final fields, each
 * set once by the constructor.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包装界面对象
 */
public final class CardHolder {

    /**
     * 最外层根局部
     */
    public final FrameLayout rootFrame;

    public final ImageView iconImage;
    public final TextView titleText;
    public final View dividerView;

    public CardHolder(FrameLayout rootFrame, ImageView iconImage,
            LinearLayout footerLayout, TextView titleText, View dividerTwo) {
        this.rootFrame = rootFrame;
        this.iconImage = iconImage;
        this.titleText = titleText;
        // dividerView holds the view passed as dividerTwo, so code reading dividerView works on
        // that view.
        this.dividerView = dividerTwo;
    }
}
