/*
 * Base RecyclerView adapter for paged lists that keep their rows in dataList and may show one
 * extra footer row after them. An observer registered in the constructor recomputes the cached
 * itemCount from getDataList2 after each change notification. getItemCount and getItemViewType
 * read that cache to place the footer at position itemCount with view type -1. Subclasses
 * implement loadData and feed rows through appendItems, which changes the list and then picks
 * matching notify calls through notifyDataRange. setLoading refreshes the footer through
 * updateFooter only when the flag really changes.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ResultSubscriber;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import text.MainHandler;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<T> dataList = new ArrayList<>();
    public boolean hasFooter;
    public boolean isLoading;
    /**
     * Cached row count, refreshed only when a notify call reaches the observer, so changing
     * dataList without notifying leaves getItemCount and the footer position stale.
     */
    public int itemCount;
    /**
     * Starts at 1; the base class never changes it.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * Every callback the observer overrides does the same thing, so full changes, range changes
     * with or without payload, inserts, moves and removals all resync itemCount.
     */
    public BaseListAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                super.onChanged();
                BaseListAdapter.this.updateItemCount();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                BaseListAdapter.this.updateItemCount();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                BaseListAdapter.this.updateItemCount();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                BaseListAdapter.this.updateItemCount();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                BaseListAdapter.this.updateItemCount();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                BaseListAdapter.this.updateItemCount();
            }
        });
    }

    /**
     * Calls loadData with the given sort and refresh flag and always a null callback; the
     * function, int and Object arguments are not passed on.
     */
    public static void loadDataDefault(BaseListAdapter baseListAdapter, String str, boolean z, Function1 function, int i, Object obj) {
        baseListAdapter.loadData(str, z, null);
    }

    public abstract void loadData(String sort, boolean refresh, Function1<? super Integer, Unit> callback);

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int i = this.itemCount;
        // With a footer the count is one more than the rows, e.g. 20 rows give 21, with the footer
        // at position 20.
        return this.hasFooter ? i + 1 : i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only the footer position gets -1; rows, and every position when hasFooter is false, get
        // the default type from super.
        return (!this.hasFooter || position != this.itemCount) ? super.getItemViewType(position) : -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once at attach time, so a GridLayoutManager must already be
        // set for the span lookup to be installed.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // the footer spans the whole row
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    // With a span count of 3 the footer takes 3 spans and each row takes 1.
                    return BaseListAdapter.this.getItemViewType(position) == -1 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    public ArrayList<T> getDataList2() {
        return this.dataList;
    }

    /**
     * Goes through getDataList2 so a subclass override of that method governs this accessor too.
     */
    public ArrayList<T> getDataList() {
        return getDataList2();
    }

    public void updateItemCount() {
        this.itemCount = getDataList2().size();
    }

    public final void setLoading(boolean loading) {
        if (this.isLoading != loading) {
            this.isLoading = loading;
            updateFooter(loading);
        }
    }

    /**
     * The base version posts a ResultSubscriber built from this adapter and 6 through
     * MainHandler.post rather than notifying in place; subclasses may override it.
     */
    public void updateFooter(boolean isLoading) {
        MainHandler.post(new ResultSubscriber(this, 6));
    }

    /**
     * oldSize is the row count before the change and insertedSize the number of new rows; with
     * isSet they replaced the old rows, otherwise they were appended. Replacing 10 rows with 4
     * reports 0-3 changed and 6 removed at 4; replacing 4 with 10 reports 0-3 changed and 6
     * inserted at 4; replacing 5 with 5 reports 0-4 changed; appending 5 to 10 inserts 5 at 10.
     */
    public final void notifyDataRange(int oldSize, int insertedSize, boolean isSet) {
        if (isSet) {
            if (oldSize > insertedSize) {
                if (insertedSize <= 0) {
                    notifyItemRangeRemoved(insertedSize, oldSize - insertedSize);
                    return;
                } else {
                    notifyItemRangeChanged(0, insertedSize);
                    notifyItemRangeRemoved(insertedSize, oldSize - insertedSize);
                    return;
                }
            }
            if (oldSize < insertedSize) {
                if (oldSize > 0) {
                    notifyItemRangeChanged(0, oldSize);
                }
                // Only the surplus beyond the shared prefix is new, so the insert below starts at
                // oldSize.
                insertedSize -= oldSize;
            } else if (oldSize <= 0) {
                return;
            } else {
                notifyItemRangeChanged(0, oldSize);
                return;
            }
        } else if (insertedSize <= 0) {
            return;
        }
        notifyItemRangeInserted(oldSize, insertedSize);
    }

    public void appendItems(T[] dataList, boolean isSet) {
        // Read before the clear so notifyDataRange still gets the old count when isSet replaces
        // the list.
        int size = getDataList2().size();
        if (isSet) {
            getDataList2().clear();
        }
        for (T t : dataList) {
            getDataList2().add(t);
        }
        notifyDataRange(size, dataList.length, isSet);
    }

    // The name the wallet pages call (Kotlin's default-arguments form of loadData).
    public static void loadData$default(BaseListAdapter baseListAdapter, String str, boolean z, Function1 function, int i, Object obj) {
        loadDataDefault(baseListAdapter, str, z, function, i, obj);
    }
}
