package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatListAdapter;

/**
 * Keeps the adapter alongside the views; the linear and text arguments are accepted but not
 * stored.
 */
public final class ListHeaderBinding {
    public final LinearLayout root;

    public final ChatListAdapter adapter;

    public final ImageView icon;

    public final RecyclerView recycler;

    public ListHeaderBinding(LinearLayout root, ChatListAdapter adapter, ImageView icon, LinearLayout linear, RecyclerView recycler, TextView text) {
        this.root = root;
        this.adapter = adapter;
        this.icon = icon;
        this.recycler = recycler;
    }
}
