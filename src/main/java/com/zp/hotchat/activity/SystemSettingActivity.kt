/*
 * Settings screen that shows the current language and offers a language picker, an account screen,
 * two confirm dialogs, an invitation-code popup and three notification switches stored in
 * PrefsStore. setupViews inflates the SettingsSwitchHolder into bd, and handleIntent reads bd
 * throughout, so it must run after setupViews. handleIntent pads the title bar for the status bar
 * and wires one debounced click listener shared by all rows and one checked-change listener shared
 * by the three switches. While clearCacheDisposable is still active, finish() keeps the screen
 * open and shows a confirm popup.
 */
package com.zp.hotchat.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import base.BaseActivity
import app.chat.ClearCacheConfirmListener
import app.country.LocaleUtil
import app.country.PrefsStore
import app.dispatch.UiTaskRunnable
import app.popup.DebouncedClickListener
import app.ui.holder.SettingsSwitchHolder
import app.util.ConfirmDialogs
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.InvitationCodeXPop
import confirm.ExitConfirmListener
import io.reactivex.disposables.Disposable
import app.chat.LogoutConfirmListener as ActionItem
import com.lxj.xpopup.core.PopupConfig as lllIlllll1_2

class SystemSettingActivity() : BaseActivity() {

    /**
     * Set only in setupViews; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var bd: SettingsSwitchHolder
    // the name the cache-clearing callbacks read the views by
    val binding: SettingsSwitchHolder get() = bd


    override fun setupViews() {
        bd =
            SettingsSwitchHolder.inflate(layoutInflater)
        setContentView(bd.rootLayout)       //设置根布局
    }

    /**
     * finish() refuses to close while this holds a Disposable that is not yet disposed, and shows
     * a confirm popup instead.
     */
    @JvmField
    var clearCacheDisposable: Disposable? = null

    override fun handleIntent(intent: Intent) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val bar = bd.llTitle
        val ctx = bar.context
        // getIdentifier returns 0 when there is no status_bar_height dimen, which makes
        // statusHeight 0 and leaves the title bar unchanged.
        val resourceId =
            ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight =
            if (resourceId > 0) ctx.resources.getDimensionPixelSize(resourceId) else 0
        if (statusHeight > 0) {
            // Example: with a 72 px status bar and 10 px top padding, the top padding becomes 82
            // px, so the title content sits below the status bar.
            bar.setPaddingRelative(
                bar.paddingStart,
                bar.paddingTop + statusHeight,
                bar.paddingEnd,
                bar.paddingBottom
            )
            var params = bar.layoutParams
            params?.let { p ->
                if (p.height > 0) {
                    p.height += statusHeight
                    bar.layoutParams = p
                }
            }
        }


        val str = PrefsStore.instance.getString("language", "")
        // Matches the stored language tag against supportedLocales, ignoring case; when no tag
        // matches, string wr is shown in place of a locale name.
        val local = LocaleUtil.supportedLocales.firstOrNull {
            str.equals(it.tag, true)
        }?.displayName ?: ChatApplication.getApp().getString(R.string.wr)
        bd.valueText.setText(local)

        bd.titleText.postDelayed(UiTaskRunnable(this, 10), 1000)

