/*
 * Emits the cached gifts of one type as a single array if that type was updated within the last
 * day, then completes; a stale or empty cache only completes.
 */
package app.user

import com.zp.hotchat.entity.GiftItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Date

class GiftCacheTask(val cache: PackageCache, val type: Int) : ObservableOnSubscribe<Array<GiftItem>> {

    override fun subscribe(output: ObservableEmitter<Array<GiftItem>>) {
        val now = Date().time
        val timestamp = now / 1000
        // A type that was never updated counts as time 0, so it is always stale.
        val cachedTime = cache.lastUpdated[type] ?: 0L
        if (timestamp - cachedTime <= CACHE_TIMEOUT) {
            val gifts = cache.giftsByPage[type]
            if (gifts != null && gifts.isNotEmpty()) {
                output.onNext(gifts.toTypedArray())
            }
        }
        output.onComplete()
    }

    companion object {
        private const val CACHE_TIMEOUT: Long = 24 * 60 * 60
    }
}
