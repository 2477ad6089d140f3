/*
 * Turns a backpack response into the page returned downstream. It updates the shared total,
 * appends the fetched items to the page already in hand, and posts a PackageStoreRunnable to
 * UserManager to store the result. It then trims the page to the limit.
 */
package app.user

import io.reactivex.functions.Function
import util.ItemListSetter
import util.ListUtils
import com.zp.hotchat.entity.BaseResult
import com.zp.hotchat.entity.PackageItem
import com.zp.hotchat.entity.PackageResponse

class PackageResponseMapper(
    val lastIndex: Long,
    val totalItem: PackageCache.PackageTotalCache,
    val items: List<PackageItem>,
    val fetched: List<PackageItem>,
    val limit: Int,
    val cache: PackageCache,
    val type: Int
) : Function<BaseResult<PackageResponse>, PackageResponse> {

    override fun apply(data: BaseResult<PackageResponse>): PackageResponse {
        val result = data
        val setter = result.data as PackageResponse?
        if (lastIndex == 0L) {
            // On a first request (lastIndex 0), the server's total is used, and a missing body
            // sets it to 0.
            totalItem.total = setter?.total ?: 0
        } else {
            // No further items returned: the cached list is complete
            if (setter?.packageItems.isNullOrEmpty()) {
                totalItem.total = items.size
            }
        }

        val list = ArrayList(fetched)
        ItemListSetter.fill(list, *(result.data as PackageResponse?)?.packageItems ?: emptyArray())

        UserManager.getInstance().post(
            PackageStoreRunnable(items, result, cache, type, totalItem)
        )

        // For example, 15 merged items with a limit of 20 keep all 15, while 25 keep only the
        // first 20.
        val size = if (list.size < limit) {
            list.size
        } else {
            limit
        }

        return (
            PackageResponse(
                totalItem.total,
                ListUtils.slice(
                    list,
                    0 until size
                ).toTypedArray()
            )
        )
    }
}
