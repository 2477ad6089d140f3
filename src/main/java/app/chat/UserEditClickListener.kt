/*
 * Routes clicks on the profile-edit screen to the matching editor: text-input popups, bottom
 * lists, a date picker, a label selector, a height popup, a preview screen, a clipboard copy, or
 * the save call. The popups get listener objects that take the activity, and the save and preview
 * branches read the pending values back from its fields (signature, nickname, birthTime, location,
 * job, attachments and so on). Each branch falls back to UserManager's stored userInfo when the
 * activity field is still empty or zero. Save bundles those fields, as JSON where needed, into one
 * UserManager.updateProfile call.
 */
package app.chat

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import config.AppConfigHolder
import app.country.CountryCodes
import json.JsonParser
import com.lxj.xpopup.XPopup as ListPopup
import app.popup.DebouncedClickListener
import app.user.UserManager
import app.util.ToastHelper
import com.lxj.xpopup.core.PopupConfig
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.BottomListPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.UserDomainActivity
import com.zp.hotchat.activity.UserEditNewActivity
import com.zp.hotchat.dialog.HeightInputPopup
import com.zp.hotchat.dialog.InputFullXPop
import com.zp.hotchat.dialog.LabelSelectXPop
import java.util.Date

/**
 * 资料编辑页面点击监听器
 */
class UserEditClickListener(private val activity: UserEditNewActivity) : DebouncedClickListener() {

