/*
 * Routes a view click to one of thirteen actions, chosen by the integer id given at construction
 * together with the object that the action works on. Each branch casts target to the type it
 * expects and then calls into that object or a related static helper. Actions include closing
 * screens and popups, replying to a comment, toggling password visibility, opening a link,
 * reporting a popup action and showing a country picker. Any id not matched falls through to a
 * payment selection layout.
 */
package com.luck.picture.lib.adapter

import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.view.View

import com.luck.picture.lib.camera.view.CaptureLayout
import com.lxj.xpopup.impl.BottomListPopupView
import com.social.kp.pro.R
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.view.PaymentMethodsAdapter
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.WebActivity
import com.zp.hotchat.dialog.ImageViewerXPop
import com.zp.hotchat.dialog.LoginChangePwdXPop
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.entity.CommentInfo
import com.zp.hotchat.entity.RepliedUser
import com.zp.hotchat.entity.TextSpanInfo
import com.zp.hotchat.widget.CurrencyPopupWidget
import com.zp.hotchat.widget.user_edit.Step2Page
import com.zp.hotchat.widget.wallet.PaymentSelectionLayout

import app.user.DeepLinkRouter
import app.country.CountryCodes
import app.dialog.ui.DrawerPopup
import app.profile.edit.CountryPickCallback as PageHeightListener
import com.luck.picture.lib.PictureInternals
import app.chat.viewholder.RepliedUserViewHolder

import com.lxj.xpopup.core.PopupConfig

// Dispatches a click to the handler selected by id.
class ClickDispatcher(@JvmField val target: Any, @JvmField val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The id must match the runtime type of target; a mismatched pair throws
        // ClassCastException at the cast inside the chosen branch.
        when (id) {
            0 -> PictureInternals.previewPageClick(target as PictureSimpleFragmentAdapter, view)
            1 -> PictureInternals.captureSideClick(target as CaptureLayout, view)
            // Passes both the target and the clicked view to the static method as they are, with
            // no checks first.
            2 -> InformationZoneView.lllIlllllI1(target as InformationZoneView, view)
            3 -> PaymentMethodsAdapter.llllIllllll1(target as PaymentMethodsAdapter, view)
            4 -> {
                val activity = target as WebActivity
                val ts = WebActivity.INITIAL_FLAG
                activity.finish()
            }
            5 -> {
                val commentInfo = target as CommentInfo
                val defaultType = RepliedUserViewHolder.DEFAULT_TYPE
                val app = ChatApplication.getInstance()
                val current = app.currentActivity
                // Nothing happens unless the app's current activity implements the replied-user
                // listener.
                if (current is RepliedUserViewHolder.RepliedUserListener) {
                    val repliedUser = RepliedUser(commentInfo.uid, commentInfo.avatar, commentInfo.nickname)
                    val topOrSubId = commentInfo.parentId
                    val rootId = commentInfo.id
                    // The reply goes to the parent comment when there is one: parentId 0 with id
                    // 42 sends 42, while parentId 7 sends 7.
                    current.onClick(
                        0L,
                        if (topOrSubId == 0L) rootId else topOrSubId,
                        repliedUser,
                    )
                }
            }
            6 -> {
                val drawerPopup = target as DrawerPopup
                val defaultValue = DrawerPopup.DEFAULT_VALUE
                // Closes the drawer only when it is visible, so a click on an already closed
                // drawer does nothing.
                if (drawerPopup.visible) {
                    drawerPopup.closeDrawer()
                }
            }
            7 -> {
                val viewerPop = target as ImageViewerXPop
                val int2 = ImageViewerXPop.UNSET
                viewerPop.lllIllllI1l()
            }
            8 -> {
                val changePop = target as LoginChangePwdXPop
                val defaultValue = LoginChangePwdXPop.DEFAULT_VALUE
                // Returns early when the old-password field has not been set.
                val etPwdOld = changePop.mEtPwdOld ?: return
                // Bit 0x10 switches between a hidden and a visible password.
                val inputType = if (etPwdOld.inputType and 0x10 > 0) {
                    // Clears only bit 0x10 and keeps every other input-type flag.
                    etPwdOld.inputType = etPwdOld.inputType and 0x10.inv()
                    R.drawable.mk
                } else {
                    // Example: inputType 0x81 has bit 0x10 clear, so it becomes 0x91.
                    etPwdOld.inputType = etPwdOld.inputType or 0x10
                    R.drawable.mm
                }
                val pwdEnd: Editable = etPwdOld.text
                // Moves the cursor to the end of the text after the input type changes.
                Selection.setSelection(pwdEnd, pwdEnd.length)
                // The eye icon follows the new state, and this step is skipped when the icon view
                // is null.
                changePop.mIvEye1?.setImageResource(inputType)
            }
            9 -> {
                val videoPop = target as VideoViewerXPop
                val int3 = VideoViewerXPop.INITIAL_INDEX
                videoPop.onDismiss()
            }
            10 -> {
                val spanInfo = target as TextSpanInfo
                // Parses the span's link URL and passes it to the router obtained from the
                // provider.
                DeepLinkRouter.provider.get().navigate(Uri.parse(spanInfo.linkUrl), null)
            }
            11 -> {
                val popupWidget = target as CurrencyPopupWidget
                val layoutHeight = CurrencyPopupWidget.DEFAULT_VALUE
                // No listener means no action; otherwise it receives the clicked view's id and the
                // data's actionBackground, or null when data is null.
                val listener = popupWidget.onActionListener ?: return
                listener.onAction(view.id, popupWidget.data?.actionBackground)
            }
            12 -> {
                val page = target as Step2Page
                val initialFlag = Step2Page.INITIAL_FLAG
                val names = CountryCodes.getCountryNames()
                // Preselects the index of the page's current country in the list of names.
                var current = CountryCodes.getCountryIndex(page.country)
                val cfg = PopupConfig()
                cfg.isEnabled = true
                // The popup may take at most 60% of the screen height: 2000 px gives 1200.
                cfg.maxHeight = (ChatApplication.getInstance().resources.displayMetrics.heightPixels * 0.6).toInt()
                var metrics = ChatApplication.getInstance().resources.displayMetrics
                cfg.maxWidth = metrics.widthPixels * 1
                // The corner radius scales with density: a density of 3 gives 45f.
                cfg.cornerRadius = ChatApplication.getInstance().resources.displayMetrics.density * 15f
                val user_country = ChatApplication.getInstance().resources.getString(R.string.w7)
                val countries = names.toTypedArray()
                val heightListener = PageHeightListener(page)
                val popup = BottomListPopupView(page.context, 0, R.layout.hy)
                popup.lIllI11Il = user_country
                popup.lIllI11I = countries
                popup.lIllI11I1 = null
                popup.lIllI111 = current
                popup.lIllI111l = heightListener
                popup.lIllI1l = cfg
                // Every popup field is assigned above, before this call on the popup.
                popup.llIllll1II()
            }
            else -> (target as PaymentSelectionLayout).setSelected(view)
        }
    }
}
