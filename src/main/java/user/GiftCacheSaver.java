package user;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.GiftItem;

import java.util.Arrays;

import app.user.PackageCache;

import io.reactivex.functions.Function;

/**
 * Takes the gift list of one gift type out of the server's answer and keeps it in the
 * PackageCache (with the time in seconds, which GiftCacheTask checks) before handing it on. An
 * answer without data gives an empty list and leaves the cache as it was.
 */
public final class GiftCacheSaver implements Function<BaseResult<GiftItem[]>, GiftItem[]> {
    public final PackageCache cache;
    public final int type;

    public GiftCacheSaver(PackageCache cache, int type) {
        this.cache = cache;
        this.type = type;
    }

    @Override
    public GiftItem[] apply(BaseResult<GiftItem[]> result) {
        GiftItem[] gifts = result.getData();
        if (gifts == null) {
            return new GiftItem[0];
        }
        this.cache.giftsByPage.put(this.type, Arrays.asList(gifts));
        this.cache.lastUpdated.put(this.type, System.currentTimeMillis() / 1000);
        return gifts;
    }
}
