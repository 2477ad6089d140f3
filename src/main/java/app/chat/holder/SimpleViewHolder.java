/*
 * Holds a list row view for a RecyclerView adapter and exposes that same root view as contentView.
 */
package app.chat.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    
    public final View contentView;
    
    public SimpleViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.contentView = itemView;
    }
    
}
