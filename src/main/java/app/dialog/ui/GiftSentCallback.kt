/*
 * Handles the server's reply to a gift sent from a package item in GiftListXPop. A reply's talk
 * id, parsed through PackageCache, must be greater than pop.lastResponseTalkId before coins, level
 * and package counts are changed; otherwise those updates are skipped. For a newer reply it posts
 * the user update, updates the matching cached package item, then walks the pop's package pages to
 * refresh or remove that item's widget, dropping a page that ends up with no widgets. Afterwards,
 * for any non-null reply, a non-null gift on giftPackageItem is passed to pop.sendGift.
 */
package app.dialog.ui

import android.view.ViewGroup
import app.callbacks.ActionRunnable3
import app.net.ApiResultSubscriber
import app.user.PackageCache
import app.user.UserManager
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.entity.GiftSentResponse
import com.zp.hotchat.entity.PackageItem
import com.zp.hotchat.widget.gift.PackageItemWidget

class GiftSentCallback(
    timeoutMessage: String?,
    val pop: GiftListXPop,
    val packageItem: PackageItem,
    val giftPackageItem: PackageItem,
    val sceneType: Int
) : ApiResultSubscriber<GiftSentResponse>(timeoutMessage) {

    override fun handleData(response: GiftSentResponse?) {
        if (response != null) {
            val toBeDecided = response.talkId ?: ""
            val responseTalkId = PackageCache.companion.parsePageNumber(toBeDecided)
            // The test is strictly greater, so a repeated reply is not applied twice; with last id
            // 41, a reply of 42 applies and a second 42 does not.
            if (responseTalkId > pop.lastResponseTalkId) {
                pop.lastResponseTalkId = responseTalkId
                // The last argument comes from the subscriber's result and is 0 when that result
                // is null.
                UserManager.getInstance().postUpdate(
                    response.leftCoin,
                    response.userExp,
                    response.userLevel,
                    result?.sec ?: 0L
                )
                val cache = PackageCache.companion.getInstance()
                val packId = packageItem.packId
                val packageNum = response.packageNum
                // Only the list stored under key 1 is searched, and an absent entry gives null so
                // nothing below runs; each cached item also keeps its own lastTalkId, so it is
                // matched only by a reply newer than the one that last changed it.
                val packageItems = cache.itemsByPage[1] as MutableList<PackageItem>?
                val cachedPackageItem = packageItems?.find { packageItem1 ->
                    packageItem1.packId == packId && packageItem1.lastTalkId < responseTalkId
                }
                cachedPackageItem?.lastTalkId = responseTalkId
                // The count becomes the server's packageNum outright rather than being decremented
                // locally.
                cachedPackageItem?.count = packageNum
                if (cachedPackageItem != null) {
                    val packageGroup = pop.packageGroup
                    if (packageGroup != null) {
                        var i = 0
                        val len = packageGroup.packageItemsPages.size
                        while (i < len) {
                            val packageItemsPage = packageGroup.packageItemsPages[i]
                            if (packageItemsPage != null) {
                                var needDeletePage = false
                                // Widgets are matched by packId, and only the first match on each
                                // page is handled.
                                val index =
                                    packageItemsPage.mPackageItemWidgetArray.indexOfFirst { widget ->
                                        widget?.packageItem?.packId == cachedPackageItem.packId
                                    }
                                if (index >= 0) {
                                    val needDeleteWidget: PackageItemWidget =
                                        packageItemsPage.mPackageItemWidgetArray[index]!!
                                    // A count of 0 removes the widget; any other count only
                                    // rewrites its displayed number.
                                    if (cachedPackageItem.count == 0) {
                                        // Clearing the selection keeps the page from holding the
                                        // removed widget as selected.
                                        if (packageItemsPage.mSelectedView == needDeleteWidget) {
                                            packageItemsPage.mSelectedView = null
                                        }
                                        if (needDeleteWidget.parent != null) {
                                            (needDeleteWidget.parent as ViewGroup).removeView(
                                                needDeleteWidget
                                            )
                                        }
                                        packageItemsPage.mPackageItemWidgetArray.removeAt(index)
                                        // An emptied page is flagged for removal; otherwise the
                                        // ActionRunnable3 task is queued on the page through
                                        // View.post, so it runs after this handler returns.
                                        if (packageItemsPage.mPackageItemWidgetArray.isEmpty()) {
                                            needDeletePage = true
                                        } else {
                                            packageItemsPage.post(
                                                ActionRunnable3(
                                                    packageItemsPage,
                                                    19
                                                )
                                            )
                                        }
                                    } else {
                                        // giftNameText (id a4t) is the widget's count text.
                                        needDeleteWidget.bd.giftNameText.text =
                                            cachedPackageItem.count.toString()
                                    }
                                }
                                // Removing at i shifts later pages down while len still holds the
                                // old size, so at most one page is deleted per reply and the loop
                                // stops.
                                if (needDeletePage) {
                                    packageGroup.packageItemsPages.removeAt(i)
                                    packageGroup.pageCount--
                                    packageGroup.mViewPager.adapter?.notifyItemRemoved(i)
                                    packageGroup.updateIndicatorWidth()
                                    packageGroup.action?.onIndicatorReset()
                                    break
                                }
                            }
                            i++
                        }
                    }
                }
            }

            // This runs even when the reply was not newer and the count updates were skipped.
            val gift = giftPackageItem.gift
            if (gift != null) {
                pop.sendGift(gift, sceneType, pop.typeScene)
            }
        }
    }
}
