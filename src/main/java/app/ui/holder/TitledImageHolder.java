/*
 * Holds a root frame with one image, a title and a subtitle, and also exposes the frame as root.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class TitledImageHolder {

    /**
     * 最外层根局部
     */
    public final FrameLayout rootFrame;
    /**
     * Filled from the starlightImage argument.
     */
    public final ImageView imageView;
    public final TextView titleText;
    /**
     * subTitle 文本
     */
    public final TextView subtitleText;
    /** The root under the name the VIP privilege widget uses. */
    public final FrameLayout root;


    public TitledImageHolder(FrameLayout rootFrame,
            ImageView starlightImage, TextView titleText,
            TextView subtitleText) {
        this.rootFrame = rootFrame;
        this.imageView = starlightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // root and rootFrame hold the same FrameLayout object.
        this.root = rootFrame;
    }
}
