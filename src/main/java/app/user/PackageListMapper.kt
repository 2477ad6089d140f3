/*
 * Decides whether a page of package items for one type can be answered locally or needs a backpack
 * request to the server. A request happens only when the page is short and the known total does
 * not show the cache as complete. The response goes through PackageResponseMapper, which shares
 * this type's cached list and total object.
 */
package app.user

import app.account.ApiBase
import app.account.ChatApi
import app.dispatch.TotalsHolder
import cache.CachePolicy
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.util.CacheStore
import util.ListUtils
import com.zp.hotchat.entity.PackageItem
import com.zp.hotchat.entity.PackageResponse

class PackageListMapper(val cache: PackageCache, val type: Int, val size: Int) : Function<List<PackageItem>, SingleSource<PackageResponse>> {

    override fun apply(data: List<PackageItem>): SingleSource<PackageResponse> {
        val list = data
        val totalCache = cache.totalsByPage[type] ?: PackageCache.PackageTotalCache()
        var lastIndex: Long = 0
        val packageItems = cache.itemsByPage[type] ?: mutableListOf()
        // Request more only when the page is short and the server may still have items
        if (list.size < size && (totalCache.total == -1 || totalCache.total > packageItems.size)) {
            // A request is already running; don't start another one
            if (CacheStore.instance.isValid("package_requesting")) {
                return Single.error(PackageCache.PackageCacheException("package_requesting"))
            }
            // Marks a request as running for a 3000 window, so overlapping calls in that window
            // fail with PackageCacheException.
            CacheStore.instance.register("package_requesting", 3000, false)
            // Paging resumes after the last cached item's packId. It is 0 when nothing is cached,
            // which PackageResponseMapper treats as a first page.
            lastIndex = packageItems.lastOrNull()?.packId ?: 0
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            val call = ChatApi.instance!!.api
                    .getBackpack(
                        ApiBase.buildEncryptedBody(
                            ApiBase.formParam("type", type.toString()),
                            ApiBase.formParam("last_index", lastIndex.toString()),
                            ApiBase.formParam("size", size.toString())
                        )
                    )
                    .cachePolicy(CachePolicy.DEFAULT)
                    .map(PackageResponseMapper(lastIndex, totalCache, packageItems, list, size, cache, type))
            // If the request fails, the stream emits a TotalsHolder built from the current total
            // cache instead of an error.
            return call.onErrorReturn(TotalsHolder(totalCache))
        }
        val total = totalCache.total
        // This runs when the page is already full or the cache holds the whole total. For example,
        // 20 items with size 20 are returned as is, and so are 5 items with a total of 5.
        return Single.just(PackageResponse(total, list.toTypedArray()))
    }
}
