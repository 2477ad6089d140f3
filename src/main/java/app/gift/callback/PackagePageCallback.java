/*
 * Fills one page of the package widget when that page's request returns, putting the items into
 * the view the widget gives for the stored page index. A response with no items, a view of another
 * type, or an error leaves the page unchanged.
 */
package app.gift.callback;

import android.view.View;

import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;
import com.zp.hotchat.widget.gift.PackageGroupWidget;
import com.zp.hotchat.widget.gift.PackagePageWidget;

import io.reactivex.disposables.Disposable;

import io.reactivex.SingleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for when an individual package page's data is successfully fetched.
 */
public final class PackagePageCallback implements SingleObserver
{
    public final PackageGroupWidget groupWidget;
    public final int pageIndex;

    public PackagePageCallback(PackageGroupWidget groupWidget, int index)
    {
        this.groupWidget = groupWidget;
        // The index is fixed at construction, so each instance fills a single page.
        this.pageIndex = index;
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
        PackageItem[] packageItems = packageResponse.getPackageItems();
        if (packageItems != null) {
            View v = this.groupWidget.obtainPageView(this.pageIndex);
            // Any view that is not a PackagePageWidget is skipped, because only that type is given
            // the items.
            if (v instanceof PackagePageWidget) {
                ((PackagePageWidget) v).setItems(packageItems);
            }
        }
    }

}
