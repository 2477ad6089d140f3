/*
 * Keeps the five views of a feed layout, each argument renamed to the field callers use. The
 * swipeContainer row is stored twice, as footer and as llTitle, so both names reach one
 * LinearLayout.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FeedBinding {
    public final ConstraintLayout root;
    public final ImageView cover;
    public final LinearLayout footer;
    public final RecyclerView feedList;
    public final TextView titleText;
    /** The title row under the name the notices screen uses. */
    public final LinearLayout llTitle;

    public FeedBinding(ConstraintLayout root, ImageView background, LinearLayout swipeContainer, RecyclerView uiMessage, TextView btnUploadContent) {
        this.root = root;
        this.cover = background;
        this.footer =  swipeContainer;
        // feedList is the list passed as uiMessage, and titleText is the TextView passed as
        // btnUploadContent.
        this.feedList = uiMessage;
        this.titleText = btnUploadContent;
        this.llTitle = swipeContainer;
    }
}
