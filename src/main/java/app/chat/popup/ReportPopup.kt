/*
 * Shows report popups for one user id. showReportDialog lists reasons from the app config and
 * hands their ids to ReasonClickListener. showAttachMenu shows a single item anchored to a view,
 * with clicks going to ViewPostClickListener.
 */
package app.chat.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lxj.xpopup.impl.AttachListPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import config.AppConfigHolder
import com.lxj.xpopup.XPopup as PopupBuilder
import com.lxj.xpopup.core.PopupConfig

/**
 * 举报弹窗
 * 显示举报原因列表并在选中后回调
 */
class ReportPopup(@JvmField val userId: Long) {

    /**
     * 举报回调
     */
    interface ReportCallback {
        fun onReportSelected(confirmed: Boolean, reasonId: Int, userId: Long)
    }

    fun showReportDialog(context: Context?) {
        val reasonContents = ArrayList<String>()
        val reasonIds = ArrayList<Int>()

        val appConfig = AppConfigHolder.config
        // Items without content are skipped in both lists, so labels and ids stay aligned by
        // index.
        appConfig?.reportItems?.forEach { reportItem ->
            reportItem.content?.let { content ->
                reasonContents.add(content)
                reasonIds.add(reportItem.reasonId)
            }
        }

        // With no config or no usable reason, no popup is shown.
        if (reasonIds.isEmpty() || reasonIds.isEmpty()) {
            return
        }

        val builder = PopupBuilder.Builder(context)
        // Unlike the attach menu, this list dims the background and rounds its corners by 15 dp.
        builder.config.hasShadowBg = true
        builder.config.borderRadius =
            io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 15.0f
        builder.createListPopup(
            com.stripe.android.lllIlllllI1_2.lllIlllll1l(
                context, R.string.yz,
                "context ?: ChatApplicati\u2026esources.getString(resId)"
            ),
            reasonContents.toTypedArray(),
            ReasonClickListener(reasonIds, this)
        ).llIllll1II()
    }

    /**
     * Anchored menu of one item; the anchor may be null, and the listener gets the anchor, this
     * popup and the context.
     */
    fun showAttachMenu(context: Context, anchorView: View?) {
        val config = PopupConfig()
        config.hasShadowBg = false
        config.atView = anchorView
        val items = arrayOf(
            com.stripe.android.lllIlllllI1_2.lllIlllll1l(
                context, R.string.eq,
                "context ?: ChatApplicati\u2026esources.getString(resId)"
            )
        )
        val listener = ViewPostClickListener(anchorView, this, context)
        val popupView = AttachListPopupView(context, 0, 0)
        popupView.lIllI111I = items
        popupView.llIll1llll = null
        popupView.lIllI1111 = Gravity.CENTER
        popupView.lIll1lll = listener
        popupView.lIllI1l = config
        popupView.llIllll1II()
    }
}
