/*
 * Base RecyclerView adapter that reports its size from the itemCount field and routes every
 * data-change notification to the abstract onDataChanged. When attached to a grid, positions of
 * view type -1 take the whole row and all others take one span. The loading flag is kept for
 * subclasses through setLoading and isLoading.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadingGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean loading;
    /**
     * This is the value getItemCount reports; nothing in this class updates it, so subclasses have
     * to set it.
     */
    public int itemCount;
    public int pageSize = 10;

    public LoadingGridAdapter() {
        // Registered once, at construction: change, payload change, insert, move and remove
        // notifications all end in onDataChanged after the default handling.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                super.onChanged();
                LoadingGridAdapter.this.onDataChanged();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int count) {
                super.onItemRangeChanged(positionStart, count);
                LoadingGridAdapter.this.onDataChanged();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int count, Object payload) {
                super.onItemRangeChanged(positionStart, count, payload);
                LoadingGridAdapter.this.onDataChanged();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int positionStart, int count) {
                super.onItemRangeInserted(positionStart, count);
                LoadingGridAdapter.this.onDataChanged();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeMoved(int fromPosition, int toPosition, int count) {
                super.onItemRangeMoved(fromPosition, toPosition, count);
                LoadingGridAdapter.this.onDataChanged();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int positionStart, int count) {
                super.onItemRangeRemoved(positionStart, count);
                LoadingGridAdapter.this.onDataChanged();
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the layout manager is a GridLayoutManager at attach
        // time; other layouts are left alone.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        // Items of view type -1 span the full row
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // With a span count of 3, a type -1 position takes 3 spans and any other position
                // takes 1.
                return LoadingGridAdapter.this.getItemViewType(position) == -1 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Delegates to the default, which returns 0, so no position is type -1 unless a subclass
        // overrides this.
        return super.getItemViewType(i);
    }

    public abstract void onDataChanged();

    public final void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
        }
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