        // One listener serves every row, and onSingleClick picks a branch by comparing the clicked
        // view with each bd view.
        clickListener = object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {

                if (v == bd.iconOne) {
                    val ctx = this@SystemSettingActivity
                    val map = LocaleUtil.getLocaleNames()
                    val languageTag = PrefsStore.instance.getString("language", "")

                    val keys = map.keys
                    var count = keys.size
                    var idx = 0

                    var z = 0
                    // Finds the stored tag's position among the map keys. Keys and values are
                    // walked in the same map order, so that position also indexes the matching
                    // name. Example: keys [en, ar, tr] with ar stored give z = 1 and idx = 2. When
                    // nothing matches, idx stays 0, the first entry.
                    while (z < count) {
                        if (keys.elementAt(z) == languageTag) {
                            //列表首项为默认项，下标后移一位
                            idx = z + 1
                            break
                        } else {
                            z++
                        }
                    }
                    val value = map.values.toMutableList()


                    val str = ctx.resources.getString(R.string.wr)

                    // Puts string wr at position 0, the same text that is shown when no locale
                    // matches, so the list is one entry longer than the map.
                    value.add(0, str)


                    var config = lllIlllll1_2()
                    // 15 dp converted to pixels, for example 30f at density 2.0.
                    config.lllIllllI1I = ChatApplication.getApp().resources.displayMetrics.density * 15f


                    val title = ChatApplication.getApp().getString(R.string.d1)
                    var view = BottomListPopupView(ctx, 0, R.layout.hy)
                    view.apply {
                        lIllI11Il = title
                        lIllI11I = value.toTypedArray() as Array<String>
                        lIllI11I1 = null
                        lIllI111 = idx
                        lIllI111l = androidx.activity.result.lllIlllll1I_2.llllIllllll1
                        lIllI1l = config
                        llIllll1II()
                    }
                }

                else if (v == bd.switchRowFour) {
                    val intent = Intent(this@SystemSettingActivity, AccountNewActivity::class.java)
                    startActivity(intent)

                    // Must come after startActivity so that the al and m animations apply to this
                    // transition.
                    this@SystemSettingActivity.overridePendingTransition(R.anim.al, R.anim.m);
                }

                else if (v == bd.switchRowOne) {
                    // ClearCacheConfirmListener receives this activity, whose binding and
                    // clearCacheDisposable are public.
                    ConfirmDialogs.showConfirm(
                        this@SystemSettingActivity,
                        R.string.y8,
                        R.string.mz,
                        ClearCacheConfirmListener(this@SystemSettingActivity)
                    )
                }

                else if (v == bd.switchRowThree) {
                    ConfirmDialogs.showConfirm(
                        this@SystemSettingActivity,
                        R.string.y8,
                        R.string.n7,
                        ActionItem()
                    )

                } else if (v == bd.iconTwo) {
                    // Back handling calls finish() by default, so this button goes through the
                    // same disposable check.
                    this@SystemSettingActivity.onBackPressed()
                } else if (v == bd.switchRowTwo) {
                    var config = lllIlllll1_2()
                    config.llIllll1l1 = true;
                    var color = resources.getColor(R.color.r2);
                    config.llIllll1 = color
                    InvitationCodeXPop(this@SystemSettingActivity).apply {
                        lIllI1l = config
                        llIllll1II()
                    }


                } else if (v == bd.extraRow) {


                }
            }
        }

        bd.apply {
            iconOne.setOnClickListener(clickListener)   //语种
            switchRowFour.setOnClickListener(clickListener)
            switchRowOne.setOnClickListener(clickListener)
            switchRowThree.setOnClickListener(clickListener)
            extraRow.setOnClickListener(clickListener)
            switchRowTwo.setOnClickListener(clickListener)   //邀请码
            iconTwo.setOnClickListener(clickListener)   //返回


        }


        //使用 SwitchCompat（或 Switch）监听 check 状态：
        onCheckChange = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView == bd.switchOne) {
                PrefsStore.instance.putBoolean("show_message_notify", isChecked)
            } else if (buttonView == bd.switchTwo) {
                PrefsStore.instance.putBoolean("open_message_notify_vibrate", isChecked)
            } else if (buttonView == bd.switchThree) {
                PrefsStore.instance.putBoolean("open_message_notify_voice", isChecked)
            }
        }

        //私信开关
        bd.switchOne.isChecked =
            PrefsStore.instance.getBoolean2("show_message_notify", true)
        //声音
        bd.switchThree.isChecked =
            PrefsStore.instance.getBoolean2("open_message_notify_voice", true)
        //震动
        bd.switchTwo.isChecked =
            PrefsStore.instance.getBoolean2("open_message_notify_vibrate", true)

        // The stored states are applied above before these listeners are attached, so restoring
        // them writes nothing back. An unset key shows as checked because the default is true.
        bd.switchOne.setOnCheckedChangeListener(onCheckChange)
        bd.switchThree.setOnCheckedChangeListener(onCheckChange)
        bd.switchTwo.setOnCheckedChangeListener(onCheckChange)


    }

    private var clickListener: View.OnClickListener? = null
    lateinit var onCheckChange: CompoundButton.OnCheckedChangeListener

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Copies the new layout direction to the decor view, so a switch between RTL and LTR
        // reaches the whole window when the activity handles configuration changes itself.
        window.decorView.layoutDirection = newConfig.layoutDirection
    }

    override fun finish() {

        // Closing is deferred here: a popup with strings y8 and n0 and
        // ExitConfirmListener.INSTANCE is shown, and super.finish() is not called.
        if (clearCacheDisposable != null && !clearCacheDisposable?.isDisposed!!) {
            var config = lllIlllll1_2()

            var title = this@SystemSettingActivity.resources.getString(R.string.y8)
            var content = this@SystemSettingActivity.resources.getString(R.string.n0)

            val listener = ExitConfirmListener.INSTANCE
            var confirmPop = ConfirmPopupView(this@SystemSettingActivity, 0)
            confirmPop.apply {
                lIllI11I1 = title
                lIllI111l = content
                lIllI111 = null
                lIllI1111 = null
                lIllI111I = null
                lIllI11ll = null
                llIllI11l = listener
                lIll1lll1 = false
                lIllI1l = config
                llIllll1II()
            }

        } else {
            super.finish()
        }

    }

}
