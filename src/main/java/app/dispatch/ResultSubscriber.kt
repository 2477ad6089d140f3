/*
 * Runs one deferred UI or state action, chosen by an integer kind, against a target object that is
 * passed in untyped and cast inside the matching branch. A caller builds the instance with the
 * target and kind, then hands it to anything that takes a Runnable; run reads both fields each
 * time it is called and keeps no state of its own. The kind and target type must match, because
 * each branch casts without checking and a mismatch throws ClassCastException. Branches for kinds
 * 16 and 19 create further runnables and post them to the main thread.
 */
package app.dispatch

import app.adapter.BaseListAdapter
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.DynamicIssueActivity
import com.zp.hotchat.activity.MyCallDetailsActivity
import com.zp.hotchat.activity.UserEditNewActivity
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.dialog.InputNumberXPop
import com.zp.hotchat.dialog.PayVipXPop
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.entity.GreetItem
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.helper.ViewMarginAnimationHelper
import com.zp.hotchat.widget.dynamic.AudioItemBtn
import com.zp.hotchat.widget.level.UserLevelWidget
import com.zp.hotchat.widget.recommend.PeopleNearbyPage
import com.zp.hotchat.widget.recommend.PeopleRecomView
import com.zp.hotchat.widget.wallet.AccountCenterPage
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage
import app.country.CountryCodes
import app.country.LocalStorage as CountryStorage
import app.main.chat.MeTabFragment
import com.zp.hotchat.ChatApplication.ActivityTask as ActivityWatcher
import app.user.GreetManager
import manager.RecentCache
import app.chat.ivLanguageNotice
import app.chat.tvLanguage
import app.user.ViewUrlUtils
import app.user.UserManager
import com.lxj.xpopup.core.PopupConfig
import app.image2.AgoraEngineManager
import app.callbacks.ActionRunnable
import app.callbacks.ActionRunnable3
import text.MainHandler
import app.chat.popup.ScrollSelectionTracker
import app.chat.AudioRecordCallback
import app.chat.AvatarPickCallback
import app.chat.BaseChatActivity
import app.chat.UserEditClickListener
import app.chat.WelcomeActivity
import app.util.ImageLoader
import app.util.TextFormatter
import app.util.TimeFormatter
import app.util.ToastHelper

