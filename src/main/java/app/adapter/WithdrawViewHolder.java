/*
 * Holds the view binding of one withdraw record row and uses the binding's root layout as the item
 * view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.OrderItemBinding;

public final class WithdrawViewHolder extends RecyclerView.ViewHolder {
    public final OrderItemBinding binding;

    public WithdrawViewHolder(OrderItemBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
