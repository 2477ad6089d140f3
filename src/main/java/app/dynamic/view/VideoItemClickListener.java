/*
 * Routes debounced clicks on a video item button's child views to the button's action listener.
 */
package app.dynamic.view;

import android.view.View;

import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import kotlin.jvm.internal.Intrinsics;
import app.popup.DebouncedClickListener;

public final class VideoItemClickListener extends DebouncedClickListener {
    public final VideoItemBtn itemButton;

    public VideoItemClickListener(VideoItemBtn videoItemBtn) {
        this.itemButton = videoItemBtn;
    }

    @Override // app.popup.DebouncedClickListener
    public final void onSingleClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A click on the image opens the item, and a click on the delete icon deletes it. Both
        // calls pass the button's media id and path. Clicks on any other view, or clicks when no
        // action listener is set, are ignored.
        if (Intrinsics.areEqual(v, this.itemButton.getMItemImage())) {
            VideoItemBtn.ActionListener mAction = this.itemButton.getMAction();
            if (mAction != null) {
                mAction.onItemClick(this.itemButton, this.itemButton.getMMediaId(), this.itemButton.getMItemPath());
            }
        } else if (Intrinsics.areEqual(v, this.itemButton.getMDelImage())) {
            VideoItemBtn.ActionListener mAction2 = this.itemButton.getMAction();
            if (mAction2 != null) {
                mAction2.onDelete(this.itemButton, this.itemButton.getMMediaId(), this.itemButton.getMItemPath());
            }
        }
    }
}