    /**
     * The when compares the clicked view against binding views in order and runs only the first
     * match. A view matching no branch does nothing.
     */
    override fun onSingleClick(view: View) {
        when {
            // 点击昵称行，显示输入框
            view == activity.binding.rowNickname -> {
                val currentNickname = activity.binding.tvNickname.text.toString()
                // A current nickname starting with "VICT-" opens the editor empty rather than
                // prefilled. Any other nickname is offered for editing as is.
                val nicknameToEdit = if (currentNickname.startsWith("VICT-")) "" else currentNickname
                val popupConfig = PopupConfig()
                popupConfig.hasShadowBg = false
                popupConfig.autoDismiss = true
                popupConfig.enableDrag = true
                popupConfig.listener = UserEditInputListener(activity)
                val inputPopup: BasePopupView = InputFullXPop(
                    activity,
                    activity.resources.getString(R.string.y6),
                    32,
                    nicknameToEdit
                )
                // The config carries UserEditInputListener and is assigned to the popup before
                // show() is called.
                inputPopup.lIllI1l = popupConfig
                inputPopup.show()
            }

            // 点击头像行，显示图片选择
            view == activity.binding.rowAvatar -> {
                val builder = ListPopup.Builder(activity)
                // Scales 15 by screen density to get pixels, so a density of 3 gives a 45px corner
                // radius.
                builder.popupConfig.cornerRadius = ChatApplication.getInstance().resources.displayMetrics.density * 15F
                builder.asBottomList(
                    "",
                    arrayOf(
                        ChatApplication.getInstance().resources.getString(R.string.cy),
                        ChatApplication.getInstance().resources.getString(R.string.df)
                    ),
                    ImagePickerListener(activity)
                ).show()
            }

            // 照片墙
            view == activity.binding.rowBanners || view == activity.binding.scrollView -> {
                // Both the banners row and the scroll view open the same photo wall.
                activity.openPhotoWall()
            }

            // 点击性别行，显示选择器
            view == activity.binding.rowGender -> {
                val builder = ListPopup.Builder(activity)
                builder.popupConfig.cornerRadius = ChatApplication.getInstance().resources.displayMetrics.density * 15F
                builder.asBottomList(
                    "",
                    arrayOf(activity.resources.getString(R.string.vh), activity.resources.getString(R.string.x8)),
                    OptionSelectListener(activity)
                ).show()
            }

            // 点击出生日期行，显示日期选择器
            view == activity.binding.rowBirthday -> {
                // A birthTime of 0 means no date has been picked in this session, so the stored
                // birthdayTs is used instead.
                val birthdayTimestamp = if (activity.birthTime != 0L) {
                    activity.birthTime
                } else {
                    UserManager.getInstance().userInfo.birthdayTs
                }
                
                // When neither source has a birthday, the picker opens 18 years before today.
                val date = if (birthdayTimestamp == 0L) {
                    // 没有生日信息，默认选择18岁对应的日期
                    java.util.Date(
                        Date().apply {
                            // Uses the deprecated Date year field, which counts years from 1900,
                            // so subtracting 18 moves the date back 18 calendar years.
                            year -= 18
                        }.time
                    )
                } else {
                    java.util.Date(birthdayTimestamp)
                }
                // Date.year is offset by 1900, so 1900 is added back for the picker. Date.month is
                // zero-based, like the month DatePickerDialog expects, so it is passed unchanged.
                DatePickerDialog(activity, UserDatePickListener(date, activity, 1), date.year + 1900, date.month, date.date).show()
            }

            // 点击签名行
            view == activity.binding.rowSignature -> {
                // An empty job field means the text has not been edited yet, so the stored
                // signature, or an empty string, prefills the popup.
                val currentSignature = if (activity.job.isNotEmpty()) activity.job else (UserManager.getInstance().userInfo.signature ?: "")
                val popupConfig = PopupConfig()
                popupConfig.hasShadowBg = false
                popupConfig.autoDismiss = true
                popupConfig.enableDrag = true
                popupConfig.listener = IntroInputListener(activity)
                val inputPopup: BasePopupView = InputFullXPop(
                    activity,
                    activity.resources.getString(R.string.za),
                    255,
                    currentSignature
                )
                inputPopup.lIllI1l = popupConfig
                inputPopup.show()
            }

            // 点击国家行，显示国家选择器
            view == activity.binding.rowCountry -> {
                // An empty location falls back to the stored country. The resulting name is used
                // to look up the initially selected index.
                val currentCountry = if (activity.location.isEmpty()) (UserManager.getInstance().userInfo.country ?: "") else activity.location
                val countryNames = CountryCodes.getCountryNames()
                val currentIndex = CountryCodes.getCountryIndex(currentCountry)
                val popupConfig = PopupConfig()
                popupConfig.hasBlur = true
                // Limits the list to 60% of screen height, so a 2000px-tall screen gives a 1200px
                // maximum. The width may use the full screen width.
                popupConfig.maxHeight = (ChatApplication.getInstance().resources.displayMetrics.heightPixels.toFloat() * 0.6).toInt()
                popupConfig.maxWidth = ChatApplication.getInstance().resources.displayMetrics.widthPixels * 1
                popupConfig.cornerRadius = 15F * ChatApplication.getInstance().resources.displayMetrics.density
                val title = ChatApplication.getInstance().resources.getString(R.string.w7)
                val countryArray = countryNames.toTypedArray()
                val listPopup = BottomListPopupView(
                    activity,
                    0,
                    R.layout.hy
                )
                listPopup.lIllI11Il = title
                listPopup.lIllI11I = countryArray
                listPopup.lIllI11I1 = null
                listPopup.lIllI111 = currentIndex
                // Selection results go to ResultDispatchHandler with the activity and the value 2.
                listPopup.lIllI111l = ResultDispatchHandler(activity, 2)
                listPopup.lIllI1l = popupConfig
                listPopup.show()
            }

            // 保存上传
            view == activity.binding.tvSave -> {
                // Nothing happens unless the activity reports unsaved changes. Otherwise the
                // loading indicator is shown before the JSON is built.
                if (activity.hasUnsavedChanges()) {
                    activity.showLoading()
                    try {
                        val gson = JsonParser()
                        // Each JSON string stays empty when its part was not touched, so
                        // updateProfile receives "" for audio, banners or hobbies that did not
                        // change.
                        var audioJson = ""
                        if (activity.isAudioAdded) {
                            val audioAttachment = activity.audioAttachment
                            // An audio part marked as added but holding no attachment is sent as
                            // "{}".
                            audioJson = if (audioAttachment == null) "{}" else gson.toJson(audioAttachment)
                        }
                        var bannerJson = ""
                        if (activity.isPhotoChanged) {
                            bannerJson = gson.toJson(activity.attachments)
                        }
                        var hobbyJson = ""
                        if (activity.isHasMedia) {
                            val hobbyIds = mutableListOf<Int>()
                            activity.hobbyLabels.forEach {
                                hobbyIds.add(it.labelId)
                            }
                            // Only the label ids are sent. When the list is empty, the literal
                            // "[]" is passed, so a cleared hobby list is still sent as a change.
                            hobbyJson = if (hobbyIds.isNotEmpty()) {
                                gson.toJson(hobbyIds)
                            } else {
                                "[]"
                            }
                        }
                        // The arguments are the activity fields in this fixed order followed by
                        // the three JSON strings. The order must match the updateProfile parameter
                        // list.
                        UserManager.getInstance().updateProfile(
                            activity.signature,
                            activity.nickname,
                            activity.heightValue,
                            activity.birthTime,
                            activity.ageValue,
                            activity.location,
                            activity.job,
                            bannerJson,
                            audioJson,
                            hobbyJson
                        )
                    } catch (e: Exception) {
                        // Any exception from building the JSON or from updateProfile is caught
                        // here and only logged. A null message logs nothing.
                        val message = e.message ?: ""
                        var offset = 0
                        // 分段输出日志，每段最多1024个字符
                        while (offset < message.length) {
                            val remaining = message.length - offset
                            // Splits the message into pieces of at most 1024 characters. A
                            // 2500-character message is logged as 1024, 1024 and 452 characters.
                            val chunkSize = if (remaining > 1024) 1024 else remaining
                            Log.d("zp_" + "user-edit", message.substring(offset, offset + chunkSize))
                            offset += chunkSize
                        }
                    }
                }
            }

            // 返回
            view == activity.binding.ivBack -> {
                activity.onBackPressed()
            }

            // 预览 (the ninth row, fi, which the fill step registers next to the id text)
            view == activity.binding.rowOpenId -> {
                // 生成预览数据
                val currentInfo = UserManager.getInstance().userInfo.copy()
                // Builds the preview from a copy of the stored user info. Each non-empty or
                // non-zero pending field overwrites one property of the copy, and zero or empty
                // fields leave the stored value in place.
                if (activity.signature.isNotEmpty()) {
                    currentInfo.nickname = activity.signature
                }
                if (activity.nickname.isNotEmpty()) {
                    currentInfo.avatar = activity.nickname
                }
                if (activity.heightValue != 0) {
                    currentInfo.sex = activity.heightValue
                }
                if (activity.birthTime != 0L) {
                    currentInfo.birthday = activity.birthTime
                }
                if (activity.ageValue != 0) {
                    currentInfo.height = activity.ageValue
                }
                if (activity.location.isNotEmpty()) {
                    currentInfo.country = activity.location
                }
                if (activity.job.isNotEmpty()) {
                    currentInfo.signature = activity.job
                }
                // Banners, audio and hobbies are replaced only when their change flags are set, so
                // an untouched part keeps the stored data.
                if (activity.isPhotoChanged) {
                    currentInfo.banners = activity.attachments.toTypedArray()
                }
                if (activity.isAudioAdded) {
                    currentInfo.audio = activity.audioAttachment
                }
                if (activity.isHasMedia) {
                    currentInfo.hobbies = activity.hobbyLabels.toTypedArray()
                }

                // The preview screen receives the merged info as a JSON string under "user_info"
                // with an empty "source". Nothing is saved by this branch.
                val userJson = JsonParser().toJson(currentInfo)
                val intent = Intent(activity, UserDomainActivity::class.java)
                intent.putExtra("user_info", userJson)
                intent.putExtra("source", "")
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.al, R.anim.m)
            }

            // 兴趣标签
            view == activity.binding.rowHobbies -> {
                // With no hobbyItems in the app config, the click is ignored and no selector
                // opens.
                if (AppConfigHolder.config?.hobbyItems == null) {
                    return
                }
                val labelSelectorPopup = LabelSelectXPop(activity)
                // Labels chosen in this session take priority. Otherwise the stored hobbies are
                // preselected, or none when that is null.
                if (activity.hobbyLabels.isEmpty()) {
                    // 使用UserManager获取兴趣标签
                    val userInfo = UserManager.getInstance().userInfo
                    labelSelectorPopup.setLabels(userInfo.hobbies ?: emptyArray())
                } else {
                    labelSelectorPopup.setLabels(activity.hobbyLabels.toTypedArray())
                }
                val popupConfig = PopupConfig()
                popupConfig.isDarkTheme = false
                popupConfig.enableDrag = true
                popupConfig.dismissOnTouchOutside = true
                popupConfig.listener = HobbyLabelSelectListener(activity)
                labelSelectorPopup.lIllI1l = popupConfig
                labelSelectorPopup.show()
            }

            // 身高设置
            view == activity.binding.rowHeight -> {
                val userInfo = UserManager.getInstance().userInfo
                val popupConfig = PopupConfig()
                popupConfig.listener = HeightInputListener(activity)
                // An ageValue of 0 means no pending value, so the popup starts from the stored
                // height.
                val heightValue = if (activity.ageValue == 0) userInfo.height else activity.ageValue

                val heightPopup: BasePopupView = HeightInputPopup(activity, heightValue)
                heightPopup.lIllI1l = popupConfig
                heightPopup.show()
            }

            // 复制ID到剪贴板
            view == activity.binding.tvOpenId -> {
                val idText = activity.binding.tvOpenId.text.toString()
                if (idText.isNotEmpty()) {
                    // When the clipboard service is unavailable, the copy is skipped but the toast
                    // is still shown.
                    val clipboardManager: ClipboardManager? = ChatApplication.getInstance().getSystemService("clipboard") as ClipboardManager?
                    if (clipboardManager != null) {
                        val clipData: ClipData = ClipData.newPlainText("text", idText)
                        clipboardManager.setPrimaryClip(clipData)
                    }
                    val toastMessage: String = ChatApplication.getInstance().resources.getString(R.string.o3)
                    // An empty toast string shows nothing.
                    if (toastMessage.isNotEmpty()) {
                        try {
                            // 复用同一个Toast实例
                            val toast = ToastHelper.toast
                            // The shared ToastHelper toast is created on first use and later only
                            // has its text replaced, so repeated taps update one toast instead of
                            // stacking new ones.
                            if (toast == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), toastMessage, Toast.LENGTH_LONG)
                            } else {
                                toast.setText(toastMessage)
                            }
                            ToastHelper.toast?.show()
                        } catch (e: Exception) {
                            // If reusing the shared toast throws, a fresh short toast (duration 0,
                            // the value of LENGTH_SHORT) is shown instead.
                            Toast.makeText(ChatApplication.getInstance(), toastMessage, 0).show()
                        }
                    }
                }
            }
        }
    }
}