/** Runs one of several deferred UI actions on [target], selected by [kind]. */
class ResultSubscriber(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Every integer without its own branch, including 13 and any negative value, falls to the else
     * branch and is cast to NewCoinPaymentPage.
     */
    override fun run() {
        when (kind) {
            0 -> with(target as Hashes) {
                update(source.current)
            }
            1 -> (target as AccountNewActivity).hideLoading()
            2 -> with(target as DynamicIssueActivity) {
                val ivChatType = binding.linkText as ImageView
                // The background depends on canSubmit(false), so it tracks whatever that check
                // sees when this runs.
                val drawableId = if (!canSubmit(false)) R.drawable.ef else R.drawable.f4
                ivChatType.setBackgroundResource(drawableId)
                // The extra layout is hidden only when mMediaType is 1 and shown for every other
                // value.
                (binding.pickerWidget as View).visibility = if (mMediaType == 1) View.GONE else View.VISIBLE
            }
            3 -> with(target as WelcomeActivity) {
                // Sizes below turn dp into pixels by rounding, e.g. at density 2.0, 41dp gives (82
                // + 0.5).toInt() = 82 px.
                bd.ivLanguageNotice.visibility = View.VISIBLE
                // Positions are read from tvLanguage's current layout, so they only make sense
                // once that view has been laid out; before that, left, width and bottom are zero.
                val left = bd.tvLanguage.left
                val centerX = left + bd.tvLanguage.width / 2
                val density = ChatApplication.instance.resources.displayMetrics.density
                // The notice is shifted 41dp left of the label's horizontal center, e.g. left 100
                // and width 60 at density 2.0 give centerX 130 and marginStart 48.
                val marginStart = centerX - (density * 41f + 0.5f).toInt()
                val marginTopBase = bd.tvLanguage.bottom + (density * 5f + 0.5f).toInt()
                val lp = bd.ivLanguageNotice.layoutParams
                // Margins are set only for a FrameLayout parent; any other params type keeps its
                // old position, though layout is still requested.
                if (lp is FrameLayout.LayoutParams) {
                    lp.gravity = Gravity.TOP or Gravity.LEFT
                    lp.leftMargin = marginStart
                    lp.topMargin = marginTopBase
                }
                bd.ivLanguageNotice.requestLayout()
                val animatorHelper = ViewMarginAnimationHelper.Companion
                // The top margin is animated from marginTopBase to 5dp lower and back over 1200
                // ms, and the result is kept in noticeAnimator.
                noticeAnimator = animatorHelper.animateMargin(
                    bd.ivLanguageNotice,
                    "topMargin",
                    1200L, -1,
                    marginTopBase,
                    (density * 5f + 0.5f).toInt() + marginTopBase,
                    marginTopBase
                )
            }
            4 -> with(target as MyCallDetailsActivity) {
                (binding.list as RecyclerView).visibility = View.VISIBLE
                hideLoading()
            }
            5 -> with(target as UserEditNewActivity) {
                hideLoading()
                // initialized acts as a once-only flag: the first run fills the screen and clears
                // it, and any later run closes the activity.
                if (initialized) {
                    initialized = false
                    val userInfo = UserManager.instance.userInfo
                    if (!userInfo.avatar.isNullOrEmpty()) {
                        // The avatar loads only for a non-empty URL; otherwise the view keeps
                        // whatever image it already shows.
                        ImageLoader.load(
                            binding().ivAvatar.context,
                            userInfo.avatar ?: ""
                        )?.placeholder(R.drawable.c0)?.into(binding().ivAvatar)
                    }

                    // Audit values other than 0, 1 and 2 leave the status view as it was.
                    when (userInfo.isAudit) {
                        0 -> binding().tvAuditStatus.visibility = View.GONE
                        1 -> {
                            binding().tvAuditStatus.visibility = View.VISIBLE
                            binding().tvAuditStatus.setText(R.string.pv)
                            binding().tvAuditStatus.setTextColor(resources.getColor(R.color.ur))
                            binding().tvAuditStatus.setBackgroundResource(R.drawable.ed)
                        }
                        2 -> {
                            binding().tvAuditStatus.visibility = View.VISIBLE
                            binding().tvAuditStatus.setText(R.string.pw)
                            binding().tvAuditStatus.setTextColor(resources.getColor(R.color.rr))
                            binding().tvAuditStatus.setBackgroundResource(R.drawable.dk)
                        }
                    }

                    binding().tvNickname.text = userInfo.nickname
                    binding().tvOpenId.text = userInfo.openId
                    // Sex 1 and 0 get their own labels, and every other value, including unset
                    // ones, uses the third.
                    binding().tvGender.setText(
                        when (userInfo.sex) {
                            1 -> R.string.vh
                            0 -> R.string.zm
                            else -> R.string.x8
                        }
                    )
                    binding().tvHeight.text = "${userInfo.height} cm"
                    // A null banner list is passed on as an empty array.
                    refreshAttachmentViews(userInfo.banners ?: emptyArray())

                    userInfo.hobbies?.let {
                        // Hobbies are joined with commas and the trailing commas are trimmed, e.g.
                        // ["a","b"] becomes "a,b," and then "a,b"; if every content is empty the
                        // result is empty and the old text stays.
                        var hobbyStr = ""
                        for (item in it) {
                            hobbyStr += item.content + ","
                        }
                        hobbyStr = hobbyStr.trimEnd(',')
                        if (hobbyStr.isNotEmpty()) {
                            binding().tvHobbies.text = hobbyStr
                        }
                    }

                    // The text is the formatted date with the age in brackets, both taken from
                    // birthdayTs.
                    binding().tvBirthday.text =
                        "${TimeFormatter.formatDate(userInfo.birthdayTs, 0, null)}(${
                            TimeFormatter.formatAge(
                                userInfo.birthdayTs
                            )
                        })"

                    binding().tvSignature?.let { textView ->
                        val signature = userInfo.signature ?: ""
                        if (signature.isEmpty()) {
                            textView.setText(R.string.nl)
                        } else {
                            textView.text = signature
                        }
                    }

                    // A filled signature is drawn in bold with one color, and an empty one in
                    // normal weight with the other, matching the placeholder text set above.
                    if (!userInfo.signature.isNullOrEmpty()) {
                        binding().tvSignature.setTextColor(resources.getColor(R.color.uo))
                        binding().tvSignature.paint.isFakeBoldText = true
                    } else {
                        binding().tvSignature.setTextColor(resources.getColor(R.color.uq))
                        binding().tvSignature.paint.isFakeBoldText = false
                    }

                    val density = ChatApplication.instance.resources.displayMetrics.density
                    // The button is 40dp by 20dp with 14f text, each size rounded to pixels as
                    // above.
                    val audioBtn = AudioItemBtn(
                        this,
                        (density * 40f + 0.5f).toInt(),
                        (density * 20f + 0.5f).toInt(),
                        14f
                    )
                    audioItemBtn = audioBtn
                    audioBtn.mLlAudio.setBackgroundResource(R.drawable.db)

                    // With a recording, the button shows its URL and duration (0 when the duration
                    // is null) with one delete icon; without one, it gets an empty source and the
                    // other icon.
                    if (userInfo.audio != null) {
                        audioBtn.setRemoteMedia(
                            0,
                            userInfo.audio?.url ?: "",
                            userInfo.audio?.duration?.toInt() ?: 0
                        )
                        audioBtn.showDeleteIcon(R.drawable.ki)
                        audioBtn.mLlAudio.setBackgroundResource(R.drawable.f4)
                    } else {
                        audioBtn.setRemoteMedia(0, "", 0)
                        audioBtn.showDeleteIcon(R.drawable.hn)
                    }
                    audioBtn.mAction = AudioRecordCallback(audioBtn, this)
                    // Adds a new button on each pass, so this relies on the once-only
                    // initialized guard above.
                    binding().layoutAudio.addView(audioItemBtn)

                    // A null country code is looked up as an empty string.
                    val countryName = CountryCodes.getCountryName(userInfo.country ?: "")
                    binding().tvCountry?.let { textView ->
                        if (countryName.isNullOrEmpty()) {
                            textView.setText(R.string.qs)
                        } else {
                            textView.text = countryName
                        }
                    }

                    // The same bold and color rule as the signature is applied to the country
                    // name.
                    if (countryName.isNotEmpty()) {
                        binding().tvCountry.setTextColor(resources.getColor(R.color.uo))
                        binding().tvCountry.paint.isFakeBoldText = true
                    } else {
                        binding().tvCountry.setTextColor(resources.getColor(R.color.uq))
                        binding().tvCountry.paint.isFakeBoldText = false
                    }

                    val clickListener = UserEditClickListener(this)
                    this.clickListener = clickListener
                    // One shared listener handles every row, and null views are skipped by the
                    // safe call.
                    arrayOf(
                        binding().ivBack,
                        binding().rowAvatar,
                        binding().rowNickname,
                        binding().rowGender,
                        binding().rowBirthday,
                        binding().rowHeight,
                        binding().rowHobbies,
                        binding().rowSignature,
                        binding().rowCountry,
                        binding().rowBanners,
                        binding().tvSave,
                        binding().rowAudio,
                        binding().rowOpenId,
                        binding().tvOpenId
                    ).forEach { view -> view?.setOnClickListener(clickListener) }

                    // The picture callback is only set on this first pass.
                    pictureResultListener = AvatarPickCallback(this)
                } else {
                    finish()
                }
            }
            6 -> with(target as BaseListAdapter<*>) {
                // The position passed equals the list size, which is the slot just past the last
                // data item, e.g. 3 items notify position 3.
                notifyItemChanged(dataList.size)
            }
            7 -> with(target as GiftListXPop) {
                // Switching to package mode also hides the package layout.
                packageMode = true
                bd.llPackage.visibility = View.GONE
            }
            8 -> with(target as InputNumberXPop) {
                // The current input goes to the confirm callback only when an action is set.
                action?.onConfirm(inputed)
            }
            9 -> with(target as ActivityWatcher) {
                // With no current activity, nothing is shown.
                val activity = this.activity ?: return
                val popupInfo = PopupConfig()
                // The popup closes on back or an outside touch, does not open the keyboard and has
                // no shadow background.
                popupInfo.dismissOnBackPressed = true
                popupInfo.dismissOnTouchOutside = true
                popupInfo.autoOpenSoftInput = false
                popupInfo.hasShadowBg = false
                val popupView: BasePopupView = PayVipXPop(activity)
                val isCenterPopup = popupView is CenterPopupView
                popupView.popupInfo = popupInfo
                popupView.llIllll1II()
            }
            10 -> with(target as VideoViewerXPop) {
                mEcpPlayer?.visibility = View.GONE
                coverView?.visibility = View.VISIBLE
            }
            // Saved greet items and sent ids are restored before the scheduler starts, so its
            // first work already sees them; a missing stored array is skipped.
            11 -> with(target as GreetManager) {
                (CountryStorage.getInstance().get<Any>("greet_plan_engine") as Array<GreetItem>?)
                    ?.let { pendingItems.addAll(it) }
                (CountryStorage.getInstance().get<Any>("sent_items") as Array<Long>?)
                    ?.let { sentIds.addAll(it) }
                scheduler.start()
            }
            12 -> (target as RecentCache).items.clear()
            14 -> with(target as AgoraEngineManager) {
                // Handlers are held weakly, so any whose target has been collected is skipped.
                for (weakRef in handlers) {
                    weakRef.get()?.onConnectionLost()
                }
            }
            15 -> with(target as MeTabFragment) {
                val drawable = binding.backIcon.drawable
                // The animation starts only if the icon is an AnimationDrawable; any other
                // drawable is left alone.
                if (drawable is AnimationDrawable) {
                    drawable.start()
                }
            }
            // The work is posted again as a new runnable with the same tracker and kind 16, not
            // done inline.
            16 -> MainHandler.post(ActionRunnable3(target as ScrollSelectionTracker, 16))
            // Glide's clearMemory must run on the main thread.
            17 -> Glide.get(target as Context).clearMemory()
            18 -> with(target as UserLevelWidget) {
                requestLayout()
            }
            19 -> with(target as String) {
                // An empty message shows nothing.
                if (isEmpty()) return
                try {
                    // One shared Toast is reused by replacing its text, and one is created only
                    // when none exists yet.
                    ToastHelper.toast?.setText(this) ?: run {
                        ToastHelper.toast = Toast.makeText(
                            ChatApplication.instance,
                            this,
                            Toast.LENGTH_LONG
                        )
                    }
                    ToastHelper.toast?.show()
                } catch (e: Exception) {
                    // If showing throws, the same text is handed to another runnable with kind 21
                    // on the main thread.
                    ChatApplication.runOnMainThread(ActionRunnable(target, 21))
                }
            }
            20 -> with(target as PeopleNearbyPage) {
                // Loading is hidden only when the current activity is a BaseChatActivity.
                val activity = ChatApplication.instance.currentActivity as? BaseChatActivity
                activity?.hideLoading()
                mTllTopLoading?.startReleaseAnimation()
            }
            21 -> with(target as PeopleRecomView) {
                // Only the player or the background is visible at a time.
                mPlayer?.visibility = View.VISIBLE
                mIvBackground?.visibility = View.GONE
            }
            22 -> (target as AccountCenterPage).payPopup?.lllIllllI1l()
            else -> with(target as NewCoinPaymentPage) {
                // The resource string is a format holding two placeholders, filled with the terms
                // and privacy URLs; the result is parsed as a JSON array of span records and
                // applied to the policy text view.
                val format = TextFormatter.getStringById(R.string.t5, null)
                val json = String.format(
                    format,
                    ViewUrlUtils.INSTANCE.termsOfServiceUrl,
                    ViewUrlUtils.INSTANCE.privacyPolicyUrl
                )
                val spans = Gson().fromJson(json, Array<TextSpanInfo>::class.java)
                TextFormatter.applySpans(spans, bd.tvPrivacyPolicy)
            }
        }
    }
}
