/*
 * Handles the response that carries the total package count. It works out how many pages the
 * package widget needs and grows the widget's page list with empty slots to match. The pager and
 * its indicator are refreshed only when the page count changes. Finally it reports the received
 * item count and the total to the widget's listener, if one is set.
 */
package app.gift.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;
import com.zp.hotchat.widget.gift.PackageGroupWidget;

import java.util.Objects;

import io.reactivex.disposables.Disposable;

import io.reactivex.SingleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for when the total package count is successfully fetched.
 */
public final class PackageCountCallback implements SingleObserver
{
    public final PackageGroupWidget groupWidget;

    public PackageCountCallback(PackageGroupWidget groupWidget)
    {
        this.groupWidget = groupWidget;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onSuccess(Object t) {
        PackageResponse packageResponse = (PackageResponse) t;
        Intrinsics.checkNotNullParameter(packageResponse, "t");
        final PackageGroupWidget gv = this.groupWidget;
        packageResponse.getPackageItems();
        final int totalCount = packageResponse.getTotal();
        Objects.requireNonNull(gv);

        int newPageCount;
        if (totalCount >= 0) {
            // Rounds up, so a total of 25 with a page size of 10 gives 3 pages; a negative total
            // keeps the current page count.
            newPageCount = (int) Math.ceil((double) totalCount / gv.pageSize);
        } else {
            newPageCount = gv.pageCount;
        }

        // pad the page list with empty slots up to the new page count
        int i = gv.packageItemsPages.size();
        // The list only grows here and never shrinks, so it can hold more slots than the new page
        // count.
        while (i < newPageCount) {
            ++i;
            gv.packageItemsPages.add(null);
        }

        if (newPageCount != gv.pageCount) {
            gv.pageCount = newPageCount;
            RecyclerView.Adapter adapter = gv.getMViewPager().getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // After the adapter is told to rebuild, the pager moves back to the stored current
            // page with a smooth scroll.
            gv.getMViewPager().setCurrentItem(gv.currentPage, true);
            gv.updateIndicatorWidth();
        }

        PackageGroupWidget.PackageGroupListener listener = this.groupWidget.getAction();
        if (listener != null) {
            PackageItem[] items = packageResponse.getPackageItems();
            listener.onPageChanged(items == null ? 0 : items.length, packageResponse.getTotal());
        }
    }
}
