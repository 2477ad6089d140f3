/*
 * Holds a date row's ChatMessageBinding along with the date list that DateClickListener forwards;
 * currentDate starts empty and is sent as the selected date.
 */
package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ChatMessageBinding;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public final ChatMessageBinding binding;
    public final String[] dateList;
    public String currentDate = "";

    public DateViewHolder(ChatMessageBinding chatMessageBinding, String[] dateList) {
        super((ConstraintLayout) chatMessageBinding.rootLayout);
        this.binding = chatMessageBinding;
        this.dateList = dateList;
    }
}
