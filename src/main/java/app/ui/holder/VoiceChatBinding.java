/*
 * Holds a photo picker, a divider and the root. The picker arrives as the cardView argument and is
 * stored as both imagePicker and photoGrid, so the two names refer to one widget. tagTv and
 * swipeContainer are not kept.
 */
package app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.dynamic.ChoseImageWidget;

public final class VoiceChatBinding {
    public final ChoseImageWidget imagePicker;
    public final View divider;
    public final LinearLayout root;

    /** The photo picker under the name the photo wall callbacks use. */
    public final ChoseImageWidget photoGrid;

    public VoiceChatBinding(LinearLayout root, ChoseImageWidget cardView, View divider, TextView tagTv, LinearLayout swipeContainer) {
        this.root = root;
        this.imagePicker = cardView;
        this.divider = divider;
        this.photoGrid = cardView;
    }
}
