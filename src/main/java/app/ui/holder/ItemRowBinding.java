/*
 * Keeps the frame, image, caption and divider of an item row in final fields for callers to reach.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemRowBinding {
    public final FrameLayout frame;

    public final ImageView image;

    public final TextView caption;

    public final View divider;

    /**
     * divider is typed as a plain View, so any view class the layout uses there is accepted.
     */
    public ItemRowBinding(FrameLayout frame, ImageView image, LinearLayout linear, TextView caption, View divider) {
        this.frame = frame;
        this.image = image;
        this.caption = caption;
        this.divider = divider;
    }
}
