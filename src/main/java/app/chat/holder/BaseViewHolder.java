package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item view in a public field typed View, next to itemView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    // The same item view under the name the holders and adapters read.
    public final View rowView;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
        this.rowView = view;
    }
}
