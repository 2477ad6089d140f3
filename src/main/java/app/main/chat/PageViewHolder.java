package app.main.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.BasePage;

/**
 * Holds one BasePage; the adapter binds no data to it.
 * Wraps one cached tab page, which serves as the holder's whole item view.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public PageViewHolder(BasePage view) {
        super(view);
    }
}
