/*
 * Wraps an online-duration binding as a RecyclerView row, using its root cast to ConstraintLayout
 * as the item view and keeping the binding.
 */
package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.online.OnlineDurationBinding;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public final OnlineDurationBinding widget;

    public WidgetViewHolder(OnlineDurationBinding widget) {
        super((ConstraintLayout) widget.root);
        this.widget = widget;
    }
}
