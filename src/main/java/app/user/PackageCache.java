/*
 * Keeps an in-memory cache of package item lists per key, along with how fresh each list is, and
 * builds the reactive request that loads one page of it. loadPackagePage wraps a PackageLoadTask,
 * which slices a fresh cached list, then passes the result to PackageListMapper and switches to
 * the main scheduler. PackageStoreRunnable later writes fetched items and a timestamp back into
 * itemsByPage and totalsByPage. Callers reach these shared maps through the lazily created
 * singleton from Companion.getInstance.
 */
package app.user;

import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.errors.ResultMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PackageCache {
    public static final PackageCache.Companion companion = new PackageCache.Companion(null);
    /**
     * Set on the first call to Companion.getInstance and never reset here, so it can still be null
     * before that call; read it through that method.
     */
    public static PackageCache instance;
    public int pageCount;
    /** Number of the last gift send request (GiftListXPop's talk ids count up from it). */
    public int talkSequence;
    public final Map<Integer, List<GiftItem>> giftsByPage = new LinkedHashMap<>();
    public final Map<Integer, Long> lastUpdated = new LinkedHashMap<>();
    /**
     * Uses the same key as totalsByPage. PackageStoreRunnable fills these lists, and
     * PackageLoadTask slices them or clears them in place.
     */
    public final Map<Integer, List<PackageItem>> itemsByPage = new LinkedHashMap<>();
    /**
     * A total of -1 marks an entry as stale, so PackageLoadTask ignores its items until a fetch
     * stores a fresh entry.
     */
    public final Map<Integer, PackageTotalCache> totalsByPage = new LinkedHashMap<>();

    /**
     * Only touches the entry under key 1; other keys keep their freshness. Setting total to -1
     * makes the next PackageLoadTask for key 1 clear that list and emit an empty page.
     */
    public final void invalidateTotals() {
        PackageCache.PackageTotalCache totalCache = this.totalsByPage.get(1);
        if (totalCache != null) {
            totalCache.total = -1;
        }

    }

    /**
     * pageIndex is the cache key, page is the 1-based page number and pageNum the page size.
     * Results arrive on the main scheduler; failures go through ResultMapper.failureLogger's retry
     * branch (a PackageCacheException, i.e. a request already running, is retried after 100 ms).
     */
    public final app.net.call.ApiCall<PackageResponse> loadPackagePage(int pageIndex, int page, int pageNum) {
        // The same pageIndex and pageNum go to both the cache reader and the mapper, so the slice
        // that is read and the list stored later share one key.
        PackageLoadTask loadTask = new PackageLoadTask(page, this, pageIndex, pageNum);
        return app.net.call.ApiCall.from(new app.coin.CoinListeners<>(loadTask).flatMap(new PackageListMapper(this, pageIndex, pageNum))
                .observeOn(UserManager.Companion.getInstance().getMainScheduler())
                .toObservable().retryWhen((io.reactivex.functions.Function) ResultMapper.failureLogger).singleOrError());
    }

    public PackageCache() {
    }

    public static final class PackageCacheException extends Exception {
        public PackageCacheException(String msg) {
            super(msg);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized so that two threads racing on the first call still end up sharing one
         * instance.
         */
        public final synchronized PackageCache getInstance() {
            if (PackageCache.instance == null) {
                PackageCache.instance = new PackageCache();
            }

            PackageCache current = PackageCache.instance;
            Intrinsics.checkNotNull(current);
            return current;
        }

        /**
         * Returns the integer formed by the text after the leading non-digits, or 0. For example,
         * "page12" skips four letters and gives 12, "-5" drops the sign and gives 5, and "p1x"
         * gives 0 because "1x" is not a whole number; a string with no digits also gives 0.
         */
        public final int parsePageNumber(String str) {
            int length = str.length();
            int fallback = 0;
            int index = 0;
            int prefixLength = 0;
            // skip everything before the first digit
            while (index < length) {
                char ch = str.charAt(index);
                index++;
                if ('0' <= ch && ch <= '9') {
                    break;
                }
                prefixLength++;
            }
            // prefixLength counts only the characters before the first digit, so the substring
            // starts at that digit.
            String digits = str.substring(prefixLength);
            Intrinsics.checkNotNullExpressionValue(digits, "this as java.lang.String).substring(startIndex)");
            Integer number = StringsKt.toIntOrNull(digits);
            return number != null ? number : fallback;
        }
    }

    /**
     * Freshness record for one cache key: a total of -1 means not loaded, and lastUpdatedSec is a
     * Unix time in seconds checked against a 180-second window.
     */
    public static final class PackageTotalCache {
        public int total;
        public long lastUpdatedSec;

        /**
         * Bit 1 of mask replaces total with -1 and bit 2 replaces lastUpdatedSec with 0. Mask 3
         * therefore yields a stale, never-updated entry whatever the first two arguments are.
         */
        public PackageTotalCache(int total, long lastUpdatedSec, int mask) {
            super();
            if ((mask & 1) != 0) {
                total = -1;
            }
            if ((mask & 2) != 0) {
                lastUpdatedSec = 0L;
            }

            this.total = total;
            this.lastUpdatedSec = lastUpdatedSec;
        }

        public PackageTotalCache() {
            this(0, 0L, 3);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PackageTotalCache)) {
                return false;
            } else {
                PackageTotalCache that = (PackageTotalCache) other;
                if (this.total != that.total) {
                    return false;
                } else {
                    return this.lastUpdatedSec == that.lastUpdatedSec;
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit time into 32 bits by XOR of its high and low halves, which keeps
            // hashCode consistent with equals on both fields.
            return this.total * 31 + (int) (this.lastUpdatedSec ^ this.lastUpdatedSec >>> 32);
        }

        @Override
        public String toString() {
            return "PackageTotalCache(total=" + this.total + ", lastUpdatedSec=" + this.lastUpdatedSec + ')';
        }
    }
}
