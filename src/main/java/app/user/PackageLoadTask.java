/*
 * Reads one page of package items from PackageCache without a network call and emits it as a list.
 * When the entry for pageKey is fresh, it emits a slice of the cached list; otherwise it empties
 * the cached list and emits an empty list.
 */
package app.user;

import com.zp.hotchat.entity.PackageItem;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import util.ListUtils;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class PackageLoadTask implements reactive.PopupClickListener {
    public final int page;
    public final PackageCache cache;
    public final int pageKey;
    public final int pageSize;

    public PackageLoadTask(int page, PackageCache cache, int pageKey, int pageSize) {
        this.page = page;
        this.cache = cache;
        this.pageKey = pageKey;
        this.pageSize = pageSize;
    }

    @Override
    public final void subscribe(rx.Emitter emitter) {
        Intrinsics.checkNotNullParameter(cache, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "it");
        // Measured in seconds, to match the lastUpdatedSec written by PackageStoreRunnable.
        long nowSec = (new Date()).getTime() / 1000L;
        int fallbackSize = 0;
        int pageOffset = 0;
        // Page 0, page 1 and negative pages all map to offset 0, so any page below 2 is served as
        // the first page.
        if (page > 1) {
            pageOffset = page - 1;
        }

        PackageCache.PackageTotalCache totalCache = cache.totalsByPage.get(pageKey);
        if (totalCache == null) {
            // A missing entry gets a total of -1, so it falls into the stale branch below.
            totalCache = new PackageCache.PackageTotalCache(0, 0L, 3);
        }

        List result;
        // cached items are served for up to 180 seconds
        if (totalCache.total != -1 && nowSec - totalCache.lastUpdatedSec <= 180L) {
            List<PackageItem> items = cache.itemsByPage.get(pageKey);
            // Exclusive end of the slice, cut back to the list size. With page 3 and pageSize 20
            // the range is 40 until 60; if only 50 items are cached, it becomes 40 until 50.
            int end = (pageOffset + 1) * pageSize;
            if (end > (items == null ? 0 : items.size())) {
                end = items != null ? items.size() : fallbackSize;
            }

            if (items == null) {
                result = null;
            } else {
                result = ListUtils.subList(items, RangesKt.until(pageOffset * pageSize, end));
            }

            if (result == null) {
                result = CollectionsKt.emptyList();
            }
        } else {
            List<PackageItem> items = cache.itemsByPage.get(pageKey);
            if (items != null) {
                // Clearing in place empties the same list object that itemsByPage still holds,
                // rather than removing the key.
                items.clear();
            }

            result = CollectionsKt.emptyList();
        }

        ((app.coin.CoinListeners.CoinItemListener) emitter).onValue(result);
    }
}
