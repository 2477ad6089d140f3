/*
 * Routes taps on the user-edit screen to the matching editor. Nickname and signature get text
 * popups, while avatar source, sex and country get list popups. Birthday gets a date picker, and
 * there are also save and back actions. Each branch compares the tapped view by identity with a
 * view in activity.binding, so a tap on any other view does nothing. Editors report back through
 * listener objects built with the activity. The save branch passes the activity's pending field
 * values to UserManager.updateProfile.
 */
package app.chat

import android.app.DatePickerDialog
import android.view.View
import app.popup.DebouncedClickListener
import com.lxj.xpopup.XPopup.Builder as ListPopupBuilder
import com.lxj.xpopup.core.PopupConfig
import com.lxj.xpopup.impl.BottomListPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.UserEditActivity
import com.zp.hotchat.dialog.InputFullXPop
import app.country.CountryCodes
import app.user.UserManager
import java.util.Date

class UserEditClickListener2(@JvmField val activity: UserEditActivity) : DebouncedClickListener() {

    override fun onSingleClick(view: View) {
        val binding = activity.binding

        when (view) {
            // The nickname editor is prefilled with the nickname text on screen rather than the
            // stored profile value. Outside taps don't dismiss it, and NicknameInputListener gets
            // the result.
            binding.payloadD -> {
                val popupInfo = PopupConfig().apply {
                    isDismissOnTouchOutside = false
                    hasShadowBg = true
                    isDestroyOnDismiss = true
                    callback = NicknameInputListener(activity)
                }
                val title = activity.resources.getString(R.string.y6)
                val content = binding.tvNickname.text.toString()
                InputFullXPop(activity, title, 32, content).apply {
                    this.popupInfo = popupInfo
                    show()
                }
            }
            binding.payloadA -> {
                val popup = ListPopupBuilder(activity).apply {
                    // Elevation is 15 dp turned into pixels, for example 45 px at density 3.0.
                    config.popupElevation = ChatApplication.getInstance().resources.displayMetrics.density * 15.0f
                }
                val options = arrayOf(ChatApplication.getInstance().resources.getString(R.string.cy), ChatApplication.getInstance().resources.getString(R.string.df))
                popup.show("", options, AvatarPickerListener(activity)).show()
            }
            binding.payloadE -> {
                val popup = ListPopupBuilder(activity).apply {
                    config.popupElevation = ChatApplication.getInstance().resources.displayMetrics.density * 15.0f
                }
                val options = arrayOf(activity.resources.getString(R.string.vh), activity.resources.getString(R.string.x8))
                popup.show("", options, SexOptionListener(activity)).show()
            }
            // The birthday start date is the activity's pending value, else the saved birthday,
            // else today minus 18 years. Zero counts as unset at each step.
            binding.payloadB -> {
                var timestamp = activity.lastUpdateTime
                if (timestamp == 0L) timestamp = UserManager.getInstance().userInfo.birthdayTs
                // Date.year counts from 1900, so lowering it by 18 moves the same day 18 years
                // back.
                if (timestamp == 0L) timestamp = Date().apply { year -= 18 }.time
                val date = Date(timestamp)
                // Adding 1900 turns the Date year back into a calendar year. Date.month is already
                // zero-based, as DatePickerDialog expects, and Date.date is the day of the month.
                DatePickerDialog(
                    activity,
                    UserDatePickListener(date, activity, 0),
                    date.year + 1900,
                    date.month,
                    date.date
                ).show()
            }
            // The signature editor is seeded from the pending signature, falling back to the
            // profile's and then to empty. It is given 255 where the nickname editor is given 32.
            binding.rightIcon -> {
                var content2 = activity.signature
                if (content2.isEmpty()) {
                    content2 = UserManager.getInstance().userInfo.signature ?: ""
                }
                val popupInfo = PopupConfig().apply {
                    isDismissOnTouchOutside = false
                    hasShadowBg = true
                    isDestroyOnDismiss = true
                    callback = SignatureInputListener(activity)
                }
                val title = activity.resources.getString(R.string.za)
                InputFullXPop(activity, title, 255, content2).apply {
                    this.popupInfo = popupInfo
                    show()
                }
            }
            binding.payloadC -> {
                // Uses the pending country if set, else the profile's, else empty; this is the
                // code looked up in the country list.
                val countryCode = activity.country.ifEmpty { UserManager.getInstance().userInfo.country ?: "" }

                val countries = CountryCodes.getCountryNames()
                // The returned index becomes the list's checked row, marking the current country.
                val index = CountryCodes.getCountryIndex(countryCode)
                val popupInfo = PopupConfig().apply {
                    hasStatusBar = true
                    // The list is capped at 60% of screen height and full width, so a
                    // 2000-pixel-tall screen gives maxHeight 1200.
                    maxHeight = (ChatApplication.getInstance().resources.displayMetrics.heightPixels * 0.6).toInt()
                    maxWidth = ChatApplication.getInstance().resources.displayMetrics.widthPixels * 1
                    popupElevation = ChatApplication.getInstance().resources.displayMetrics.density * 15.0f
                }
                val title = ChatApplication.getInstance().resources.getString(R.string.w7)
                val popup = BottomListPopupView(activity, 0, R.layout.hy).apply {
                    this.title = title
                    data = countries.toTypedArray()
                    iconIds = null
                    checkedPosition = index
                    selectListener = ActivityResultHandler(activity, 2)
                    this.popupInfo = popupInfo
                }
                popup.show()
            }
            binding.payloadF -> {
                // Nothing is sent unless something changed. The loading overlay is shown before the
                // update starts (ActionRunnable kind 13 takes it down when the profile is saved).
                if (activity.hasUnsavedChanges()) {
                    activity.postWindowRefresh()
                    // Sends every pending field in one call, not only the ones that changed.
                    UserManager.getInstance().updateProfile(
                        activity.nickname,
                        activity.openId,
                        activity.changeFlag,
                        activity.lastUpdateTime,
                        0,
                        activity.country,
                        activity.signature,
                        null, null, null
                    )
                }
            }
            // The back icon calls onBackPressed, so it leaves through the same method as the
            // system back key.
            binding.leftIcon -> {
                activity.onBackPressed()
            }
        }
    }
}
