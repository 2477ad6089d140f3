package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item view in a public field typed View, next to itemView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    /** The row view under the name the list adapters use. */
    public final View rowView;

    public BaseViewHolder(View view) {
        super(view);
        this.rowView = view;
        this.view = view;
    }
}
