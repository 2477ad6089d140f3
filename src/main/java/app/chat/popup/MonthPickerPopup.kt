/*
 * Shows a bottom list of the twelve months ending with the current one, newest first, and hands
 * the picked month to a listener. showMonthPicker builds MonthSelection entries, turns their
 * labels into the list items and passes the entries with the listener to MouthSelectionListener.
 * formatMonth builds each label from the mouths array.
 */
package app.chat.popup

import android.content.Context
import app.session.ColorBlender
import com.lxj.xpopup.impl.BottomListPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.lxj.xpopup.core.PopupConfig
import util.ArrayHelper
import java.util.Date

/**
 * 月份选择弹窗
 * 显示最近12个月的月份列表供用户选择
 */
class MonthPickerPopup(val context: Context) {

    /**
     * Month names are read once at construction, and formatMonth takes entry mouth - 1.
     */
    val mouths: Array<String> = context.resources.getStringArray(R.array.c)

    /**
     * 月份选择回调
     */
    interface MonthSelectListener {
        fun onMonthSelected(mouth: Int, year: Int)
    }

    /**
     * Value type whose equality and hash cover month, year and label together.
     */
    class MonthSelection(
        val mouth: Int,
        val year: Int,
        val selectString: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MonthSelection) return false
            return mouth == other.mouth && year == other.year && selectString == other.selectString
        }

        override fun hashCode(): Int {
            return 31 * (31 * mouth + year) + selectString.hashCode()
        }

        override fun toString(): String {
            return "MouthSelection(mouth=$mouth, year=$year, selectString=$selectString)"
        }
    }

    fun showMonthPicker(listener: MonthSelectListener) {
        // Time is cut to whole seconds; Date.year counts from 1900 and Date.month is zero-based.
        val currentTimeMillis = (androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000) * 1000
        val currentDate = Date(currentTimeMillis)
        val currentYear = 1900 + currentDate.year
        val currentMonth = currentDate.month

        // 构建最近12个月的列表
        val months = arrayOfNulls<MonthSelection>(12)
        for (i in 0 until 12) {
            // Steps back i months, and since i is at most 11 the loop wraps at most once into the
            // previous year. For example, February (index 1) with i = 3 gives -2, which wraps to
            // 10, so the entry is November of last year.
            var month = currentMonth - i
            var year = currentYear
            while (month < 0) {
                month += 12
                year = currentYear - 1
            }
            val normalizedMonth = month + 1
            months[i] = MonthSelection(
                mouth = normalizedMonth,
                year = year,
                selectString = formatMonth(normalizedMonth, year)
            )
        }

        val monthLabels = ArrayList<String>()
        // A null entry would become an empty label, though the loop above fills all twelve.
        months.forEach { monthSelection ->
            monthLabels.add(monthSelection?.selectString ?: "")
        }

        val application = ChatApplication.companion
        val config = PopupConfig()
        config.borderRadius = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(application).density * 15.0f
        config.isDestroyOnDismiss = true
        config.navigationBarColor = ColorBlender.getColor(context, R.color.r2)
        // Caps the popup at 60 percent of the screen height.
        config.maxHeight = (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(application).heightPixels * 0.6).toInt()
        val title = androidx.appcompat.widget.StringResourceHelper.getString(
            application, R.string.xq,
            "context ?: ChatApplicati\u2026esources.getString(resId)"
        )
        val items = monthLabels.toTypedArray()
        // The listener gets the same array the labels came from, so list positions line up with
        // entries.
        val selectListener = MouthSelectionListener(months, listener)
        val popupView = BottomListPopupView(context, 0, R.layout.hy)
        popupView.lIllI11Il = title
        popupView.lIllI11I = items
        popupView.lIllI11I1 = null
        popupView.lIllI111 = -1
        popupView.lIllI111l = selectListener
        popupView.lIllI1l = config
        popupView.llIllll1II()
    }

    fun formatMonth(mouth: Int, year: Int): String {
        // A month outside the array yields no name, leaving only the separator and the year.
        val monthName = ArrayHelper.getOrNull(mouths, mouth - 1)
        return (monthName ?: "") + " · " + year
    }
}
