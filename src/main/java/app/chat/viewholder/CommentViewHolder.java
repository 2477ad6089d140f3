/*
 * Holds the views of one comment row and switches it between a collapsed and an expanded layout.
 * The view fields are public and nullable, filled in by whoever creates the holder, and
 * setExpanded is the only method that changes what they show.
 */
package app.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.entity.CommentInfo;

import app.callbacks.ActionRunnable;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;

    @Nullable
    public CommentInfo comment;
    @Nullable
    public ViewGroup collapsedGroup;
    @Nullable
    public ViewGroup expandedGroup;
    @Nullable
    public View replyContainer;
    @Nullable
    public ImageView avatarImage;
    @Nullable
    public TextView contentText;
    @Nullable
    public CommentFilter repliedUserHolder;
    @Nullable
    public ImageView arrowIcon;
    public boolean expanded;
    public boolean selected;
    public final View rootView;

    public CommentViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * Predicate over a comment; repliedUserHolder is typed with it.
     */
    public interface CommentFilter {
        boolean filter(CommentInfo comment);
    }

    public final void setExpanded(boolean z) {
        // Acts only on an actual change, so repeating the current state neither toggles visibility
        // nor posts another runnable.
        if (expanded != z) {
            expanded = z;
            if (collapsedGroup != null) {
                collapsedGroup.setVisibility(z ? View.GONE : View.VISIBLE);
            }
            if (expandedGroup != null) {
                expandedGroup.setVisibility(z ? View.VISIBLE : View.GONE);
            }
            if (arrowIcon != null) {
                // Posted to the arrow view, so it runs later on the UI thread rather than
                // immediately.
                arrowIcon.post(new ActionRunnable(this, 15));
            }
        }
    }
}
