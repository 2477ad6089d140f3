package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a month header row of the withdraw list (a TextView built in code).
 */
public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
