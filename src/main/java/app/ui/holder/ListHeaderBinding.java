/*
 * Holds a header list's root, the included header binding, an icon and the recycler view, with the
 * include and the list each under two names.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import layouts.HeaderBinding;

public final class ListHeaderBinding {
    public final LinearLayout root;

    public final HeaderBinding adapter;

    public final ImageView icon;

    public final RecyclerView recycler;

    /** The names the withdraw list's refresh task uses: the reload include and the list. */
    public final HeaderBinding emptyState;
    public final RecyclerView list;

    /**
     * emptyState is the same HeaderBinding object as adapter, and list the same RecyclerView as
     * recycler, so setting an adapter or data through list affects recycler too.
     */
    public ListHeaderBinding(LinearLayout root, HeaderBinding adapter, ImageView icon, LinearLayout linear, RecyclerView recycler, TextView text) {
        this.root = root;
        this.adapter = adapter;
        this.icon = icon;
        this.recycler = recycler;
        this.emptyState = adapter;
        this.list = recycler;
    }
}
