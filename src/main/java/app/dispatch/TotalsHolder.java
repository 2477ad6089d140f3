package app.dispatch;

import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;

import app.user.PackageCache;
import io.reactivex.functions.Function;

/**
 * The answer of a backpack page whose request failed (PackageListMapper's onErrorReturn): the
 * total known so far for that page key and no items, so the page shows nothing new instead of an
 * error.
 */
public final class TotalsHolder implements Function<Throwable, PackageResponse> {
    public final PackageCache.PackageTotalCache totalCache;

    public TotalsHolder(PackageCache.PackageTotalCache totalCache) {
        this.totalCache = totalCache;
    }

    @Override
    public PackageResponse apply(Throwable error) {
        return new PackageResponse(totalCache.total, new PackageItem[0]);
    }
}
