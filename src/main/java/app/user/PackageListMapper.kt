package app.user

import app.account.ApiBase
import app.account.ChatApi
import app.dispatch.TotalsHolder
import app.net.Faults
import app.net.Outcome
import app.util.Mappers
import app.util.Policies
import app.util.CacheStore
import util.ListUtils
import com.zp.hotchat.entity.PackageItem
import com.zp.hotchat.entity.PackageResponse

class PackageListMapper(val cache: PackageCache, val type: Int, val size: Int) : Mappers.ValueMapper {

    override fun apply(data: Any): Any {
        val list = data as List<PackageItem>
        val totalCache = cache.totalsByPage[type] ?: PackageCache.PackageTotalCache()
        var lastIndex: Long = 0
        val packageItems = cache.itemsByPage[type] ?: mutableListOf()
        // Request more only when the page is short and the server may still have items
        if (list.size < size && (totalCache.total == -1 || totalCache.total > packageItems.size)) {
            // A request is already running; don't start another one
            if (CacheStore.instance.isValid("package_requesting")) {
                return Outcome.Failed(Faults.Kind.Failure(PackageCache.PackageCacheException("package_requesting")))
            }
            CacheStore.instance.register("package_requesting", 3000, false)
            lastIndex = ListUtils.first(packageItems)?.packId ?: 0
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            val call = ChatApi.instance!!.api
                    .newCall(
                        ApiBase.buildEncryptedBody(
                            ApiBase.formParam("type", type.toString()),
                            ApiBase.formParam("last_index", lastIndex.toString()),
                            ApiBase.formParam("size", size.toString())
                        )
                    )
                    .cachePolicy(Policies.CachePolicy.DEFAULT)
                    .callback(PackageResponseMapper(lastIndex, totalCache, packageItems, list, size, cache, type))
            return Outcome.Pending(call, TotalsHolder(totalCache), null)
        }
        val total = totalCache.total
        return Outcome.Ok(PackageResponse(total, list.toTypedArray()))
    }
}
