/*
 * Holds a detail row's DetailBinding, using its container layout as the item view so the binding's
 * views can be reached from the holder.
 */
package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.DetailBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final DetailBinding binding;

    public ItemViewHolder(DetailBinding detailBinding) {
        super((ConstraintLayout) detailBinding.container);
        this.binding = detailBinding;
    }
}
