package app.user

import app.net.Http
import app.net.Results
import java.util.Date

class GiftCacheTask(val cache: PackageCache, val type: Int) : Http.Task {

    override fun execute(output: Http.Output) {
        val now = Date().time
        val timestamp = now / 1000
        val cachedTime = cache.lastUpdated[type] ?: 0L
        if (timestamp - cachedTime <= CACHE_TIMEOUT) {
            val gifts = cache.giftsByPage[type]
            if (gifts != null && gifts.isNotEmpty()) {
                (output as Results.Listener.Callback).onGifts(gifts.toTypedArray())
            }
        }
        (output as Results.Listener.Callback).onDone()
    }

    companion object {
        private const val CACHE_TIMEOUT: Long = 24 * 60 * 60
    }
}
