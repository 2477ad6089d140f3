/*
 * Stores a fetched package response into PackageCache. It copies the response's items into the
 * given list, records that list and a freshly stamped PackageTotalCache under pageKey, then evicts
 * the "package_requesting" entry from CacheStore.
 */
package app.user;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;

import java.util.Date;
import java.util.List;

import app.util.CacheStore;
import util.ItemListSetter;
import kotlin.jvm.internal.Intrinsics;

public final class PackageStoreRunnable implements Runnable {
    public final List items;
    public final BaseResult result;
    public final PackageCache cache;
    public final int pageKey;
    public final PackageCache.PackageTotalCache totalCache;

    public PackageStoreRunnable(List items, BaseResult result, PackageCache cache, int pageKey,
            PackageCache.PackageTotalCache totalCache) {
        this.items = items;
        this.result = result;
        this.cache = cache;
        this.pageKey = pageKey;
        this.totalCache = totalCache;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(items, "$items");
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(cache, "this$0");
        Intrinsics.checkNotNullParameter(totalCache, "$totalItem");
        PackageItem[] packageItems;
        // A result with no data is treated as an empty item array, so the cache still gets an
        // entry and a timestamp.
        PackageResponse response = (PackageResponse) this.result.getData();
        if (response == null) {
            packageItems = null;
        } else {
            packageItems = response.getPackageItems();
        }

        ItemListSetter.setItems(items, packageItems == null ? new PackageItem[0] : packageItems);
        cache.itemsByPage.put(pageKey, items);
        // Seconds since the epoch. PackageLoadTask serves this entry for 180 s from now, provided
        // total is not -1; this method leaves total as it was given.
        totalCache.lastUpdatedSec = (new Date()).getTime() / 1000L;
        cache.totalsByPage.put(pageKey, totalCache);
        // The eviction comes last, after both maps are updated.
        CacheStore.instance.evict("package_requesting");
    }
}
