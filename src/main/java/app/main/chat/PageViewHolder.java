package app.main.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.BasePage;

/**
 * Holds one BasePage; the adapter binds no data to it.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public PageViewHolder(BasePage view) {
        super(view);
    }
}
