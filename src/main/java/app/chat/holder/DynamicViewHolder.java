/*
 * Holds a RecyclerView row's root view plus public name, time, content, location and avatar slots,
 * which the constructor leaves null for callers to assign.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DynamicViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;
    public TextView locationText;
    public ImageView avatarView;


    public DynamicViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

    }

}
