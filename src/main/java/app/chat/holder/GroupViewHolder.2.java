package app.chat.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item view typed as ViewGroup, so callers need no cast.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup viewGroup;

    public GroupViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.viewGroup = viewGroup;
    }
}
