/*
 * Plain row holder that keeps the view under two names. The icon and text view fields start null,
 * and nothing here assigns them.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class TextRowHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final View itemView;
    /** The row view under the name the list adapters use. */
    public final View rootView;

    @Nullable
    public ImageView iconView;

    @Nullable
    public TextView titleView;
    @Nullable
    public TextView subtitleView;

    @Nullable
    public TextView valueView;
    @Nullable
    public TextView tagView;

    /**
     * Only stores the row view; no child views are looked up here.
     */
    public TextRowHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.itemView = itemView;
    }
}
